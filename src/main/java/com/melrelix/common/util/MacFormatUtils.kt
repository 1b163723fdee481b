/*
 * Converts between colon-separated MAC addresses and bare hex strings, in either case.
 */
package com.melrelix.common.util

import android.text.TextUtils
import java.util.Locale

object MacFormatUtils {


    fun macAddressToMac(macSource: String): String {
        if (TextUtils.isEmpty(macSource)) {
            return ""
        }
        return macSource.replace(":", "")
    }

    fun macAddressToMacForLowerCase(macSource: String): String {
        if (TextUtils.isEmpty(macSource)) {
            return ""
        }
        // Lowercasing uses the default locale, while macToMacAddress uppercases with Kotlin's
        // locale-independent uppercase().
        return macSource.replace(":", "").lowercase(Locale.getDefault())
    }

    /**
     * Example: "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6". An odd-length input leaves a
     * one-character final group.
     */
    fun macToMacAddress(mac: String): String {
        return mac
            .chunked(2)           // 每两位分组
            .joinToString(":")    // 用冒号连接
            .uppercase()          // 转为大写
    }

}
