package com.valnora.esl.tagble_v3.interfaces;

import com.valnora.esl.tagble_v3.enums.ConnectionState;

/**
 * Implementations receive every state change for every device, keyed by address.
 */
public interface OnConnStateListener {
    /**
     * 设备连接状态更新回调
     *
     * @param deviceAddress 设备地址
     * @param connState     当前连接状态
     */
    void onUpdateConnState(String deviceAddress, ConnectionState connState);
}
