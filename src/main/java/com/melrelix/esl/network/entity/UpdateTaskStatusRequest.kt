/*
 * Holds a nullable mac, a Long opcode and an Int status; storeId is nullable and defaults to
 * empty.
 */
package com.melrelix.esl.network.entity

data class UpdateTaskStatusRequest(
    val mac: String?,
    val opcode: Long,
    val storeId: String? = "",
    val taskStatus: Int
)
