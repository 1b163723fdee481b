package com.valnora.esl.tagble_v3.enums;

/**
 * 设备类型枚举。
 */
public enum DeviceType {
    /** V 类型 */
    V_TYPE,
    /** T 类型 */
    T_TYPE,
    /** 未知类型*/
    UNKNOWN

}
