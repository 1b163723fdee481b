/*
 * Runs one BLE tag connection at a time through the shared MTTagBleManager and reports the outcome
 * through a result listener. startConnect records the start time, the fragment and the listener,
 * registers the state listener and then shows a waiting dialog before asking the view model to
 * connect. When the manager reports Connect_Complete, the flow unregisters, logs the elapsed time
 * and reports success. When it reports Disconnect, the flow reports a localized failure. Both
 * outcomes end in exit, which drops the registration and the result listener. All of this state
 * lives in the singleton, so a second startConnect overwrites the first.
 */
package com.melrelix.esl.common.ble

import androidx.fragment.app.Fragment

import app.resource.StringResourceIds

import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.valnora.esl.tagble_v3.enums.ConnectionState
import com.valnora.esl.tagble_v3.interfaces.OnConnStateListener
import com.valnora.esl.tagble_v3.manager.MTTagBleManager
import com.valnora.esl.tagble_v3.utils.LogUtil

/**
 * desc：连接标签
 */
object GlobalConnectDeviceUtil : GlobalConnectInterface {
    private var listener: oResultListener? = null
    private var fragment: Fragment? = null
    /**
     * Reset by startConnect and read by bindTag for the log; for example, a start at 1000 ms and
     * completion at 3500 ms logs 2500.
     */
    private var startTime = System.currentTimeMillis()
    private val tagBleManager by lazy { MTTagBleManager.getInstance() }

    private val connectionListener by lazy {
        OnConnStateListener { address, state ->
            when (state) {
                ConnectionState.Connect_Complete -> {
                    listener?.dismissDialog()
                    bindTag()
                }

                ConnectionState.Disconnect -> {
                    fragment?.let {
                        // context is null once the fragment is detached; the message then becomes
                        // an empty string through orEmpty.
                        connectFail(address, it.context?.getString(StringResourceIds.disconnect_error2).orEmpty())
                    }
                }

                else -> {}
            }
        }
    }


    private fun bindTag() {
        // Unregistering before reporting success means no later state event from the manager
        // reaches this flow; exit clears it again.
        tagBleManager.setOnConnStateListener(null)
        LogUtil.e("耗时【连接时间】=" + (System.currentTimeMillis() - startTime))
        connectSuccess()
    }

    /**
     *  连接设备
     */
    private fun connect(deviceVM: DeviceViewModel?, macAddress: String) {
        // With no recorded fragment, no dialog is shown and no connect request is issued, but the
        // state listener set in startConnect stays registered.
        fragment?.let {
            listener?.showDialog(it.getString(StringResourceIds.connecting))
            deviceVM?.connectTagDevice(macAddress)
        }
    }


    private fun connectFail(macAddress: String, msg: String) {
        listener?.dismissDialog()
        listener?.onFail(macAddress, msg)
        exit()
    }

    private fun connectSuccess() {
        listener?.dismissDialog()
        listener?.onSuccess()
        exit()

    }

    private fun exit() {
        removeBleManagerListener()
        // Clearing the listener makes any further dialog or result call here a no-op until the
        // next startConnect.
        listener = null
    }

    private fun initBleManagerListener() {
        tagBleManager.setOnConnStateListener(connectionListener)
    }

    private fun removeBleManagerListener() { //取消监听
        tagBleManager.setOnConnStateListener(null)
    }

    interface oResultListener {
        fun showDialog(msg: String, backPressedListener: OnBackPressedListener<WaitDialog>? = null)
        fun dismissDialog()
        fun onFail(macAddress: String, msg: String)
        fun onSuccess()
    }

    /**
     * 开始连接
     */
    fun startConnect(
        deviceVM: DeviceViewModel,
        baseTagFragment: Fragment, macAddress: String,
        resultListener: oResultListener
    ) {
        startTime = System.currentTimeMillis()
        //标记 fragment ，监听时使用
        fragment = baseTagFragment
        // The listener must be stored before the state listener is registered and the connect
        // starts, so an early state event can still find a receiver.
        listener = resultListener
        initBleManagerListener()
        connect(deviceVM, macAddress)
    }

}
