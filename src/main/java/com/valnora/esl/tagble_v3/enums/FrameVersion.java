/*
 * Maps a frame version byte to a named version. The frame parsers compare data[8] against
 * getFrameVersionValue for every constant, so each value must stay unique and within 0 to 127. A
 * Java byte is signed, so a code of 0x80 or above could never equal the byte that is read.
 */
package com.valnora.esl.tagble_v3.enums;

/**
 * 帧版本枚举
 * 功能：定义设备帧版本
 */
public enum FrameVersion {
    /**
     * The constructor takes the name first and then the value, the reverse of FrameType.
     */
    VERSION_STANDARD_0("Standard_0", 0x00),
    VERSION_STANDARD_1("Standard_1", 0x01),
    VERSION_DOUBLE("Double", 0x04),
    VERSION_STORAGE("Storage", 0x07),
    VERSION_V("V", 0x08),
    VERSION_SINGLE_9("Single_9", 0x09),
    VERSION_SINGLE_10("Single_10", 0x0A),
    VERSION_ULTRATHIN("Ultrathin", 0x0B),
    VERSION_ULTRATHIN_SINGLE("Ultrathin Single", 0x0D),
    VERSION_DOUBLE_SINGLE("Double Single", 0x0E),
    VERSION_V_SINGLE("V Single", 0x0F),
    VERSION_INCH_THIN("Inch Thin", 0x10),
    VERSION_INCH_THIN_SINGLE("Inch Thin Single", 0x11),
    VERSION_INCH_THIN_19_SINGLE("Inch Thin 19", 0x13),
    VERSION_SEVEN_COLOR_SINGLE( "Seven_color_single",0x15),
    VERSION_FIVE("screen_five",0x1A),
    /**
     * A byte that matches no constant leaves the frame's version unchanged rather than setting it
     * to this one.
     */
    VERSION_OTHER("version_other", 0x63);

    private int frameVersionValue;
    private String frameVersionName;

    FrameVersion(String frameVersionName, int frameVersionValue) {
        this.frameVersionValue = frameVersionValue;
        this.frameVersionName = frameVersionName;
    }

    public String getFrameVersionName() {
        return frameVersionName;
    }

    public int getFrameVersionValue() {
        return frameVersionValue;
    }
}
