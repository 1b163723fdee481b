/*
 * Pairs several brushDataIds with one lcdMac inside a store and demoId.
 */
package com.melrelix.esl.network.entity

data class BindLCDMultiRequest(
    val brushDataIds: List<String>,
    val lcdMac:String,
    val storeId:String,
    val demoId:String
)
