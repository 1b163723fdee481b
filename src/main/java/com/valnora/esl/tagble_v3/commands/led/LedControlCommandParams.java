/*
 * Carries the five LED settings and the option code unchanged; its constructor checks nothing, so
 * a direct caller can store any int values.
 */
package com.valnora.esl.tagble_v3.commands.led;

/**
 * LED灯控制命令参数封装类
 */
public class LedControlCommandParams {
    private final int colorTable;
    private final int periodCount;
    private final int onTimeMs;
    private final int offTimeMs;
    private final int brightness;
    /**
     * Boxed, so a direct caller may pass null, whereas LedControlCommandBuilder always supplies a
     * primitive value.
     */
    private final Long optionCode;

    public LedControlCommandParams(
            int colorTable,
            int periodCount,
            int onTimeMs,
            int offTimeMs,
            int brightness,
            Long optionCode) {
        this.colorTable = colorTable;
        this.periodCount = periodCount;
        this.onTimeMs = onTimeMs;
        this.offTimeMs = offTimeMs;
        this.brightness = brightness;
        this.optionCode = optionCode;
    }

    public int getColorTable() {
        return colorTable;
    }

    public int getPeriodCount() {
        return periodCount;
    }

    public int getOnTimeMs() {
        return onTimeMs;
    }

    public int getOffTimeMs() {
        return offTimeMs;
    }

    public int getBrightness() {
        return brightness;
    }

    public Long getOptionCode() {
        return optionCode;
    }
}
