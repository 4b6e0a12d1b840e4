/*
 * A text view that switches to a custom typeface when its layout attributes name a font file,
 * loading it through Typefaces from a path under fonts/.
 */
package com.evlelia.helper.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evlelia.helper.R;
import com.evlelia.helper.utils.Typefaces;

public class FontView extends AppCompatTextView {
    public FontView(Context context) {
        super(context);
        // Views created in code have no attributes, so they keep the default typeface.
        init(context, null);
    }

    public FontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.AppAttr);
            String customFont = a.getString(0);
            a.recycle();
            if (!TextUtils.isEmpty(customFont)) {
                // A value such as myfont.ttf becomes the path fonts/myfont.ttf. An empty or
                // missing attribute leaves the typeface unchanged.
                setTypeface(Typefaces.get(context, "fonts/" + customFont));
            }
        }
    }
}
