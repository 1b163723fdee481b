package com.valnora.esl.tagble_v3.manager;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.enums.ConnectionState;
import com.valnora.esl.tagble_v3.interfaces.OnConnStateListener;
import com.valnora.esl.tagble_v3.interfaces.OnScanTagResultListener;
import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener;

/**
 * SDK入口
 */
public final class MTTagBleManager {

    /**
     * All calls delegate to this controller. The class only adds a singleton entry point.
     */
    public final TagBleManager controller = new TagBleManager();

    /**
     * Double-checked locking. It relies on instance being volatile.
     */
    public static MTTagBleManager getInstance() {
        if (instance == null) {
            synchronized (MTTagBleManager.class) {
                if (instance == null) {
                    instance = new MTTagBleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置默认扫描时间
     *
     * @param scanTime 扫描时间
     */
    public void setDefaultScanTime(long scanTime) {
        controller.setDefaultScanTime(scanTime);
    }

    /**
     * 开始扫描 - 使用默认扫描时间
     *
     * @param context 上下文
     * @param stateListener   扫描回调
     */
    public void startScan(Context context, OnScanTagResultListener stateListener) {
        controller.startScan(context, stateListener);
    }

    /**
     * 开始扫描
     *
     * @param context 上下文
     * @param time   扫描时间
     * @param stateListener   扫描回调
     */
    public void startScan(Context context, long time, OnScanTagResultListener stateListener) {
        controller.startScan(context, time, stateListener);
    }

    /**
     * 停止扫描
     *
     * @param context 上下文
     */
    public void stopScan(Context context) {
        controller.stopScan(context);
    }

    /**
     * 清除扫描结果
     */
    public void clearScanResult() {
        controller.clearScanResult();
    }

    /**
     * 设置连接key
     *
     * @param macAddress mac地址
     * @param key        连接key
     */
    public void setKey(String macAddress, String key) {
        controller.setKey(macAddress, key);
    }

    /**
     * 创建指令集
     *
     * @param context 上下文
     * @param macAddress 　Mac地址
     * @return   CommandSender 命令发送类
     */
    public CommandSender createCommandSender(Context context, String macAddress) {
        return controller.createCommandSender(context, macAddress);
    }

    /**
     * 设置连接状态回调监听
     *
     * @param listener 监听
     */
    public void setOnConnStateListener(OnConnStateListener listener) {
       controller.setOnConnStateListener(listener);
    }

    /**
     * 连接设备
     *
     * @param context    上下文
     * @param tagModule  扫描到的TagModule
     */
    public void connect(Context context, TagModule tagModule) {
        controller.connect(context, tagModule);
    }


    /**
     * 连接设备
     *
     * @param context    上下文
     * @param tagModule  扫描到的TagModule
     * @param connetKey  连接Key
     */
    public void connect(Context context, TagModule tagModule, String connetKey) {
        controller.connect(context, tagModule, connetKey);
    }

    /**
     * 连接设备
     *
     * @param context    上下文
     * @param macAddress mac地址
     */
    @Deprecated
    public void connect(Context context, String macAddress) {
        controller.connect(context, macAddress);
    }

    /**
     * 连接设备
     *
     * @param context    上下文
     * @param macAddress mac地址
     * @param connetKey  连接密码
     */
    public void connect(Context context, String macAddress, String connetKey) {
        controller.connect(context, macAddress, connetKey);
    }

    /**
     * 断开设备
     *
     * @param macAddress mac地址
     */
    public void disConnect(String macAddress) {
        controller.disConnect(macAddress);
    }

    /**
     * 获取指定设备连接状态
     *
     * @param macAddress mac地址
     * @return 连接状态
     */
    public ConnectionState getDeviceState(String macAddress) {
        return controller.getDeviceState(macAddress);
    }

    /**
     * 获取扫描到的指定设备
     *
     * @param macAddress  设备对应mac地址
     * @return TagModule
     */
    public TagModule getTagModule(String macAddress) {
        return controller.getTagModule(macAddress);
    }

    /**
     * 下发图像数据
     *
     * @param macAddress 　Mac地址
     * @param mode 　显示模式
     * @param rawImgBinData 　未处理的二进制图像数据
     * @param compressionMode 　是否启用压缩
     * @param receiveListener  状态监听
     */
    public void sendImageData(String macAddress, byte[] mode, byte[] rawImgBinData, boolean compressionMode , OnWriteLargeDataListener receiveListener){
        controller.sendImageData(macAddress, mode, rawImgBinData, compressionMode, receiveListener);
    }

    /**
     * 下发图像数据
     *
     * @param macAddress 　Mac地址
     * @param mode 　显示模式
     * @param rawImgBinData 　未处理的二进制图像数据
     * @param compressionMode 　是否启用压缩
     * @param dithered 　是否启用抖动
     * @param needBorder 　是否启用边框
     * @param receiveListener  状态监听
     */
    public void sendImageData(String macAddress, byte[] mode, byte[] rawImgBinData, boolean compressionMode, boolean dithered, boolean needBorder, OnWriteLargeDataListener receiveListener){
        controller.sendImageData(macAddress, mode, rawImgBinData, compressionMode, dithered, needBorder, receiveListener);
    }

    /**
     * 下发固定字符数据
     *
     * @param macAddress 　Mac地址
     * @param receivedData   字符数据
     * @param receiveListener  状态监听
     */
    public void sendFixedCharacter(String macAddress, String receivedData, OnWriteLargeDataListener receiveListener){
        controller.sendFixedCharacter(macAddress, receivedData, receiveListener);
    }

    /**
     * 下发网关图像数据
     *
     * @param macAddress 　Mac地址
     * @param rawImgBinData   图像数据
     * @param receiveListener  状态监听
     */
    public void sendGateAwayImageData(String macAddress, byte[] rawImgBinData, OnWriteLargeDataListener receiveListener){
        controller.sendGateAwayImageData(macAddress, rawImgBinData, receiveListener);
    }

    /**
     * 下发时间戳
     *
     * @param macAddress 　Mac地址
     * @param timeConfig   时间戳
     * @param receiveListener  状态监听
     */
    public void sendTimestamp(String macAddress, long timeConfig, OnWriteLargeDataListener receiveListener){
        controller.sendTimestamp(macAddress, timeConfig, receiveListener);
    }

    /**
     * 下发更新频率
     *
     * @param macAddress 　Mac地址
     * @param updateConfig   更新频率
     * @param receiveListener  状态监听
     */
    public void sendUpdateFrequency(String macAddress, String updateConfig, OnWriteLargeDataListener receiveListener){
        controller.sendUpdateFrequency(macAddress, updateConfig, receiveListener);
    }

    public void sendQrcodeConfig(String macAddress, int x, int y, int qrSize, String qrData, OnWriteLargeDataListener listener) {
        controller.sendQrcodeConfig(macAddress, x, y, qrSize, qrData, listener);
    }


    public volatile static MTTagBleManager instance;
}
