/*
 * Pairs fail and total counts with a map of per-key item results.
 */
package com.melrelix.esl.network.response

data class TagLightUpResponseData(
    val fail: Int,
    val total: Int,
    val data: Map<String, TagLightUpResponseDataItem>
)
