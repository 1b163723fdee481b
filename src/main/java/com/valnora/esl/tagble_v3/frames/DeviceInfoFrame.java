/*
 * Decodes a device-information broadcast into MAC address, battery level, firmware version, screen
 * identifier and signature, all read from fixed offsets of one byte array. dealWithData needs at
 * least 31 bytes (indices up to 30). A shorter array throws ArrayIndexOutOfBoundsException part
 * way through, and fields decoded before that point stay set. hasProductId is not read from the
 * data; it comes from the full constructor or from setHasProductId.
 */
package com.valnora.esl.tagble_v3.frames;

import com.valnora.esl.tagble_v3.enums.FrameType;
import com.valnora.esl.tagble_v3.enums.FrameVersion;
import com.valnora.esl.tagble_v3.utils.ByteUtil;
import com.valnora.esl.tagble_v3.utils.BytesUtil;

/**
 * 设备信息帧
 */
public class DeviceInfoFrame extends MinewFrame {
    private int batteryLevel;
    private String firmwareVersion;
    private String macAddress;
    private int screenIdentifier;
    private boolean hasProductId;

    public DeviceInfoFrame() {
        super(FrameType.DEVICE_INFO_FRAME);
    }

    public DeviceInfoFrame(FrameType frameType, String firmwareVersion, int batteryLevel, String macAddress,
            int screenIdentifier,
            boolean hasProductId) {
        super(frameType);
        this.firmwareVersion = firmwareVersion;
        this.batteryLevel = batteryLevel;
        this.macAddress = macAddress;
        this.screenIdentifier = screenIdentifier;
        this.hasProductId = hasProductId;
    }

    @Override
    public void dealWithData(byte[] data) {
        //deviceVersion
        byte versionByte = data[8];
        // The loop has no break, so all constants are scanned; because values are unique, at most
        // one assigns. With no match, frameVersion keeps its previous value, which is null for a
        // frame built with the no-argument constructor.
        for (FrameVersion frameVersion : FrameVersion.values()) {
            if (frameVersion.getFrameVersionValue() == versionByte) {
                this.frameVersion = frameVersion;
            }
        }

        //macAddress
        byte[] macBytes = new byte[6];
        System.arraycopy(data, 9, macBytes, 0, 6);

        // The six bytes arrive least significant first, so reversing them prints the address most
        // significant first, joined by colons.
        ByteUtil.reverse(macBytes);
        this.macAddress = BytesUtil.toHexWithSeparator(macBytes, ":");

        //batteryLevel
        this.batteryLevel = data[15];

        //firmwareVersion
        String versionStr = BytesUtil.toBinaryString(data[16]) + BytesUtil.toBinaryString(data[17]);
        // The 16 bits split into 3, 6 and 7 bits. For example, bytes 0x22 0x05 written as
        // 0010001000000101 give 001=1, 000100=4 and 0000101=5, so the version is "1.4.5".
        int mainVersion = Integer.parseInt(versionStr.substring(0, 3), 2);
        int subVersion = Integer.parseInt(versionStr.substring(3, 9), 2);
        int lastVersion = Integer.parseInt(versionStr.substring(9, 16), 2);
        this.firmwareVersion = mainVersion + "." + subVersion + "." + lastVersion;

        //screenIdentifier
        byte[] b = new byte[8];
        System.arraycopy(data, 18, b, 0, 8);
        String s = BytesUtil.toBinaryString(b);
        // Bits 36 to 47 of data[18..25] are the low four bits of data[22] followed by all eight
        // bits of data[23]. For example, data[22]=0x1A and data[23]=0x2B give 0xA2B, which is
        // 2603.
        String screenIdentifierStr = s.substring(36, 48);
        this.screenIdentifier = Integer.parseInt(screenIdentifierStr, 2);

        //digitalSignature
        byte[] digitalSignatureByte = new byte[2];
        // Bytes 29 and 30 are used as hex in their received order, without reversing.
        System.arraycopy(data, 29, digitalSignatureByte, 0, 2);
        this.digitalSignature = BytesUtil.toHexString(digitalSignatureByte);
    }

    @Override
    public boolean isSameFrame(MinewFrame compareFrame) {
        // Always returns false, so this method never matches two frames; equals compares only
        // class and frame type.
        return false;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getScreenIdentifier() {
        return screenIdentifier;
    }

    public boolean hasProductId() {
        return hasProductId;
    }

    public void setHasProductId(boolean hasProductId) {
        this.hasProductId = hasProductId;
    }
}
