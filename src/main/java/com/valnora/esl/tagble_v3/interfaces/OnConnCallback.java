package com.valnora.esl.tagble_v3.interfaces;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.enums.ConnectionState;
import com.valnora.esl.tagble_v3.manager.CommandSender;

/**
 * <p>连接设备逻辑</p>
 */

public interface OnConnCallback {

    /**
     * 设置连接状态回调监听
     *
     * @param listener 监听
     */
    void setOnConnStateListener(OnConnStateListener listener);

    /**
     * 连接设备
     *
     * @param context    上下文
     * @param tagModule  扫描到的TagModule
     */
    void connect(Context context, TagModule tagModule);


    /**
     * 连接设备
     *
     * @param context    上下文
     * @param tagModule  扫描到的TagModule
     * @param connetKey 连接Key
     */
    void connect(Context context, TagModule tagModule, String connetKey);

    /**
     * 连接设备
     *
     * @param context    上下文
     * @param macAddress mac地址
     */
    void connect(Context context, String macAddress);

    /**
     * 连接设备
     *
     * @param context    上下文
     * @param macAddress mac地址
     * @param connetKey  Key
     */
    void connect(Context context, String macAddress, String connetKey);

    /**
     * 断开设备
     *
     * @param macAddress mac地址
     */
    void disConnect(String macAddress);

    /**
     * 获取设备状态
     *
     * @param macAddress mac地址
     * @return 连接状态
     */
    ConnectionState getDeviceState(String macAddress);


    /**
     * 设置连接Key
     *
     * @param macAddress mac地址
     * @param connetKey  连接Key
     */
    void setKey(String macAddress, String connetKey);


    /**
     * 发送指令
     *
     * @param context    上下文
     * @param macAddress mac地址
     * @return 命令发送类
     */
    CommandSender createCommandSender(Context context, String macAddress);

    /**
     * 存储设备版本号
     *
     * @param macAddress mac地址
     * @param version    版本号
     */
    void saveDeviceVersion(Context context, String macAddress, String version);

    /**
     * Sets the TagModule to use for the next connection. The connect overloads that take a
     * TagModule carry the scanned device, while the MAC-only overloads do not.
     */
    void setConnectModule(TagModule tagModule);

    /**
     * 下发图像数据
     *
     * @param macAddress      Mac地址
     * @param mode            显示模式
     * @param rawImgBinData   未压缩的二进制图像数据
     * @param compressionMode 压缩模式
     * @param receiveListener 接收数据回调
     */
    void sendImageData(String macAddress, byte[] mode, byte[] rawImgBinData, boolean compressionMode,
                       OnWriteLargeDataListener receiveListener);

    /**
     * 下发图像数据
     *
     * @param macAddress      Mac地址
     * @param rawImgBinData   图像二进制数据
     * @param receiveListener 下发结果回调
     */
    void sendImageData(String macAddress, byte[] mode, byte[] rawImgBinData, boolean compressionMode, boolean dithered,
                       boolean border, OnWriteLargeDataListener receiveListener);

    /**
     * 下发固定字符数据
     *
     * @param receivedData    数据
     * @param receiveListener 写入结果回调
     */
    void sendFixedCharacter(String macAddress, String receivedData,
                            OnWriteLargeDataListener receiveListener);

    /**
     * Sends image data to a device by MAC address. Unlike sendImageData, it takes no mode,
     * compression, dithering or border flags, only the raw bytes.
     */
    void sendGateAwayImageData(String macAddress, byte[] rawImgBinData,
                               OnWriteLargeDataListener receiveListener);

    /**
     * 发送时间戳
     *
     * @param timeConfig      时间戳
     * @param receiveListener 写入结果回调
     */
    void sendTimestamp(String macAddress, long timeConfig, OnWriteLargeDataListener receiveListener);

    /**
     * 发送更新间隔
     *
     * @param updateConfig    更新间隔
     * @param receiveListener 写入结果回调
     */
    void sendUpdateFrequency(String macAddress, String updateConfig, OnWriteLargeDataListener receiveListener);

    /**
     * Sends a QR code configuration. x and y give the position, qrSize the size and qrData the
     * content. The outcome is reported through the listener like the other send calls.
     */
    void sendQrcodeConfig(String macAddress, int x, int y, int qrSize, String qrData, OnWriteLargeDataListener listener);
}
