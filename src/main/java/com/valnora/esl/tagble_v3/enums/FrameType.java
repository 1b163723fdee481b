/*
 * Lists the three broadcast frame kinds, each with a numeric code (0, 1, 2) and a display name,
 * which MinewFrame exposes through getFrameType and getFrameName.
 */
package com.valnora.esl.tagble_v3.enums;

/**
 * 帧类型枚举
 * 定义设备广播帧类型，供外部使用。
 */
public enum FrameType {
    /** 设备信息帧 */
    DEVICE_INFO_FRAME(0x0, "Device Info"),
    /** 设备状态帧 */
    TAG_STATUS_FRAME(0x1, "Tag Status"),
    /** 设备状态帧 V2 */
    TAG_STATUS_V2_FRAME(0x2, "Tag Status V2");

    /**
     * Set only by the constructor; the enum has no setters.
     */
    private int frameValue;
    private String frameName;

    public String getFrameName() {
        return frameName;
    }

    public int getFrameValue() {
        return frameValue;
    }

    FrameType(int frameValue, String frameName) {
        this.frameValue = frameValue;
        this.frameName = frameName;
    }
}
