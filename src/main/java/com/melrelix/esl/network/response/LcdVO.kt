/*
 * Identifies one LCD device by its Bluetooth name, device name and MAC.
 */
package com.melrelix.esl.network.response

data class LcdVO(
    var bluetoothName: String,
    var deviceName: String,
    var mac: String
)
