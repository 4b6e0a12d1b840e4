/*
 * Extends the material-dialogs builder so one DialogTheme call sets both the dialog's light or
 * dark theme and its background color.
 */
package com.evlelia.helper.utils.dialogues;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogBuilder extends MaterialDialog.Builder {
    public DialogBuilder(Context context) {
        super(context);
    }

    /**
     * Returns DialogBuilder, not the parent type, so chained calls keep this method available.
     */
    public DialogBuilder theme(DialogTheme dialogTheme) {
        theme(dialogTheme.theme);
        backgroundColor(dialogTheme.backgroundColor);
        return this;
    }
}
