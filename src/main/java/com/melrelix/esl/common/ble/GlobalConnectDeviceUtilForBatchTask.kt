/*
 * Drives repeated BLE tag connections for a batch, using the shared MTTagBleManager and a result
 * listener kept in this singleton. startConnect stores the fragment and listener, registers the
 * state listener and requests the connect. Connect_Complete reports success and Disconnect reports
 * a localized failure. Neither outcome unregisters anything, so the registration and result
 * listener stay active across connects until the caller invokes exit.
 */
package com.melrelix.esl.common.ble

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.resource.StringResourceIds

import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.valnora.esl.tagble_v3.enums.ConnectionState
import com.valnora.esl.tagble_v3.interfaces.OnConnStateListener
import com.valnora.esl.tagble_v3.manager.MTTagBleManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GlobalConnectDeviceUtilForBatchTask {

    private var listener: oResultListener? = null
    private var fragment: Fragment? = null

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
                        // Fragment.getString needs the fragment to be attached to a context when
                        // the Disconnect event arrives.
                        connectFail(address, it.getString(StringResourceIds.disconnect_error2))
                    }
                }

                else -> {}
            }
        }
    }

    private fun bindTag() {
        connectSuccess()
    }

    /**
     * 连接设备
     */
    private fun connect(deviceVM: DeviceViewModel?, macAddress: String) {
        fragment?.let {
            listener?.showDialog(it.getString(StringResourceIds.connecting))
            // The coroutine is launched in the fragment's lifecycle scope on Main.
            // connectTagDevice only starts its own IO coroutine in the view model, so this one
            // ends as soon as the request is handed over.
            fragment?.lifecycleScope?.launch(Dispatchers.Main) {
                deviceVM?.connectTagDevice(macAddress)
            }

        }
    }

    /**
     * Unlike the single-connect flow, this leaves both listeners in place, so later state events
     * keep reaching the caller.
     */
    private fun connectFail(macAddress: String, msg: String) {
        listener?.dismissDialog()
        listener?.onFail(macAddress, msg)
    }

    private fun connectSuccess() {
        listener?.dismissDialog()
        listener?.onSuccess()
    }

    /**
     * 初始化 BLEManager 连接监听
     */
    private fun initBleManagerListener() {
        tagBleManager.setOnConnStateListener(connectionListener)
    }

    private fun removeBleManagerListener() { //取消监听
        tagBleManager.setOnConnStateListener(null)
    }

    /**
     * Public because the batch owner decides when the session ends; once it is called, no state
     * events reach this object and result calls do nothing.
     */
    fun exit() {
        removeBleManagerListener()
        listener = null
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
        //标记 fragment ，监听时使用
        fragment = baseTagFragment
        listener = resultListener
        initBleManagerListener()
        connect(deviceVM, macAddress)
    }
}
