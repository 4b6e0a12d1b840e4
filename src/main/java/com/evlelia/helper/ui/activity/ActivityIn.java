/*
 * Entry screen: it initialises the shared data, fills two spinners with the two option lists, and
 * wires the date and search controllers. The adapters and controllers are public so CtrlIn can
 * read the selected positions and run the date check when the search is tapped.
 */
package com.evlelia.helper.ui.activity;

import android.os.Bundle;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.evlelia.helper.R;
import com.evlelia.helper.providers.DataProvider;
import com.evlelia.helper.ui.activity.ctrls.in.CtrlIn;
import com.evlelia.helper.ui.activity.ctrls.in.CtrlOption3;
import com.evlelia.helper.utils.SpinnerAdapter;

public class ActivityIn extends AppCompatActivity {
    private Spinner spOption1;
    private Spinner spOption2;
    public SpinnerAdapter adapter1;
    public SpinnerAdapter adapter2;
    public CtrlOption3 ctrlOption3;
    public CtrlIn ctrlIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the option getters below, which read what init parsed.
        DataProvider.getInstance().init(this);
        setContentView(R.layout.activity_in);

        spOption1 = findViewById(R.id.spOption1);
        spOption2 = findViewById(R.id.spOption2);

        adapter1 = new SpinnerAdapter(this, DataProvider.getInstance().getOption1().items);
        spOption1.setOnItemSelectedListener(adapter1);
        spOption1.setAdapter(adapter1);

        adapter2 = new SpinnerAdapter(this, DataProvider.getInstance().getOption2().items);
        spOption2.setOnItemSelectedListener(adapter2);
        spOption2.setAdapter(adapter2);

        // ctrlOption3 is assigned first, but CtrlIn reads it through the activity only when tvFind
        // is clicked.
        ctrlOption3 = new CtrlOption3(this);
        ctrlIn = new CtrlIn(this);
    }
}
