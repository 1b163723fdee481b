package com.melrelix.common.util

import android.content.Context

/**
 * Treats any state but BLUETOOTH_ON, including unsupported hardware, as false.
 */
object BleUtil {

    /**
     * 蓝牙检测(是否打开或存在)
     * @return Boolean
     */
    fun checkBluetooth(context: Context): Boolean {
        return when (BLETool.checkBluetooth(context)) {
            BluetoothState.BLUETOOTH_ON -> true
            else -> false
        }
    }


}
