/*
 * Decodes a tag's BLE advertising records into device fields and into per-type frame objects.
 * dealDeviceInfo, dealTagStatus and dealTagStatus2 each read fixed byte offsets from the record
 * they are passed. They update shared state such as sides, deviceInfo, imageID, timeSinceBoot and
 * errorCode. Each then stores a new frame in mMinewFrameMap and the hex of the whole record in
 * frameAdvRecordMap, both under the same FrameType key, so a later record of that type replaces
 * the earlier one. setScanRecord has to be called first: dealDeviceInfo reads the version flag
 * from this.scanRecord and returns without doing anything while it is null, and every stored
 * record comes from this field rather than from the argument.
 */
package com.valnora.esl.tagble_v3.bean;

import android.text.TextUtils;

import com.valnora.esl.tagble_v3.enums.ConnectionState;
import com.valnora.esl.tagble_v3.enums.FrameType;
import com.valnora.esl.tagble_v3.enums.FrameVersion;
import com.valnora.esl.tagble_v3.frames.DeviceInfoFrame;
import com.valnora.esl.tagble_v3.frames.MinewFrame;
import com.valnora.esl.tagble_v3.frames.TagStatusFrame;
import com.valnora.esl.tagble_v3.frames.TagStatusV2Frame;
import com.valnora.esl.tagble_v3.utils.ByteUtil;
import com.valnora.esl.tagble_v3.utils.BytesUtil;

import java.util.HashMap;

public class TagModule {

    /**
     * Starts at 1 and is set only by dealTagStatus2 or its setter. When a product id is known,
     * isConnectable returns true only once this value is 0.
     */
    private int advertisingTimeoutIndicator = 1; // 广播检测标志
    /**
     * 广播数据解析对象map
     */
    private HashMap<FrameType, MinewFrame> mMinewFrameMap = new HashMap<>();

    private HashMap<FrameType, String> frameAdvRecordMap = new HashMap<>();

    private ConnectionState mConnectionState;

    private String macAddress;

    private String name;


    private DeviceInfo deviceInfo;


    private int rssi;

    private long timestamp;
    /**
     * Starts at 1. The decoding methods only ever assign 2 or 5, so going back to 1 requires
     * setSides.
     */
    private int sides = 1;
    /**
     * Computed once in the constructor, so "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff". It is not
     * recomputed when dealDeviceInfo or setMacAddress change macAddress. A null MAC throws
     * NullPointerException here.
     */
    private String macAddressFormatted;

    /**
     * -1 means no usable level has been seen yet.
     */
    private int batteryLevel =-1;

    private int temperature; // 温度
    private String imageID; // 图片id
    private long timeSinceBoot;

    private int deviceStatus; // 设备状态

    private int optionCode;

    private int errorCode;
    /**
     * Changed only through setHasProductId. dealDeviceInfo works out its own local flag and gives
     * it to the frame instead of this field.
     */
    private boolean hasProductId;// 广播中是否有产品id

    private byte[] scanRecord;
    public TagModule(String macAddress) {
        this.macAddress = macAddress;
        this.timestamp = System.currentTimeMillis();
        this.macAddressFormatted = macAddress.replace(":", "").toLowerCase();
    }
    /**
     * The match is case-sensitive, so flags with letters ("0A" to "0F") must arrive in upper case.
     * An unlisted flag returns null. The "0F" and "0E" cases call deviceInfo without a null check,
     * so deviceInfo must already exist, as dealDeviceInfo ensures.
     */
    private FrameVersion calculateFrameVersion(String versionFlag) {
        FrameVersion frameVersion = null;
        switch (versionFlag) {
            case "00":
                frameVersion = FrameVersion.VERSION_STANDARD_0;
                break;
            case "01":
                frameVersion = FrameVersion.VERSION_STANDARD_1;
                break;
            case "04":
                frameVersion = FrameVersion.VERSION_DOUBLE;
                break;
            case "07":
                frameVersion = FrameVersion.VERSION_STORAGE;
                break;
            case "08":
                frameVersion = FrameVersion.VERSION_V;
                break;
            case "09":
                frameVersion = FrameVersion.VERSION_SINGLE_9;
                break;
            case "0A":
                frameVersion = FrameVersion.VERSION_SINGLE_10;
                break;
            case "0B":
                frameVersion = FrameVersion.VERSION_ULTRATHIN;
                break;
            case "10":
                frameVersion = FrameVersion.VERSION_INCH_THIN;
                break;
            case "0F":
                frameVersion = FrameVersion.VERSION_V_SINGLE;
                sides = 2;
                deviceInfo.setDoubleScreenType(2);
                break;

            case "0E":
                frameVersion = FrameVersion.VERSION_DOUBLE_SINGLE;
                sides = 2;
                deviceInfo.setDoubleScreenType(1);
                break;
            case "15":
                // 七彩单面
                frameVersion = FrameVersion.VERSION_SEVEN_COLOR_SINGLE;
                break;
            case "0D":
                // 超薄单面
                frameVersion = FrameVersion.VERSION_ULTRATHIN_SINGLE;
                break;
            case "11":
                frameVersion = FrameVersion.VERSION_INCH_THIN_SINGLE;
                break;
            case "13":
                frameVersion = FrameVersion.VERSION_INCH_THIN_19_SINGLE;
                break;
        }
        return frameVersion;
    }

    private void dealProduceId(DeviceInfo deviceInfo, byte[] scanRecord) {
        // 产品id
        byte[] productIdTag = new byte[8];
        // Bytes 18 to 25 give 64 binary digits. Digits 0 and 1 are a length flag, digits 20 to 35
        // are the product id and digits 36 to 47 are the screen id read in dealDeviceInfo. The
        // caller ensures the record is at least 26 bytes long.
        System.arraycopy(scanRecord, 18, productIdTag, 0, productIdTag.length);
        int productIdLength = Integer.parseInt(BytesUtil.bytesToBinaryString(productIdTag).substring(0, 2), 2);
        // When the flag is not 1, the product id from an earlier record is kept.
        if (productIdLength == 1) {
            String eightProductId = BytesUtil.bytesToBinaryString(productIdTag).substring(20, 36);
            // The 16 digits become two bytes. For example, 0001000000100110 gives 0x10 and 0x26,
            // which is product id "1026".
            byte[] bytes = new byte[eightProductId.length() / 8];
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] = BytesUtil.binaryStringToByte(eightProductId.substring(j * 8, (j + 1) * 8));
            }
            String productId = BytesUtil.bytesToHexString(bytes);

            if (!TextUtils.isEmpty(productId)) {
                if (productId.equals("0075") || productId.equals("0076")){
                    sides = 2;
                }

                if (productId.equals("1026")){
                    sides = 5;
                }
            }
            deviceInfo.setProductId(productId);
        }
    }

    /**
     * versionFlag is the signed value of byte 8. Values that match none of these frame versions
     * leave sides unchanged. The null checks are needed because dealTagStatus and dealTagStatus2
     * can run before dealDeviceInfo has created deviceInfo.
     */
    private void dealSides(int versionFlag) {
        if (versionFlag == FrameVersion.VERSION_DOUBLE_SINGLE.getFrameVersionValue() ||
                versionFlag == FrameVersion.VERSION_DOUBLE.getFrameVersionValue()) {
            sides = 2;
            if (deviceInfo != null) {
                deviceInfo.setDoubleScreenType(1);
            }
        }

        if (versionFlag == FrameVersion.VERSION_V_SINGLE.getFrameVersionValue() ||
                versionFlag == FrameVersion.VERSION_V.getFrameVersionValue()) {
            sides = 2;
            if (deviceInfo != null) {
                deviceInfo.setDoubleScreenType(2);
            }
        }

        if (versionFlag == FrameVersion.VERSION_FIVE.getFrameVersionValue()) {
            sides = 5;
        }

    }


    /**
     * The deviceInfo parameter is the frame, not the field, which is why the DeviceInfo is reached
     * through this.deviceInfo. Flag "00" with a product id is classified by that id. Flag "00"
     * without one falls through to calculateFrameVersion and gives VERSION_STANDARD_0.
     */
    private FrameVersion getFrameVersion(DeviceInfoFrame deviceInfo, byte[] scanRecord, String versionFlag, String produceId) {
        FrameVersion frameVersion = null;
        if (versionFlag.equals("00") && !TextUtils.isEmpty(produceId)) {
            deviceInfo.setHasProductId(true);

            if (produceId.equals("0075") || produceId.equals("0076")) {
                frameVersion = FrameVersion.VERSION_V_SINGLE;
                sides = 2;
                this.deviceInfo.setDoubleScreenType(2);
            }else if (produceId.equals("1026")){
                frameVersion = FrameVersion.VERSION_FIVE;
            }else {
                frameVersion = FrameVersion.VERSION_OTHER;
            }
        } else {
            frameVersion = calculateFrameVersion(versionFlag);
        }

        return frameVersion;
    }

    public void addFrameAdvRecord(FrameType frameTypeKey, byte[] scanRecord) {
        frameAdvRecordMap.put(frameTypeKey, BytesUtil.bytesToHexString(scanRecord));
    }

    public void addFrameType(FrameType frameTypeKey, MinewFrame minewFrame) {
        mMinewFrameMap.put(frameTypeKey, minewFrame);
    }

    public void dealDeviceInfo(byte[] scanRecord) {
        // The argument must reach index 25 and this.scanRecord must reach index 8. Any record
        // outside these limits is ignored without any error.
        if (scanRecord == null || scanRecord.length < 26
                || this.scanRecord == null || this.scanRecord.length < 9) {
            return;
        }
        FrameType frameTypeKey;
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo();
        }

        // The signed int taken from the argument drives dealSides. The hex string taken from
        // this.scanRecord drives the frame version, so both records must be for the same advert.
        int versionFlag = scanRecord[8];

        String versionFlagStr = BytesUtil.bytesToHexString(new byte[]{this.scanRecord[8]});

        dealSides(versionFlag);

        // macAddress
        byte[] macAddressTag = new byte[6];
        // Bytes 9 to 14 hold the MAC least significant first. For example, 11 22 33 44 55 66 is
        // reversed and formatted as 66:55:44:33:22:11. This replaces macAddress but not
        // macAddressFormatted.
        System.arraycopy(scanRecord, 9, macAddressTag, 0, macAddressTag.length);
        ByteUtil.reverse(macAddressTag);
        this.macAddress = BytesUtil.bytesToHexStringWithSeparator(macAddressTag, ":");

        // 电池
        int battery = scanRecord[15] & 0xff;
        if (battery < 0 || battery > 100) {
            batteryLevel = -1;
        } else {
            if (battery > 0) {
                this.batteryLevel = battery;
            }

        }

        // 版本号 data[16] data[17]
        String versionBit = BytesUtil.byteToBinaryString(scanRecord[16]) + BytesUtil.byteToBinaryString(scanRecord[17]);
        // The 16 digits split into 3, 6 and 7 bits. For example, bytes 0x20 0x85 give 001, 000001
        // and 0000101, which is "1.1.5".
        int version1 = Integer.parseInt(versionBit.substring(0, 3), 2);
        int version2 = Integer.parseInt(versionBit.substring(3, 9), 2);
        int version3 = Integer.parseInt(versionBit.substring(9, 16), 2);
        String bcVersion = version1 + "." + version2 + "." + version3;
        this.deviceInfo.setFirmwareVersion(bcVersion);

        // 屏幕id
        byte[] screenTag = new byte[8];
        System.arraycopy(scanRecord, 18, screenTag, 0, screenTag.length);
        // Twelve bits, so the screen id falls between 0 and 4095.
        int screenId = Integer.parseInt(BytesUtil.bytesToBinaryString(screenTag).substring(36, 48), 2);
        deviceInfo.setScreenId(screenId);

        // 产品Id
        dealProduceId(this.deviceInfo, scanRecord);

        boolean hasProductId;
        // The product id can be left over from an earlier record, because dealProduceId keeps the
        // old id when the length flag is not 1.
        if (TextUtils.isEmpty(this.deviceInfo.getProductId())) {
            hasProductId = false;
        }else {
            hasProductId = true;
        }
        frameTypeKey = FrameType.DEVICE_INFO_FRAME;
        DeviceInfoFrame debugFrame = new DeviceInfoFrame(frameTypeKey, bcVersion, batteryLevel, macAddress, screenId, hasProductId);


        // getFrameVersion can update sides and deviceInfo, and for flag "00" with a product id it
        // also sets hasProductId on the frame.
        debugFrame.setFrameVersion(getFrameVersion(debugFrame, this.scanRecord, versionFlagStr, this.deviceInfo.getProductId()));

        addFrameType(frameTypeKey, debugFrame);
        addFrameAdvRecord(frameTypeKey, this.scanRecord);

    }



    public void dealTagStatus(byte[] scanRecord) {
        // Needs indices 0 to 24. Shorter or null records are ignored.
        if (scanRecord == null || scanRecord.length < 25) {
            return;
        }
        int versionFlag = scanRecord[8];

        dealSides(versionFlag);
        // 温度
        this.temperature = scanRecord[9];
        byte[] imageIDTag = new byte[4];
        System.arraycopy(scanRecord, 10, imageIDTag, 0, imageIDTag.length);
        // The image id is stored least significant first and is reversed before being turned into
        // hex.
        ByteUtil.reverse(imageIDTag);
        this.imageID = BytesUtil.bytesToHexString(imageIDTag);

        // timeSinceBoot
        byte[] timeSinceBootTag = new byte[4];
        System.arraycopy(scanRecord, 14, timeSinceBootTag, 0, timeSinceBootTag.length);
        ByteUtil.reverse(timeSinceBootTag);
        String timeFormat = "";
        // Integer.toHexString of a negative byte gives eight digits, for example "ffffff80".
        // Keeping the last two gives "80", and single digits are zero-padded.
        for (int i = 0; i < timeSinceBootTag.length; i++) {
            String hex = Integer.toHexString(timeSinceBootTag[i]);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            timeFormat = timeFormat + hex.substring(hex.length() - 2);
        }
        // Parsing as a long keeps the whole 32-bit range non-negative. For example, stored bytes
        // 10 00 00 00 become "00000010", which is 16.
        this.timeSinceBoot = Long.parseLong(timeFormat, 16);


        byte[] optionCodeTag = new byte[4];
        // The option code is read from bytes 19 to 22; byte 18 is not read here.
        System.arraycopy(scanRecord, 19, optionCodeTag, 0, optionCodeTag.length);
        ByteUtil.reverse(optionCodeTag);
        // Unlike timeSinceBoot, this is stored as an int. Values of 0x80000000 and above keep
        // their 32 bits and read as negative.
        this.optionCode = (int) Long.parseLong(BytesUtil.bytesToHexString(optionCodeTag), 16);

        // 错误码
        this.errorCode = scanRecord[23];
        // 设备状态
        this.deviceStatus = scanRecord[24];


        FrameType frameTypeKey = FrameType.TAG_STATUS_FRAME;
        // The frame also takes the current rssi, which is set only through setRssi.
        TagStatusFrame tagStatusFrame = new TagStatusFrame(frameTypeKey, this.temperature, this.imageID, this.timeSinceBoot, this.rssi, this.deviceStatus, this.optionCode, this.errorCode);
        addFrameType(frameTypeKey, tagStatusFrame);
        addFrameAdvRecord(frameTypeKey, this.scanRecord);
    }

    public void dealTagStatus2(byte[] scanRecord) {
        // Needs indices 0 to 20. Temperature, optionCode and deviceStatus are not touched by this
        // record type.
        if (scanRecord == null || scanRecord.length < 21) {
            return;
        }
        int versionFlag = scanRecord[8];

        dealSides(versionFlag);
        // Binary digits 1 and 2 of byte 9 give a value from 0 to 3.
        this.advertisingTimeoutIndicator = Integer.parseInt(BytesUtil.byteToBinaryString(scanRecord[9]).substring(1, 3), 2);

        byte[] imageIDTag = new byte[4];
        System.arraycopy(scanRecord, 10, imageIDTag, 0, imageIDTag.length);
        ByteUtil.reverse(imageIDTag);
        this.imageID = BytesUtil.bytesToHexString(imageIDTag);

        // timeSinceBoot
        byte[] timeSinceBootTag = new byte[4];
        System.arraycopy(scanRecord, 14, timeSinceBootTag, 0, timeSinceBootTag.length);
        ByteUtil.reverse(timeSinceBootTag);
        String timeFormat = "";
        for (int i = 0; i < timeSinceBootTag.length; i++) {
            String hex = Integer.toHexString(timeSinceBootTag[i]);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            timeFormat = timeFormat + hex.substring(hex.length() - 2);
        }
        this.timeSinceBoot = Long.parseLong(timeFormat, 16);

        // 错误码
        this.errorCode = scanRecord[20];



        FrameType frameTypeKey = FrameType.TAG_STATUS_V2_FRAME;
        TagStatusV2Frame tagStatusFrame = new TagStatusV2Frame(frameTypeKey, this.advertisingTimeoutIndicator, this.imageID, this.timeSinceBoot, this.errorCode);
        addFrameType(frameTypeKey, tagStatusFrame);
        addFrameAdvRecord(frameTypeKey, this.scanRecord);
    }

    public String getAdvRecord(FrameType frameTypeKey) {
        return frameAdvRecordMap.get(frameTypeKey);
    }

    public int getAdvertisingTimeoutIndicator() {
        return advertisingTimeoutIndicator;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the live map, so changes made by the caller affect this tag.
     */
    public HashMap<FrameType, String> getFrameAdvRecordMap() {
        return frameAdvRecordMap;
    }

    public String getImageID() {
        return imageID;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMacAddressFormatted() {
        return macAddressFormatted;
    }

    public MinewFrame getMinewFrame(FrameType frameType) {
        return mMinewFrameMap.get(frameType);
    }

    /**
     * Returns the live map, so changes made by the caller affect this tag.
     */
    public HashMap<FrameType, MinewFrame> getMinewFrameMap() {
        return mMinewFrameMap;
    }

    public String getName() {
        return name;
    }

    public int getOptionCode() {
        return optionCode;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public int getSides() {
        return sides;
    }

    public int getTemperature() {
        return temperature;
    }

    public long getTimeSinceBoot() {
        return timeSinceBoot;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ConnectionState getmConnectionState() {
        return mConnectionState;
    }

    public HashMap<FrameType, MinewFrame> getmMinewFrameMap() {
        return mMinewFrameMap;
    }

    /**
     * No device info means false. No product id means true. Otherwise the indicator, which starts
     * at 1, must have been set to 0 by a dealTagStatus2 record.
     */
    public boolean isConnectable() {
        if (deviceInfo == null) {
            return false;
        }
        String productId = null;
        if (this.deviceInfo != null){
            if (!TextUtils.isEmpty(this.deviceInfo.getProductId())){
                productId = this.deviceInfo.getProductId();
            }
        }
        if (productId == null) {
            return true;
        } else {
            // 通过advertising indicator判断可连接性
            return advertisingTimeoutIndicator == 0;
        }
    }

    public boolean isHasProductId() {
        return hasProductId;
    }

    public void setAdvertisingTimeoutIndicator(int advertisingTimeoutIndicator) {
        this.advertisingTimeoutIndicator = advertisingTimeoutIndicator;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setFrameAdvRecordMap(HashMap<FrameType, String> frameAdvRecordMap) {
        this.frameAdvRecordMap = frameAdvRecordMap;
    }

    public void setHasProductId(boolean hasProductId) {
        this.hasProductId = hasProductId;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public void setSides(int sides) {
        this.sides = sides;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTimeSinceBoot(long timeSinceBoot) {
        this.timeSinceBoot = timeSinceBoot;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setmConnectionState(ConnectionState mConnectionState) {
        this.mConnectionState = mConnectionState;
    }

    public void setmMinewFrameMap(HashMap<FrameType, MinewFrame> mMinewFrameMap) {
        this.mMinewFrameMap = mMinewFrameMap;
    }

    @Override
    public String toString() {
        return "ESLDevice{" +
                "mMinewFrameMap=" + mMinewFrameMap +
                ", frameAdvRecordMap=" + frameAdvRecordMap +
                ", mConnectionState=" + mConnectionState +
                ", macAddress='" + macAddress + '\'' +
                ", name='" + name + '\'' +
                ", deviceInfo=" + deviceInfo +
                ", rssi=" + rssi +
                ", timestamp=" + timestamp +
                ", advertisingTimeoutIndicator=" + advertisingTimeoutIndicator +
                ", sides=" + sides +
                ", batteryLevel=" + batteryLevel +
                ", temperature=" + temperature +
                ", imageID='" + imageID + '\'' +
                ", timeSinceBoot=" + timeSinceBoot +
                ", deviceStatus=" + deviceStatus +
                ", optionCode=" + optionCode +
                ", errorCode=" + errorCode +
                '}';
    }

    /**
     * Sets the timestamp to the current time, the same way the constructor does.
     */
    public void updateTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }


}
