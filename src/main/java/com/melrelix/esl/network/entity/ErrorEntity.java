/*
 * Carries an error code, a message and an optional cause; constructors that take no code leave
 * errorCode at 0, and those without a Throwable leave e null, so getE can return null.
 */
package com.melrelix.esl.network.entity;

public class ErrorEntity {
    private int errorCode;
    private String errorMsg;
    private Throwable e;

    public ErrorEntity(int i, String str) {
        this.errorCode = i;
        this.errorMsg = str;
    }

    public ErrorEntity(int i, String str, Throwable th) {
        this.errorCode = i;
        this.errorMsg = str;
        this.e = th;
    }

    public ErrorEntity(String str) {
        this.errorMsg = str;
    }

    public ErrorEntity(String str, Throwable th) {
        this.errorMsg = str;
        this.e = th;
    }

    public Throwable getE() {
        return this.e;
    }

    /**
     * Returns 0 when built by a constructor without a code, so that case cannot be told apart from
     * an explicit code of 0.
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setE(Throwable th) {
        this.e = th;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public void setErrorMsg(String str) {
        this.errorMsg = str;
    }
}
