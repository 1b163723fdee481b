/*
 * Holds page number, page size and store id; both date fields default to empty strings.
 */
package com.melrelix.esl.network.entity

data class TaskListRequest(
    val currentPage: Int,
    val pageSize: Int,
    val storeId: String,
    val endDate: String = "",
    val startDate: String = ""
)
