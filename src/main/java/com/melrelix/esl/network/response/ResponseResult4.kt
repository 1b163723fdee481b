/*
 * Unpaged wrapper of a status code, message and nullable list of T.
 */
package com.melrelix.esl.network.response

data class ResponseResult4<T>(val code: Int = -1, var msg: String = "", val data: List<T>? = null)
