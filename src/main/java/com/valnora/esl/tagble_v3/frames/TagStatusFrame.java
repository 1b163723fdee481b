/*
 * Decodes a tag-status broadcast. The version comes from data[8]; temperature, image ID, time
 * since boot, RSSI, operation code, error code and device status then come from fixed offsets.
 * Multi-byte values arrive little-endian and are reversed before conversion. dealWithData needs at
 * least 29 bytes because the signature sits at indices 27 and 28.
 */
package com.valnora.esl.tagble_v3.frames;

import com.valnora.esl.tagble_v3.enums.FrameType;
import com.valnora.esl.tagble_v3.enums.FrameVersion;
import com.valnora.esl.tagble_v3.utils.ByteUtil;
import com.valnora.esl.tagble_v3.utils.BytesUtil;

public class TagStatusFrame extends MinewFrame
{
    private int temperature;
    private String imageID;
    private long timeSinceBoot;
    private int rssi;
    private int deviceStatus;
    private int optionCode;
    private int errorCode;

    public TagStatusFrame()
    {
        super(FrameType.TAG_STATUS_FRAME);
    }

    public TagStatusFrame(FrameType frameType, int temperature, String imageID, long timeSinceBoot, int rssi, int deviceStatus, int optionCode,int errorCode) {
        super(frameType);
        this.temperature = temperature;
        this.imageID = imageID;
        this.timeSinceBoot = timeSinceBoot;
        this.rssi = rssi;
        this.deviceStatus = deviceStatus;
        this.optionCode = optionCode;
        this.errorCode = errorCode;
    }

    @Override
    public void dealWithData(byte[] data)
    {
        byte versionByte = data[8];
        for (FrameVersion frameVersion: FrameVersion.values())
        {
            if (frameVersion.getFrameVersionValue() == versionByte)
            {
                this.frameVersion = frameVersion;
            }
        }

        // 温度
        this.temperature = data[9];
        // 图像ID（小端）
        byte[] ImageId = new byte[4];
        // The image ID is bytes 10 to 13.
        System.arraycopy(data, 10, ImageId, 0, 4);
        // Reversing puts the little-endian bytes most significant first, so wire bytes 78 56 34 12
        // become "12345678".
        ByteUtil.reverse(ImageId);
        imageID = BytesUtil.toHexString(ImageId);

        // 启动时间（小端）
        byte[] timeByte = new byte[4];
        System.arraycopy(data, 14, timeByte, 0, 4);
        ByteUtil.reverse(timeByte);
        String timeStr = "";
        for (int i = 0; i < 4; i++)
        {
            // Integer.toHexString sign-extends negative bytes, so 0x9C becomes "ffffff9c" and only
            // the last two characters are kept. A one-digit result such as "5" is first padded to
            // "05".
            String s = Integer.toHexString(timeByte[i]);
            if (s.length() < 2)
            {
                s = 0+s;
            }
            timeStr+=s.substring(s.length()-2);
        }
        // The eight hex digits are parsed as a long, so the full unsigned 32-bit range fits; for
        // example, reversed bytes 00 00 01 2C give 300.
        timeSinceBoot= Long.parseLong(timeStr, 16);

        // RSSI is a signed byte, so a received 0xC4 reads as -60.
        rssi = data[18];

        // 操作码（小端）
        byte[] optionByte = new byte[4];
        System.arraycopy(data, 19, optionByte, 0, 4);
        ByteUtil.reverse(optionByte);
        // The operation code gets the same little-endian reversal as the image ID and is then
        // parsed from hex into an int.
        optionCode = Integer.parseInt(BytesUtil.toHexString(optionByte), 16);

        // 错误码
        errorCode = data[23];

        // 设备状态
        deviceStatus = data[24];

        // The signature is bytes 27 and 28, two positions earlier than in the other frame types,
        // kept in received order.
        byte[] digitalSignatures = new byte[2];
        System.arraycopy(data, 27, digitalSignatures, 0, 2);
        digitalSignature = BytesUtil.toHexString(digitalSignatures);
    }

    @Override
    public boolean isSameFrame(MinewFrame compareFrame)
    {
        return false;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getImageID() {
        return imageID;
    }

    public long getTimeSinceBoot(){
        return timeSinceBoot;
    }

    public int getRssi() {
        return rssi;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getOptionCode() {
        return optionCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // The output lists only this class's own fields; frame type, version and signature are
        // left out.
        return "TagStatusFrame{" +
                "\ntemperature=" + temperature +
                "\nimageID='" + imageID + '\'' +
                "\ntimeSinceBoot=" + timeSinceBoot +
                "\nrssi=" + rssi +
                "\ndeviceStatus=" + deviceStatus +
                "\noptionCode=" + optionCode +
                "\nerrorCode=" + errorCode +
                '}';
    }
}
