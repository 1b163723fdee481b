package com.melrelix.common.listener

/**
 * Told when a spreadsheet file has been written: its path and the message to show.
 */
interface OnExcelResultListener {
    fun showContextDialog(path: String, msg: String)
}
