/*
 * Reports the device language. isZh looks for "zh" anywhere in the first adjusted locale's
 * language, while getCurrentLang maps the default Locale to "zh" or "en".
 */
package com.melrelix.common.util

import android.os.LocaleList
import java.util.Locale

object LanguageUtil {

    fun isZh(): Boolean {
        val locale = LocaleList.getAdjustedDefault()[0]
        val language = locale.language
        return language?.contains("zh") == true
    }

    fun getCurrentLang(): String {
        val language = Locale.getDefault().language

        return if (language.startsWith("zh")) {
            "zh"
        } else {
            "en"
        }
    }
}
