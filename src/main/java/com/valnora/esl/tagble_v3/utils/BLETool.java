/*
 * Reports whether the device supports Bluetooth LE and whether its adapter is enabled. It asks the
 * PackageManager for the BLE feature first and the BluetoothManager's adapter second.
 */
package com.valnora.esl.tagble_v3.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valnora.esl.tagble_v3.enums.BluetoothState;

public class BLETool {

    /**
     * 检查蓝牙状态
     */
    public static BluetoothState checkBluetooth(Context context) {
        PackageManager systemService = context.getPackageManager();
        //设备支持BLE功能
        if (!systemService.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return BluetoothState.BLE_NOT_SUPPORT;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            return BluetoothState.BLUETOOTH_OFF;
        }

        return BluetoothState.BLUETOOTH_ON;
    }

    /**
     * 蓝牙是否打开
     */
    public static boolean isBluetoothTurnOn(Context context) {
        PackageManager systemService = context.getPackageManager();
        //设备支持BLE功能
        if (!systemService.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // Returns the same false for "no BLE support" and "adapter off", unlike checkBluetooth,
        // which tells the two apart.
        return mBluetoothAdapter.isEnabled();
    }
}
