package com.melrelix.common.bean

/**
 * A server or local result passed to the UI: its code and the message to show.
 */
data class ResponseMsgBean(val msgCode: Int, val msg: String)
