/*
 * Bundles a Bluetooth name, device name, MAC address and store id together.
 */
package com.melrelix.esl.service_lcd

data class AddLcdTemp(
    val bluetoothName: String,
    val deviceName: String,
    val mac: String,
    val storeId: String,
)
