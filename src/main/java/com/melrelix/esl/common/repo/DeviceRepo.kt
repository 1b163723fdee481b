/*
 * Passes BLE tag operations to the shared MTTagBleManager, always using the context given at
 * construction. Connect and disconnect each have two overloads: one takes a TagModule and one
 * takes a MAC string. The TagModule disconnect simply forwards its macAddress. Both startScan
 * overloads adapt OnScanTagResultListener to a single Kotlin callback. The callback receives the
 * list both for interim results and when the scan stops.
 */
package com.melrelix.esl.common.repo

import android.content.Context
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.network.base.BaseTagRepo
import com.valnora.esl.tagble_v3.bean.TagModule
import com.valnora.esl.tagble_v3.interfaces.OnScanTagResultListener
import com.valnora.esl.tagble_v3.manager.MTTagBleManager

class DeviceRepo(
    private val context: Context,
    liveData: TagMutableLiveData<ResponseMsgBean>
) : BaseTagRepo(liveData) {

    /**
     * The manager instance is fetched on first use and kept for this repo.
     */
    private val tagBleManager by lazy {
        MTTagBleManager.getInstance()
    }

    fun connectTagDevice(data: TagModule) {
        tagBleManager.connect(context, data)
    }

    fun disconnectTagDevice(data: TagModule) {
        tagBleManager.disConnect(data.macAddress)
    }

    fun startScan(callback: (ArrayList<TagModule>) -> Unit) {
        tagBleManager.startScan(context, object : OnScanTagResultListener {
            override fun onScanTagResult(scanTagList: MutableList<TagModule>) {
                callback.invoke(scanTagList as ArrayList<TagModule>)
            }

            // The same callback handles the final list, so callers cannot tell a stop from an
            // interim result.
            override fun onStopScan(scanTagList: MutableList<TagModule>) {
                callback.invoke(scanTagList as ArrayList<TagModule>)
            }

        })
    }

    fun stopScan() {
        tagBleManager.stopScan(context)
    }

    fun connectTagDevice(mac: String) {
        tagBleManager.connect(context, mac)
    }

    fun disconnectTagDevice(mac: String) {
        tagBleManager.disConnect(mac)
    }

    /**
     * Same as the other startScan, but it passes scanTime on to the manager to limit the scan.
     */
    fun startScan(scanTime: Long, callback: (ArrayList<TagModule>) -> Unit) {
        tagBleManager.startScan(context, scanTime, object : OnScanTagResultListener {
            override fun onScanTagResult(scanTagList: MutableList<TagModule>) {
                callback.invoke(scanTagList as ArrayList<TagModule>)
            }

            override fun onStopScan(scanTagList: MutableList<TagModule>) {
                callback.invoke(scanTagList as ArrayList<TagModule>)
            }

        })
    }
}
