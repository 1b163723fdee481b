package com.valnora.esl.tagble_v3.interfaces;

import com.valnora.esl.tagble_v3.bean.TagModule;

import java.util.List;

/**
 * <p>扫描回调</p>
 */
public interface OnScanTagResultListener {

    /**
     * 扫描到设备监听
     *
     * @param tagModules 扫描到的设备列表
     */
    void onScanTagResult(List<TagModule> tagModules);

    /**
     * <p>扫描停止</p>
     *
     * @param tagModules 扫描到的设备列表
     */
    void onStopScan(List<TagModule> tagModules);
}
