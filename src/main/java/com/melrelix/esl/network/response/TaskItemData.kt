package com.melrelix.esl.network.response

// 任务列表每一条数据
data class TaskItemData(
    val id: String?,
    val opcode: Long,
    val storeId: String,
    val taskStatus: Int,
    val createTime: String,
    val totalCount: Int,
    val merchantCode: String?
)
