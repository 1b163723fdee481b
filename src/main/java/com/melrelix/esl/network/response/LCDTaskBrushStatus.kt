/*
 * Holds one device's task status, keyed by Bluetooth name. reason, isSuccess and isFinish stay
 * mutable, and isFinish starts false.
 */
package com.melrelix.esl.network.response

data class LCDTaskBrushStatus(
    val bluetoothName : String ,
    val taskStatus : Int? ,
    var reason : String ,
    var isSuccess : Boolean,
    val storeId : String ,
    var isFinish : Boolean = false
)
