package com.valnora.esl.tagble_v3.enums;

/**
 * 蓝牙状态枚举
 * 用于表示当前蓝牙适配器的状态
 */
public enum BluetoothState {

    /** 设备不支持 BLE */
    BLE_NOT_SUPPORT,

    /** 蓝牙关闭 */
    BLUETOOTH_OFF,

    /** 蓝牙打开 */
    BLUETOOTH_ON
}
