/*
 * Holds a paged list reply with a code, a message and a page count.
 */
package com.melrelix.esl.network.response

import java.util.ArrayList

/**
 * items is a var that may be null and defaults to null, so callers must check it before use.
 */
data class BaseListResponse<T>(
    val code: Int,
    val msg: String,
    val totalPage:Int,
    var items:ArrayList<T>?= null
)
