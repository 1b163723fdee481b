/*
 * Starts a background BLE connection to one tag for a fragment and reports the result to a single
 * callback. `startConnect` records the start time, fragment and callback, registers one shared
 * state listener on the tag manager, then connects on the IO dispatcher. `Connect_Complete` logs
 * the elapsed time and calls `onSuccess`, and `Disconnect` calls `onFail` with a message from the
 * fragment's resources. Call `finishConnect` when done to unregister the state listener and drop
 * the callback.
 */
package com.melrelix.esl.common.ble

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.resource.StringResourceIds
import com.melrelix.common.util.eLog
import com.valnora.esl.tagble_v3.enums.ConnectionState
import com.valnora.esl.tagble_v3.interfaces.OnConnStateListener
import com.valnora.esl.tagble_v3.manager.MTTagBleManager
import com.valnora.esl.tagble_v3.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GlobalConnectInBackgroundUtil {
    private var listener: oResultListener? = null
    private var fragment: Fragment? = null
    private val tagBleManager: MTTagBleManager by lazy { MTTagBleManager.getInstance() }
    /**
     * Reset by each `startConnect`; the log's duration is now minus this, e.g. 3500 − 1000 = 2500
     * ms.
     */
    private var startTime = System.currentTimeMillis()

    private val connectionListener: OnConnStateListener by lazy {
        OnConnStateListener { address, state ->
            when (state) {
                ConnectionState.Connecting -> eLog("GlobalConnectInBackgroundUtil", "Connecting")
                ConnectionState.Connected -> eLog("GlobalConnectInBackgroundUtil", "Connected")
                ConnectionState.Connect_Complete -> {
                    eLog("GlobalConnectInBackgroundUtil", "Connect_Complete")
                    connectComplete()
                }

                ConnectionState.BRUSH_IMAGE -> eLog("GlobalConnectInBackgroundUtil", "BRUSH_IMAGE")
                ConnectionState.Disconnect -> {
                    eLog("GlobalConnectInBackgroundUtil", "Disconnect")
                    // A disconnect is reported only once `startConnect` has set a fragment, since
                    // the message comes from its resources.
                    fragment?.let { f ->
                        connectFail(
                            address!!,
                            f.getString(StringResourceIds.disconnect_error2)
                        )
                    }
                }

                else -> {}
            }
        }
    }
    private fun connect(macAddress: String) {
        val f = fragment ?: return
        // Tied to the fragment's lifecycle, so the connect coroutine is cancelled if that scope
        // ends first.
        f.lifecycleScope.launch(Dispatchers.IO) {
            tagBleManager?.connect(f.requireContext(), macAddress)
        }
    }

    internal fun connectComplete() {
        LogUtil.e("连接成功： 耗时【连接时间】=" + (System.currentTimeMillis() - startTime))
        connectSuccess()
    }

    internal fun connectFail(macAddress: String, msg: String) {
        listener?.onFail(macAddress, msg)
    }

    private fun connectSuccess() {
        listener?.onSuccess()
    }

    private fun initBleManagerListener() {
        tagBleManager.setOnConnStateListener(connectionListener)
    }
    private fun removeBleManagerListener() {
        tagBleManager.setOnConnStateListener(null)
    }

    fun finishConnect() {
        // After this no state events reach the callback, though `fragment` stays set.
        removeBleManagerListener()
        listener = null
    }

    fun startConnect(
        baseTagFragment: Fragment, macAddress: String,
        resultListener: oResultListener
    ) {
        startTime = System.currentTimeMillis()
        fragment = baseTagFragment
        listener = resultListener
        // The listener is registered before connecting so early state changes are not missed.
        initBleManagerListener()
        connect(macAddress)
    }

    interface oResultListener {
        fun onFail(macAddress: String, msg: String)
        fun onSuccess()
    }
}
