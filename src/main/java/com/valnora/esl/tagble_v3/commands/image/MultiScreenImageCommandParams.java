/*
 * Holds per-screen image entries plus an option code, taken either from a caller timestamp or from
 * the current time in seconds; no values are checked.
 */
package com.valnora.esl.tagble_v3.commands.image;

import java.util.List;

/**
 * 发送多屏图片数据命令参数封装类
 */
public class MultiScreenImageCommandParams {
    private final List<ScreenData> screenDataList;
    private final Long optionCode;

    /**
     * 构造一个发送多屏图片数据命令参数
     *
     * @param screenDataList 多屏数据列表
     */
    public MultiScreenImageCommandParams(List<ScreenData> screenDataList) {
        // Integer division drops the milliseconds, e.g. 5999 ms becomes 5, so params made in the
        // same second share a code.
        this(screenDataList, System.currentTimeMillis() / 1000L);
    }

    /**
     * 构造一个发送多屏图片数据命令参数（自定义时间戳）
     *
     * @param screenDataList 多屏数据列表
     * @param optionCode 时间戳（作为optionCode使用）
     */
    public MultiScreenImageCommandParams(List<ScreenData> screenDataList, long optionCode) {
        // The list is stored by reference and may be null or empty; nothing here rejects either
        // case.
        this.screenDataList = screenDataList;
        this.optionCode = optionCode;
    }

    public List<ScreenData> getScreenDataList() {
        return screenDataList;
    }

    public Long getOptionCode() {
        return optionCode;
    }

    /**
     * 单屏数据信息
     */
    public static class ScreenData {
        /**
         * Raw bytes for one screen, kept as passed, alongside the flag telling whether they are
         * compressed.
         */
        private final byte[] imageData;
        private final boolean isCompressed;

        public ScreenData(byte[] imageData, boolean isCompressed) {
            this.imageData = imageData;
            this.isCompressed = isCompressed;
        }

        public byte[] getImageData() {
            return imageData;
        }

        public boolean isCompressed() {
            return isCompressed;
        }
    }
}
