/*
 * Carries only a nullable result code and message, nothing else.
 */
package com.melrelix.esl.network.response

data class DataItem(
    val code: Int?,
    val msg: String?
)
