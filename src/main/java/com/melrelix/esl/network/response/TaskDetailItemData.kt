/*
 * Holds one task detail record, whose status, selection, number and template fields can change
 * after creation while the other fields stay fixed.
 */
package com.melrelix.esl.network.response

/**
 * New instances start selected, with empty data and template ids, unless the caller passes other
 * values.
 */
data class TaskDetailItemData(
    val id: String?,
    val opcode: Long,
    val storeId: String,
    var taskStatus: Int,
    val createTime: String,
    val mac: String,
    val merchantCode: String?,
    var isSelect: Boolean = true,
    var number: String?,
    var dataId: String = "",
    var templateIdA: String = "",
    var templateIdB: String = "",
)
