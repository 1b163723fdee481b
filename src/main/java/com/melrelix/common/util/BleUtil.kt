/*
 * Reports whether Bluetooth is usable. The result is true only when BLETool reports BLUETOOTH_ON;
 * unsupported or switched-off adapters both give false.
 */
package com.melrelix.common.util

import android.content.Context
import com.valnora.esl.tagble_v3.enums.BluetoothState
import com.valnora.esl.tagble_v3.utils.BLETool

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
