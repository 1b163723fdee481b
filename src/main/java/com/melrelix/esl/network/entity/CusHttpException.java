/*
 * IOException subtype that keeps its constructor message in its own field, readable through
 * getDetailMessage.
 */
package com.melrelix.esl.network.entity;

import java.io.IOException;

public class CusHttpException extends IOException {
    private String detailMessage;

    public CusHttpException(String str) {
        super(str);
        this.detailMessage = str;
    }

    public String getDetailMessage() {
        return this.detailMessage;
    }
}
