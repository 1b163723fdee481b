package com.valnora.esl.tagble_v3.interfaces;

/**
 * onWriteUpdate carries no MAC address, so a listener shared across devices cannot tell whose
 * progress it is.
 */
public interface OnWriteLargeDataListener {

    /**
     * 写入大文件成功
     * @param macAddress 目标设备mac地址
     */
    void onWriteSuccess(String macAddress);

    /**
     * 写入大文件失败
     * @param code 写大数据操作的结果码
     * @param macAddress 目标设备mac地址
     */
    void onWriteFailed(int code, String macAddress);

    /**
     * 写入大文件进度更新
     * @param process 已写进度
     * @param total 总进度
     */
    void onWriteUpdate(int process, int total);
}
