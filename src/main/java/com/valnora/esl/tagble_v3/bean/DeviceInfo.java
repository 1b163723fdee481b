/*
 * Plain holder for the device details that TagModule.dealDeviceInfo decodes from an advertising
 * record: firmware version, product id, screen id and double-screen type.
 */
package com.valnora.esl.tagble_v3.bean;

public class DeviceInfo {
    private String firmwareVersion; // 固件版本

    private String productId; // 产品id

    private int screenId;

    /**
     * Set by TagModule to 1 for the double and double-single frame versions and to 2 for the V,
     * V-single and product ids 0075/0076; it stays 0 when none of those apply.
     */
    private int doubleScreenType;

    public int getDoubleScreenType() {
        return doubleScreenType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getProductId() {
        return productId;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setDoubleScreenType(int doubleScreenType) {
        this.doubleScreenType = doubleScreenType;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "firmwareVersion='" + firmwareVersion + '\'' +
                ", productId='" + productId + '\'' +
                ", screenId=" + screenId +
                ", doubleScreenType=" + doubleScreenType +
                '}';
    }
}
