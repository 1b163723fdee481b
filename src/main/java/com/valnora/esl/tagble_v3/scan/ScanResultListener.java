package com.valnora.esl.tagble_v3.scan;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描结果回调接口
 */
public interface ScanResultListener {

    /**
     * 远程标签扫描后的回调方法
     * @param bluetoothDevice 远程设备
     * @param rssi 信号值
     * @param scanRecord 广播数据
     */
    void onScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);
}
