package com.valnora.esl.tagble_v3.interfaces;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;

/**
 * Scan control. Results arrive through OnScanTagResultListener; getTagModule looks up a device
 * found by an earlier scan.
 */
public interface OnScanCallback {

    /**
     * 设置默认扫描时间
     *
     * @param scanTime 扫描时间
     */
    void setDefaultScanTime(long scanTime);

    /**
     * 开始扫描 - 使用默认扫描时长
     *
     * @param context 上下文
     * @param stateListener   扫描回调
     */
    void startScan(Context context, OnScanTagResultListener stateListener);

    /**
     * 开始扫描
     *
     * @param context 上下文
     * @param time   扫描时长
     * @param stateListener   扫描回调
     */
    void startScan(Context context, long time, OnScanTagResultListener stateListener);

    /**
     * 停止扫描
     *
     * @param context 上下文
     */
    void stopScan(Context context);

    /**
     * 清除扫描结果列表
     */
    void clearScanResult();

    /**
     * 获取TagModule
     *
     * @param macAddress mac地址
     * @return TagModule
     */
    TagModule getTagModule(String macAddress);
}
