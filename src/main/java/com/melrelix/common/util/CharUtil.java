package com.melrelix.common.util;

import android.text.TextUtils;

/**
 * Text conversions for request parameters.
 */
public class CharUtil {

    /**
     * HTML-escapes str (&lt; &gt; &amp; quotes); null stays null.
     */
    public static String string2Html(String str) {
        if (str == null) {
            return null;
        }
        // An empty string comes back empty; only null maps to null.
        return TextUtils.htmlEncode(str);
    }
}
