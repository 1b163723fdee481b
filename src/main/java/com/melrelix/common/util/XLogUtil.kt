package com.melrelix.common.util

import com.blankj.utilcode.util.LogUtils

object XLogUtil {

    private const val GLOBAL_TAG = "AppTag"

    /**
     * Sets up utilcode's LogUtils, the log library of the app: one global tag, console output only.
     */
    @JvmStatic
    fun init() {
        // Call before the first log. With file output off, nothing is written to disk.
        LogUtils.getConfig()
            .setGlobalTag(GLOBAL_TAG)
            .setConsoleSwitch(true)
            .setLog2FileSwitch(false)
    }
}
