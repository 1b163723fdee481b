/*
 * Paged response wrapper holding a status code, message, page position, totals and nullable rows
 * of T.
 */
package com.melrelix.esl.network.response

data class ResponseResult3<T>(
    val code: Int = -1,
    var msg: String = "",
    val page: Int = 0,
    val size: Int = 0,
    var totalPage: Int = 0,
    var totalCount: Int = 0,
    val rows: List<T>? = null,
)
