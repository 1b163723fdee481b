/*
 * Gives callers one object for both tag scanning and tag connections. It implements OnScanCallback
 * and OnConnCallback and forwards every call to one of two delegates that it builds itself: scan
 * calls go to a BleScanManager, and connection, key, version and data-sending calls go to a
 * TagConnectionManager. The two delegates are linked only here. Before a CommandSender is created
 * or image data is sent, the TagModule that the scanner holds for the address is pushed into the
 * connector through setConnectModule.
 */
package com.valnora.esl.tagble_v3.manager;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.enums.ConnectionState;
import com.valnora.esl.tagble_v3.interfaces.OnConnCallback;
import com.valnora.esl.tagble_v3.interfaces.OnConnStateListener;
import com.valnora.esl.tagble_v3.interfaces.OnScanCallback;
import com.valnora.esl.tagble_v3.interfaces.OnScanTagResultListener;
import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener;

public final class TagBleManager implements OnScanCallback, OnConnCallback {

    /**
     * Scan-side delegate, which is also the source of TagModule objects looked up by address.
     */
    private OnScanCallback scanner;
    /**
     * Connection-side delegate; it receives the scanned TagModule before image sends and before
     * CommandSender creation.
     */
    private OnConnCallback connector;

    /**
     * Each TagBleManager creates its own pair of delegates, so scan time, listeners and keys set
     * through one instance go to that instance's delegates.
     */
    public TagBleManager() {
        scanner = new BleScanManager();
        connector = new TagConnectionManager();
    }

    /**
     * 清除蓝牙扫描结果
     */
    @Override
    public void clearScanResult() {
        scanner.clearScanResult();
    }

    /**
     * 连接设备
     */
    @Override
    public void connect(Context context, String address) {
        connector.connect(context, address);
    }

    /**
     * 连接设备
     */
    @Override
    public void connect(Context context, TagModule tagModule) {
        connector.connect(context, tagModule);
    }

    /**
     * 创建一个CommandSender
     */
    @Override
    public CommandSender createCommandSender(Context context, String address) {
        // The connector is given the module that the scanner holds for this address first, so that
        // module is already set when the connector builds the sender.
        setConnectModule(scanner.getTagModule(address));
        return connector.createCommandSender(context, address);
    }

    /**
     * 断开连接
     */
    @Override
    public void disConnect(String address) {
        connector.disConnect(address);
    }

    /**
     * 得到设备状态
     */
    @Override
    public ConnectionState getDeviceState(String address) {
        return connector.getDeviceState(address);
    }

    /**
     * 根据设备地址得到一个标签模块
     */
    @Override
    public TagModule getTagModule(String address) {
        return scanner.getTagModule(address);
    }

    /**
     * 保存设备版本
     */
    @Override
    public void saveDeviceVersion(Context context, String address, String version) {
        connector.saveDeviceVersion(context, address, version);
    }

    /**
     * 发送固定字符
     */
    @Override
    public void sendFixedCharacter(String address, String content, OnWriteLargeDataListener listener) {
        connector.sendFixedCharacter(address, content, listener);
    }

    /**
     * 发送网关图片数据
     */
    @Override
    public void sendGateAwayImageData(String address, byte[] data, OnWriteLargeDataListener listener) {
        connector.sendGateAwayImageData(address, data, listener);
    }

    /**
     * 发送图片数据
     */
    @Override
    public void sendImageData(String address, byte[] red, byte[] black, boolean useSaveCache, OnWriteLargeDataListener listener) {
        // Same order as createCommandSender: the scanned module for this address goes to the
        // connector before the red and black planes are sent.
        setConnectModule(scanner.getTagModule(address));
        connector.sendImageData(address, red, black, useSaveCache, listener);
    }

    /**
     * Overload that also tells the connector whether each colour plane is already transposed; it
     * sets the connect module the same way before sending.
     */
    @Override
    public void sendImageData(String address, byte[] red, byte[] black, boolean useSaveCache,boolean isRedImgTransposed,boolean isBlackImgTransposed, OnWriteLargeDataListener listener) {
        setConnectModule(scanner.getTagModule(address));
        connector.sendImageData(address, red, black, useSaveCache,isRedImgTransposed,isBlackImgTransposed, listener);
    }

    /**
     * 发送QrCode
     */
    @Override
    public void sendQrcodeConfig(String address, int startX, int startY, int size, String content, OnWriteLargeDataListener listener) {
        connector.sendQrcodeConfig(address, startX, startY, size, content, listener);
    }

    /**
     * 设置设备时间
     */
    @Override
    public void sendTimestamp(String address, long timestamp, OnWriteLargeDataListener listener) {
        connector.sendTimestamp(address, timestamp, listener);
    }

    /**
     * 设置刷新频率
     */
    @Override
    public void sendUpdateFrequency(String address, String freq, OnWriteLargeDataListener listener) {
        connector.sendUpdateFrequency(address, freq, listener);
    }

    /**
     * 设置连接标签模块
     */
    @Override
    public void setConnectModule(TagModule tagModule) {
        // This is the path that createCommandSender and both sendImageData overloads use to carry
        // scanned modules across to the connector.
        connector.setConnectModule(tagModule);
    }

    /**
     * 设置默认的扫描时间
     */
    @Override
    public void setDefaultScanTime(long millis) {
        scanner.setDefaultScanTime(millis);
    }

    /**
     * 设置key
     */
    @Override
    public void setKey(String address, String key) {
        connector.setKey(address, key);
    }

    /**
     * 设置设备连接状态的监听
     */
    @Override
    public void setOnConnStateListener(OnConnStateListener listener) {
        connector.setOnConnStateListener(listener);
    }

    /**
     * 开始扫描
     */
    @Override
    public void startScan(Context context, OnScanTagResultListener listener) {
        scanner.startScan(context, listener);
    }

    /**
     * 开始扫描
     */
    @Override
    public void startScan(Context context, long time, OnScanTagResultListener listener) {
        scanner.startScan(context, time, listener);
    }

    /**
     * 停止扫描
     */
    @Override
    public void stopScan(Context context) {
        scanner.stopScan(context);
    }

    /**
     * 连接设备
     */
    @Override
    public void connect(Context context, String address, String ip) {
        // The ip overloads go to the connector unchanged; no scan data is attached to them here.
        connector.connect(context, address, ip);
    }

    @Override
    public void connect(Context context, TagModule tagModule, String ip) {
        connector.connect(context, tagModule, ip);
    }
}
