/*
 * Pairs a mac and its remark text with a store id, all required strings.
 */
package com.melrelix.esl.network.entity

data class UpdateRemark(
    val mac: String,
    val remark: String,
    val storeId: String
)
