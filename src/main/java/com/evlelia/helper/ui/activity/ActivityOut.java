/*
 * Result screen: it takes the two option indexes from its intent, asks DataProvider for the card
 * order of that pair and shows it in RvCards. A card's action opens its url in a browser, and the
 * feedback action opens a dialog for that card.
 */
package com.evlelia.helper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evlelia.helper.R;
import com.evlelia.helper.models.Card;
import com.evlelia.helper.providers.DataProvider;
import com.evlelia.helper.ui.dialog.DialogFeedback;
import com.evlelia.helper.ui.view.RvCards;
import com.evlelia.helper.utils.ExternalApps;
import com.evlelia.helper.utils.StringUtils;

public class ActivityOut extends AppCompatActivity implements RvCards.Listener {
    private TextView tvHeader;
    private RvCards rvCards;
    private int option1;
    private int option2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out);

        // Missing extras read as 0.
        option1 = getIntent().getIntExtra("option1", 0);
        option2 = getIntent().getIntExtra("option2", 0);

        tvHeader = findViewById(R.id.tvHeader);
        tvHeader.setText(StringUtils.fromHtml(getString(R.string.act_out_header)));

        rvCards = findViewById(R.id.rvCards);
        // generateList returns the stored order for this pair if one exists, so reopening with the
        // same selections shows the same sequence.
        rvCards.setData(DataProvider.getInstance()
                .generateList(option1, option2));
        rvCards.setListener(this);
    }

    @Override
    public void onClickAction(Card card) {
        ExternalApps.startBrowser(this, card.url);
    }

    @Override
    public void onLeaveFeedback(Card card) {
        DialogFeedback.show(this, card);
    }

    /**
     * The extra keys must match those read in onCreate.
     */
    public static void start(Context context, int option1, int option2){
        Intent intent = new Intent(context, ActivityOut.class);
        intent.putExtra("option1", option1);
        intent.putExtra("option2", option2);
        context.startActivity(intent);
    }
}
