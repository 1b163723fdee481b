/*
 * Immutable paged LCD device query for one store; fuzzy may be omitted and then defaults to an
 * empty string.
 */
package com.melrelix.esl.network.entity

data class LcdDevicePagingQueryRequest(
    val currentPage: Int,
    val pageSize: Int,
    val storeId: String,
    val fuzzy: String = ""
)
