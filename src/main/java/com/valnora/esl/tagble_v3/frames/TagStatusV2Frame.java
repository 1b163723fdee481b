/*
 * Decodes the second version of the tag-status broadcast. It reads the version from data[8], a
 * two-bit advertising timeout indicator from data[9], the image ID and time since boot
 * little-endian, an error code from data[20] and a two-byte signature. Compared with
 * TagStatusFrame it carries no temperature, RSSI, operation code or device status. The signature
 * sits at indices 29 and 30, so at least 31 bytes are needed. Setters let callers overwrite
 * decoded fields after parsing.
 */
package com.valnora.esl.tagble_v3.frames;

import com.valnora.esl.tagble_v3.enums.FrameType;
import com.valnora.esl.tagble_v3.enums.FrameVersion;
import com.valnora.esl.tagble_v3.utils.ByteUtil;
import com.valnora.esl.tagble_v3.utils.BytesUtil;

public class TagStatusV2Frame extends MinewFrame
{
    private int advertisingTimeoutIndicator;
    private String imageID;
    private long timeSinceBoot;
    private int errorCode;

    public TagStatusV2Frame() {
        super(FrameType.TAG_STATUS_V2_FRAME);
    }

    public TagStatusV2Frame(FrameType frameType, int advertisingTimeoutIndicator, String imageID, long timeSinceBoot, int errorCode) {
        super(frameType);
        this.advertisingTimeoutIndicator = advertisingTimeoutIndicator;
        this.imageID = imageID;
        this.timeSinceBoot = timeSinceBoot;
        this.errorCode = errorCode;
    }

    @Override
    public void dealWithData(byte[] data)
    {
        byte versionByte = data[8];
        // This is the same scan as in the other frames: values are unique and there is no break,
        // and no match leaves the version as it was.
        for (FrameVersion frameVersion: FrameVersion.values())
        {
            if (frameVersion.getFrameVersionValue() == versionByte)
            {
                this.frameVersion = frameVersion;
            }
        }

        // 广播超时指示：data[9] 二进制串的第 1~2 位
        int b = Integer.parseInt(BytesUtil.toBinaryString(data[9]).substring(1, 3), 2);
        // substring(1, 3) takes the two bits just below the top bit, so the range is 0 to 3. For
        // example, data[9]=0x60, written 01100000, yields "11", which gives 3.
        advertisingTimeoutIndicator = b;

        // 图像ID（小端）
        byte[] ImageId = new byte[4];
        System.arraycopy(data, 10, ImageId, 0, 4);
        ByteUtil.reverse(ImageId);
        // Bytes 10 to 13 are reversed, so wire bytes 01 00 00 00 print as "00000001".
        imageID = BytesUtil.toHexString(ImageId);

        // 启动时间（小端）
        byte[] timeByte = new byte[4];
        System.arraycopy(data, 14, timeByte, 0, 4);
        ByteUtil.reverse(timeByte);
        String timeStr = "";
        for (int i = 0; i < 4; i++)
        {
            // Only the last two hex digits are kept because negative bytes sign-extend to eight
            // digits, and one-digit results get a leading 0.
            String s = Integer.toHexString(timeByte[i]);
            if (s.length() < 2)
            {
                s = 0+s;
            }
            timeStr+=s.substring(s.length()-2);
        }
        // The value is parsed as a long, so results above 0x7FFFFFFF stay positive; for example,
        // reversed bytes FF FF FF FF give 4294967295.
        timeSinceBoot= Long.parseLong(timeStr, 16);

        // 错误码
        errorCode = data[20];

        // The signature is bytes 29 and 30, kept in received order.
        byte[] digitalSignatures = new byte[2];
        System.arraycopy(data, 29, digitalSignatures, 0, 2);
        digitalSignature = BytesUtil.toHexString(digitalSignatures);
    }

    @Override
    public boolean isSameFrame(MinewFrame compareFrame)
    {
        return false;
    }

    public int getAdvertisingTimeoutIndicator() {
        return advertisingTimeoutIndicator;
    }

    public String getImageID() {
        return imageID;
    }

    public long getTimeSinceBoot() {
        return timeSinceBoot;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setAdvertisingTimeoutIndicator(int advertisingTimeoutIndicator) {
        this.advertisingTimeoutIndicator = advertisingTimeoutIndicator;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public void setTimeSinceBoot(long timeSinceBoot) {
        this.timeSinceBoot = timeSinceBoot;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Prints on one line and, unlike TagStatusFrame, includes the inherited type, random
        // number, version and signature fields.
        return "TagStatusV2Frame{" +
                "advertisingTimeoutIndicator=" + advertisingTimeoutIndicator +
                ", imageID='" + imageID + '\'' +
                ", timeSinceBoot=" + timeSinceBoot +
                ", errorCode=" + errorCode +
                ", frameType=" + frameType +
                ", randomNumber='" + randomNumber + '\'' +
                ", frameVersion=" + frameVersion +
                ", digitalSignature='" + digitalSignature + '\'' +
                '}';
    }
}
