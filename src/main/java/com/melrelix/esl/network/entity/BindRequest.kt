/*
 * Pairs one goodsId with a labelMac; demoIdMap is nullable, and gatewayMac may be omitted.
 */
package com.melrelix.esl.network.entity

data class BindRequest(
    val goodsId:String,
    val labelMac:String,
    val storeId:String,
    val demoIdMap: DemoIdMap?,
    val gatewayMac: String = "",
)
