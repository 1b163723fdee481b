/*
 * Holds paging, store and fuzzy values; color defaults to empty and the three numeric filters
 * default to zero.
 */
package com.melrelix.esl.network.entity

data class TemplatePagingQueryRequest(
    val page: Int,
    val size: Int,
    val storeId: String,
    val fuzzy: String,
    val color: String = "",
    val inch: Int = 0,
    val screening: Int = 0,
    val templateType: Int = 0
)
