/*
 * Parses an HTML string into styled Spanned text with the legacy block-spacing mode.
 */
package com.evlelia.helper.utils;

import android.text.Html;
import android.text.Spanned;

public class StringUtils {
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
