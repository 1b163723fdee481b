/*
 * Pairs several goodsIds with one labelMac; demoIdMap may be null, and gatewayMac may be omitted.
 */
package com.melrelix.esl.network.entity

data class BindMultiRequest(
    val goodsIds:List<String>,
    val labelMac:String,
    val storeId:String,
    val demoIdMap: DemoIdMap?,
    val gatewayMac: String = "",
)
