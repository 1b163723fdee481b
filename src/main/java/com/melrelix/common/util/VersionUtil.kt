package com.melrelix.common.util

import android.content.Context

object VersionUtil {

    /** The app's version name from its package info. */
    @JvmStatic
    fun getVersion(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // versionName can be null in package info. Callers get an empty string then, never null.
        return info.versionName ?: ""
    }
}
