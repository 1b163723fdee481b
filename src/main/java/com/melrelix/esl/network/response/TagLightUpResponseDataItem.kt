/*
 * One keyed result with an integer code, an optional message and an untyped payload.
 */
package com.melrelix.esl.network.response

data class TagLightUpResponseDataItem(
    val code: Int,
    val msg: String?,
    val data: Any?
)
