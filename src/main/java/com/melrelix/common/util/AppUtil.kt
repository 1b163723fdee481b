/*
 * Holds two stateless helpers. One copies plain text to the system clipboard under a label. The
 * other reads the APP_CHANNEL string from the application's manifest meta-data.
 */
package com.melrelix.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

object AppUtil {

    /**
     * 复制内容到剪切板
     * @param context Context
     * @param textToCopy String
     * @param label String
     */
    fun copyToClipboard(context: Context, textToCopy: String?, label: String?) {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(label, textToCopy)
        clipboardManager.setPrimaryClip(clipData)
    }


    fun getFlavor(context: Context): String? {
        val packageManager = context.packageManager

        return try {
            val packageName = context.packageName
            val applicationInfo = packageManager.getApplicationInfo(
                packageName, PackageManager.GET_META_DATA
            )
            val metaData: Bundle? = applicationInfo.metaData
            // This gives null when the manifest has no meta-data bundle or no APP_CHANNEL entry.
            metaData?.getString("APP_CHANNEL")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

}
