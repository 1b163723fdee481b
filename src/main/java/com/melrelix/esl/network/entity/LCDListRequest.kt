/*
 * Immutable query for one page of LCD entries in a store, filtered by color, inch size and
 * template type.
 */
package com.melrelix.esl.network.entity

data class LCDListRequest(
    val color: String,
    val fuzzy: String,
    val inch: Double,
    val page: Int,
    val templateType: Int,
    val size: Int,
    val storeId: String,
    val screening: Int
)
