package com.valnora.esl.tagble_v3.enums;

/**
 * 连接状态枚举
 * 功能：定义设备连接状态，供外部使用。
 */
public enum ConnectionState {
    /** 未连接设备 */
    NONE,
    /** 连接中 */
    Connecting,
    /** 已连接 */
    Connected,
    /** 连接断开 */
    Disconnect,
    /** 鉴权中 */
    Authentication,
    /** 连接完成 */
    Connect_Complete,

    /** 刷屏中 */
    BRUSH_IMAGE,
    /** 设置时间戳中 */
    TIMESTAMP,
    /** 固定字符设置中 */
    FIXED_CHARACTER,

    /** 更新频率调整中 */
    UPDATE_FREQUENCY,
    /** 二维码配置中 */
    QRCODE_CONFIG,
    /** 命令执行中 */
    EXECUTE_COMMAND,

    /** 命令查询中  */
    QUERY_COMMAND
}
