/*
 * Holds the QR code type, interval type, interval length and content as given, with no checks and
 * no option code.
 */
package com.valnora.esl.tagble_v3.commands.qrcode;

/**
 * 二维码命令参数封装类
 */
public class QRCodeCommandParams {
    private final int qrcodeType;
    private final int intervalType;
    private final int intervalLength;
    /**
     * QRCodeCommandBuilder rejects null and empty content before calling here, but this
     * constructor itself accepts both.
     */
    private final String qrcodeContent;

    public QRCodeCommandParams(
            int qrcodeType,
            int intervalType,
            int intervalLength,
            String qrcodeContent) {
        this.qrcodeType = qrcodeType;
        this.intervalType = intervalType;
        this.intervalLength = intervalLength;
        this.qrcodeContent = qrcodeContent;
    }

    public int getQrcodeType() {
        return qrcodeType;
    }

    public int getIntervalType() {
        return intervalType;
    }

    public int getIntervalLength() {
        return intervalLength;
    }

    public String getQrcodeContent() {
        return qrcodeContent;
    }
}
