/*
 * Shows a feedback dialog on MaterialDialog with the di_feedback custom layout. Tapping one of
 * five star images fills that many stars; tapping the rate text shows a success toast and closes
 * the dialog. The static show method builds the themed Builder, wraps it in this class and shows
 * it. onCreate then looks up the views and wires the taps, so each later tap goes either through
 * setRating or through the toast and dismiss path.
 */
package com.evlelia.helper.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evlelia.helper.R;
import com.evlelia.helper.models.Card;
import com.evlelia.helper.utils.dialogues.DialogBuilder;
import com.evlelia.helper.utils.dialogues.DialogTheme;

import es.dmoral.toasty.Toasty;

public class DialogFeedback extends MaterialDialog {

    private TextView tvRate;

    /**
     * Expects a Builder that already carries the theme and the custom view, as show prepares it.
     */
    protected DialogFeedback(Builder builder) {
        super(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvRate = (TextView) findViewById(R.id.tvRate);

        ivRating1 = (ImageView) findViewById(R.id.ivRating1);
        ivRating3 = (ImageView) findViewById(R.id.ivRating3);
        ivRating2 = (ImageView) findViewById(R.id.ivRating2);
        ivRating5 = (ImageView) findViewById(R.id.ivRating5);
        ivRating4 = (ImageView) findViewById(R.id.ivRating4);

        tvRate.setOnClickListener(v -> {
            Toasty.success(getContext(), getContext().getString(R.string.di_feedback_success)).show();
            dismiss();
        });

        ivRating1.setOnClickListener(v -> setRating(1));
        ivRating2.setOnClickListener(v -> setRating(2));
        ivRating3.setOnClickListener(v -> setRating(3));
        ivRating4.setOnClickListener(v -> setRating(4));
        ivRating5.setOnClickListener(v -> setRating(5));
    }

    private ImageView ivRating1;
    private ImageView ivRating2;
    private ImageView ivRating3;
    private ImageView ivRating4;
    private ImageView ivRating5;

    /**
     * Fills stars 1 through rating and outlines the rest: rating 3 fills the first three and
     * leaves 4 and 5 bordered. Each call redraws all five, so tapping a lower star after a higher
     * one clears the extra stars.
     */
    private void setRating(int rating) {
        ivRating1.setImageResource(rating >= 1 ? R.drawable.ic_star_gold_36dp : R.drawable.ic_star_gold_border_36dp);
        ivRating2.setImageResource(rating >= 2 ? R.drawable.ic_star_gold_36dp : R.drawable.ic_star_gold_border_36dp);
        ivRating3.setImageResource(rating >= 3 ? R.drawable.ic_star_gold_36dp : R.drawable.ic_star_gold_border_36dp);
        ivRating4.setImageResource(rating >= 4 ? R.drawable.ic_star_gold_36dp : R.drawable.ic_star_gold_border_36dp);
        ivRating5.setImageResource(rating >= 5 ? R.drawable.ic_star_gold_36dp : R.drawable.ic_star_gold_border_36dp);
    }

    /**
     * Each call creates a new dialog instance with the default theme and shows it at once.
     */
    public static void show(Context context, Card card) {
        Builder builder = new DialogBuilder(context)
                .theme(DialogTheme.DEFAULT(context))
                .customView(R.layout.di_feedback, false);

        DialogFeedback dialog = new DialogFeedback(builder);
        dialog.show();
    }
}
