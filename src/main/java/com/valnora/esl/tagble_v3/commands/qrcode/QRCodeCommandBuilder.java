/*
 * Checks QR code settings and builds a QRCode command from them plus an option code. Type,
 * interval type and interval length must each fit 0 to 255, and the content must be non-null and
 * non-empty. The first failing check throws IllegalArgumentException. Unlike the LED and
 * GetAdvInterval builders, this one keeps the option code only on the builder, since
 * QRCodeCommandParams has no field for it.
 */
package com.valnora.esl.tagble_v3.commands.qrcode;

import command.Command;

/**
 * 二维码命令构建器
 */
public class QRCodeCommandBuilder implements Command {
    private final QRCodeCommandParams params;
    /**
     * Sole holder of the option code; the object returned by getParams carries none, so the code
     * is reachable only through getOptionCode.
     */
    private final Long optionCode;

    /**
     * 构造一个二维码命令
     *
     * @param qrcodeType 二维码类型（0~255）
     * @param intervalType 间隔类型（0~255）
     * @param intervalLength 间隔长度（0~255）
     * @param qrcodeContent 二维码内容
     * @param optionCode 命令唯一标识
     */
    public QRCodeCommandBuilder(
            int qrcodeType,
            int intervalType,
            int intervalLength,
            String qrcodeContent,
            long optionCode) {
        
        // Each range check tests both ends, so negative values and values above 255 both throw.
        if (qrcodeType < 0 || qrcodeType > 255) {
            throw new IllegalArgumentException("qrcodeType must be 0~255");
        }
        if (intervalType < 0 || intervalType > 255) {
            throw new IllegalArgumentException("intervalType must be 0~255");
        }
        if (intervalLength < 0 || intervalLength > 255) {
            throw new IllegalArgumentException("intervalLength must be 0~255");
        }
        // isEmpty rejects only length zero, so whitespace such as " " still passes.
        if (qrcodeContent == null || qrcodeContent.isEmpty()) {
            throw new IllegalArgumentException("qrcodeContent cannot be null or empty");
        }
        
        this.params = new QRCodeCommandParams(qrcodeType, intervalType, intervalLength, qrcodeContent);
        this.optionCode = optionCode;
    }

    /**
     * 构造一个二维码命令，自动生成optionCode
     * 
     * @param qrcodeType 二维码类型（0~255）
     * @param intervalType 间隔类型（0~255）
     * @param intervalLength 间隔长度（0~255）
     * @param qrcodeContent 二维码内容
     */
    public QRCodeCommandBuilder(
            int qrcodeType,
            int intervalType,
            int intervalLength,
            String qrcodeContent) {
        
        if (qrcodeType < 0 || qrcodeType > 255) {
            throw new IllegalArgumentException("qrcodeType must be 0~255");
        }
        if (intervalType < 0 || intervalType > 255) {
            throw new IllegalArgumentException("intervalType must be 0~255");
        }
        if (intervalLength < 0 || intervalLength > 255) {
            throw new IllegalArgumentException("intervalLength must be 0~255");
        }
        if (qrcodeContent == null || qrcodeContent.isEmpty()) {
            throw new IllegalArgumentException("qrcodeContent cannot be null or empty");
        }
        
        // Whole seconds via integer division, e.g. 42999 ms gives 42; this value is not passed to
        // the params constructor.
        long optionCode = System.currentTimeMillis() / 1000;
        this.params = new QRCodeCommandParams(qrcodeType, intervalType, intervalLength, qrcodeContent);
        this.optionCode = optionCode;
    }

    @Override
    public String getType() {
        return "QRCode";
    }

    @Override
    public Object getParams() {
        return this.params;
    }

    @Override
    public boolean needsOptionCode() {
        return true;
    }

    @Override
    public Long getOptionCode() {
        return optionCode;
    }
}
