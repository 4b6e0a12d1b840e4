/*
 * Pairs a material-dialogs Theme with a resolved background color; DEFAULT builds the light one
 * from the app's dialog background color resource.
 */
package com.evlelia.helper.utils.dialogues;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.Theme;
import com.evlelia.helper.R;

/**
 * The look that DialogBuilder.theme gives a dialog.
 */
public class DialogTheme {
    public final Theme theme;
    /**
     * A resolved color value, not a resource id.
     */
    public final int backgroundColor;

    public DialogTheme(Theme theme, int backgroundColor) {
        this.theme = theme;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Needs a Context to resolve the color, so each call builds a new instance.
     */
    public static DialogTheme DEFAULT(Context context) {
        return new DialogTheme(Theme.LIGHT, ContextCompat.getColor(context, R.color.dialog_background));
    }
}
