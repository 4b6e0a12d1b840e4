/*
 * Interim screen shown for two seconds after a search is requested, then replaced by ActivityOut
 * with the same two option indexes. The lifecycle callbacks forward pause and resume to the Delay
 * that holds the pending action.
 */
package com.evlelia.helper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evlelia.helper.R;
import com.evlelia.helper.utils.Delay;

public class ActivitySearch extends AppCompatActivity {
    private int option1;
    private int option2;
    private Delay delay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The indexes are only passed through to ActivityOut.
        option1 = getIntent().getIntExtra("option1", 0);
        option2 = getIntent().getIntExtra("option2", 0);

        delay = new Delay();
        // finish removes this screen from the back stack, so going back from the results skips it.
        delay.action(2000L, ()->{
            ActivityOut.start(this, option1, option2);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        delay.onActivityResume();
    }

    @Override
    protected void onPause() {
        delay.onActivityPause();
        super.onPause();
    }

    public static void start(Context context, int option1, int option2){
        Intent intent = new Intent(context, ActivitySearch.class);
        intent.putExtra("option1", option1);
        intent.putExtra("option2", option2);
        context.startActivity(intent);
    }
}
