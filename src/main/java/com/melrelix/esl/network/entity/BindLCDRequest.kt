/*
 * Pairs one brushDataId with an lcdMac in a store; every field is required.
 */
package com.melrelix.esl.network.entity

data class BindLCDRequest(
    val brushDataId:String,
    val demoId:String,
    val lcdMac:String,
    val storeId:String,

    )
