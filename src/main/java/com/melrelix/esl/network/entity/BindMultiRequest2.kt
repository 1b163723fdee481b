/*
 * Same fields as BindMultiRequest plus screenId and doubleSide, both carried as strings.
 */
package com.melrelix.esl.network.entity

data class BindMultiRequest2(
    val screenId:String,
    val doubleSide:String,
    val goodsIds:List<String>,
    val labelMac:String,
    val storeId:String,
    val demoIdMap: DemoIdMap?,
    val gatewayMac: String = "",
)
