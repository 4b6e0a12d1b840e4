/*
 * Opens a URL with an ACTION_VIEW intent, so whichever installed activity handles viewing that URL
 * shows it.
 */
package com.evlelia.helper.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ExternalApps {
    public static void startBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
