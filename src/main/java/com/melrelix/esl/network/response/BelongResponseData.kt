/*
 * Holds one page of BelongItemData records with a result code, message and paging counters.
 */
package com.melrelix.esl.network.response

data class BelongResponseData(
    val code: Int,
    val currentPage: Int,
    val isMore: Int,
    val items: List<BelongItemData>,
    val msg: String,
    val pageSize: Int,
    val startIndex: Int,
    val totalNum: Int,
    val totalPage: Int
)
