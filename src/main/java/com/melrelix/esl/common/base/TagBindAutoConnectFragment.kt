/*
 * A fragment base that connects to one BLE tag while its view exists. initView reads mac and
 * macAddress from the arguments and starts connect only for offline devices. connect waits for
 * both addresses, and doConnect fetches the tag's activekey when none is cached and hands it to
 * tagBleManager. startConnect then connects through GlobalConnectInBackgroundUtil. On failure,
 * connectListener retries every 2 seconds until isStopReconnect is set. cancelConnect, run from
 * onDestroyView and changeMac, stops every pending retry.
 */
package com.melrelix.esl.common.base

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import app.resource.StringResourceIds
import com.melrelix.common.util.MacFormatUtils
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.ble.GlobalConnectInBackgroundUtil
import com.melrelix.esl.common.vm.TagViewModel
import com.valnora.esl.tagble_v3.enums.ConnectionState
import com.valnora.esl.tagble_v3.manager.MTTagBleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

abstract class TagBindAutoConnectFragment(@LayoutRes contentLayoutId: Int) :
    MyBaseTagFragment(contentLayoutId) {

    /**
     * Assigned in initView, so it must not be read before that.
     */
    lateinit var tagViewModel: TagViewModel
    var mac: String? = null
    var macAddress: String? = null
    var connectSuccess = false
    //        等待activekey
    var key: String? = null
    /**
     * Read from the arguments. Only when it is true does initView start connecting on its own.
     */
    var isOffLine = false

    //    是否已经开始刷图
    var isStopReconnect = false

    //    是否开始连接
    var isConnecting = false
    /**
     * All polling and retry runnables go through this main-thread handler, so
     * removeCallbacksAndMessages(null) in cancelConnect cancels them all at once.
     */
    var mainThreadHandler: Handler = Handler(Looper.getMainLooper())

    val tagBleManager: MTTagBleManager by lazy {
        return@lazy MTTagBleManager.getInstance()
    }


    private fun cancelConnect() {
        eLog("cancelConnect")
        // The flag is set before the queue is cleared, so a retry that onFail posts later still
        // sees it and skips reconnecting.
        isStopReconnect = true
        mainThreadHandler.removeCallbacksAndMessages(null)
        GlobalConnectInBackgroundUtil.finishConnect()
    }

    private val connectListener = object : GlobalConnectInBackgroundUtil.oResultListener {
        override fun onSuccess() {
            this@TagBindAutoConnectFragment.eLog(javaClass.simpleName + " connectSuccess")
            connectSuccess = true
            isConnecting = false
        }

        override fun onFail(macAddress: String, msg: String) {
            this@TagBindAutoConnectFragment.eLog(javaClass.simpleName + " onFail msg=" + msg)
            isConnecting = false
            connectSuccess = false
            // Retries after 2000 ms through doConnect, which reuses the cached key instead of
            // fetching it again.
            mainThreadHandler.postDelayed({
                if (!isStopReconnect) {
                    doConnect()
                } else {
                    this@TagBindAutoConnectFragment.eLog(javaClass.simpleName + " 已经开始刷图 不重连")
                }
            }, 2000)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        tagViewModel = initViewModel(TagViewModel::class.java)
        // !! throws if an argument is missing. An empty string still passes and is caught later by
        // connect's emptiness check.
        mac = requireArguments().getString("mac")!!
        macAddress = requireArguments().getString("macAddress")!!
        isOffLine = requireArguments().getBoolean("isOffLine", false)

        if (isOffLine) {
            eLog("单机版设备 开始连接")
            connect()
        }
    }

    /**
     * Re-posts itself every 2 seconds until both addresses are non-empty. Only cancelConnect
     * clearing the handler stops it sooner.
     */
    private fun checkMacIsNotNull() {
        mainThreadHandler.postDelayed({
            if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(mac)) {
                checkMacIsNotNull()
            } else {
                doConnect()
            }
        }, 2000)
    }

    private fun doConnect() {
        if (!TextUtils.isEmpty(key)) {
            startConnect()
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                // The callback stores the activekey. The lowercased mac is converted by
                // MacFormatUtils into the address form that setKey receives.
                tagViewModel.findByMac(mac!!.lowercase(Locale.getDefault()), {
                    key = it.activekey

                    if (!TextUtils.isEmpty(key)) {
                        tagBleManager.setKey(
                            MacFormatUtils.macToMacAddress(mac!!.lowercase(Locale.getDefault())),
                            key
                        )
                        // The view check skips connecting when the view was destroyed while the
                        // lookup ran.
                        if (view != null) startConnect()
                    } else {
                        ToastUtil.showToast(getString(StringResourceIds.error_data))
                    }
                })
                    .collect {
                        // For each value the flow emits, the loading dialog is dismissed and its
                        // msg is shown.
                        dismissLoadingDialog()
                        ToastUtil.showToast(it.msg)

                    }
            }
        }
    }


    internal fun startConnect() {
        eLog(javaClass.simpleName + " 连接未成功，重新连接")
        // Blocks overlapping attempts. The listener's onSuccess or onFail clears the flag, and so
        // does changeMac.
        if (isConnecting) {
            eLog(javaClass.simpleName + " 正在连接中,不能再次点击连接")
            return
        }
        isConnecting = true
        GlobalConnectInBackgroundUtil.startConnect(this, macAddress!!, connectListener)
    }


    /**
     * The key is cleared so the new tag's key is fetched. Retries are cancelled and the old
     * address disconnected before it is overwritten. isStopReconnect is reset because
     * cancelConnect set it.
     */
    fun changeMac(mMac: String, mMacAddress: String) {
        key = null
        cancelConnect()
        tagBleManager.disConnect(macAddress)
        mac = mMac
        macAddress = mMacAddress
        connectSuccess = false
        isStopReconnect = false
        isConnecting = false
        connect()
    }


    fun connect() {
        eLog(javaClass.simpleName + " 开始连接 " + mac)
        // An already completed connection makes this a no-op.
        if (isConnect()) {
            return
        }

        if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(mac)) {
            checkMacIsNotNull()
            return
        }
        doConnect()
    }

    fun isConnect() = tagBleManager.getDeviceState(
        macAddress
    ) == ConnectionState.Connect_Complete

    override fun onDestroyView() {
        super.onDestroyView()
        eLog(javaClass.simpleName + " onDestroyView")
        cancelConnect()
    }


}
