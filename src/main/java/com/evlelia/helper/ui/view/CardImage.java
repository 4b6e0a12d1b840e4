/*
 * An image view whose measured height always comes from the width it is offered, which gives it a
 * wide strip shape.
 */
package com.evlelia.helper.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CardImage extends AppCompatImageView {
    public CardImage(Context context) {
        super(context);
    }

    public CardImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Height is fixed at a third of the measured width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 900 px width gives an exact 300 px height, and 1000 px gives 333 because
        // the int cast truncates.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / 3f), MeasureSpec.EXACTLY));
    }
}
