package com.valnora.esl.tagble_v3.interfaces;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Callbacks forwarded from the GATT callback in BaseBleManager. Only connection state and service
 * discovery must be implemented; the rest default to no-ops. Callers invoke these on the thread
 * the platform uses for GATT callbacks, not necessarily the main thread.
 */
public abstract class BluetoothListener {

    /**
     * Connection status changed
     *
     * @param gatt      BluetoothGatt
     * @param status    GATT status
     * @param newState  state
     */
    public abstract void onConnectStateChange(BluetoothGatt gatt, int status, int newState);

    /**
     * Service discovery completed
     *
     * @param gatt    BluetoothGatt
     * @param status GATT status
     */
    public abstract void onServiceDiscover(BluetoothGatt gatt, int status);

    /**
     * Feature characteristics are read
     *
     * @param gatt           BluetoothGatt
     * @param characteristic Characteristic callback
     * @param status         GATT status
     */
    public void onCharacterRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    /**
     * Characteristic data changed
     *
     * @param gatt           BluetoothGatt
     * @param characteristic Characteristic callback
     */
    public void onCharacterChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    /**
     * Characteristic write completed
     *
     * @param gatt           BluetoothGatt
     * @param characteristic Characteristic callback
     * @param status         GATT status
     */
    public void onCharacterWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    /**
     * Result of enabling notifications
     *
     * @param gatt          BluetoothGatt
     * @param status        GATT status
     * @param notifyEnabled Whether notifications are enabled
     */
    public void enableNotification(BluetoothGatt gatt, int status, boolean notifyEnabled) {
    }

    /**
     * Descriptor read completed
     *
     * @param gatt       BluetoothGatt
     * @param descriptor Descriptor callback
     * @param status     GATT status
     */
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    /**
     * Descriptor write completed
     *
     * @param gatt       BluetoothGatt
     * @param descriptor Descriptor callback
     * @param status     GATT status
     */
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    /**
     * MTU changed
     *
     * @param gatt   BluetoothGatt
     * @param mtu    mtu
     * @param status GATT status
     */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    }

    /**
     * RSSI value read
     *
     * @param gatt BluetoothGatt
     * @param rssi Bluetooth signal strength (RSSI), typically in dBm
     * @param status GATT status
     */
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

    }

    /**
     * Reliable write completed
     *
     * @param gatt BluetoothGatt
     * @param status GATT status
     */
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

    }
}
