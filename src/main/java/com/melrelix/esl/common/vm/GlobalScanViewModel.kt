/*
 * Drives BLE scanning and tag connections through DeviceRepo, running each repository call in its
 * own coroutine on the IO dispatcher in viewModelScope. startScan forwards each scan result list
 * to GlobalScanDeviceUtil.listBindData. Only the scan coroutine is kept in scanJob, so cancelScan
 * leaves connect and disconnect calls running.
 */
package com.melrelix.esl.common.vm

import androidx.lifecycle.viewModelScope
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.common.BaseTagApp
import com.melrelix.esl.common.base.BaseTagViewModel
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import com.melrelix.esl.common.repo.DeviceRepo
import com.valnora.esl.tagble_v3.bean.TagModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GlobalScanViewModel : BaseTagViewModel<DeviceRepo>() {

    override fun initialTagRepo(msgLiveData: TagMutableLiveData<ResponseMsgBean>): DeviceRepo {
        return DeviceRepo(BaseTagApp.instance.applicationContext, msgLiveData)
    }

    private var scanJob: Job? = null

    fun startScan() {
        // A repeated start cancels the earlier scan coroutine, so only one scan feeds listBindData
        // at a time.
        scanJob?.cancel()
        scanJob = viewModelScope.launch(Dispatchers.IO) {
            // Scan for one hour
            repo.startScan(3600000L) { list ->
                GlobalScanDeviceUtil.listBindData(list)
            }
        }
    }

    interface ScanResultListener {
        fun onScan(list: ArrayList<TagModule>)
    }


    private fun stopScan() {
        viewModelScope.launch(Dispatchers.IO) {
            repo.stopScan()
        }
    }

    /**
     * Cancelling scanJob does not itself call repo.stopScan, so stopScan launches that call as a
     * separate coroutine right after.
     */
    fun cancelScan() {
        scanJob?.cancel()
        stopScan()
    }

    fun connectTagDevice(macAddress: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.connectTagDevice(macAddress)
        }
    }

    fun disconnectTagDevice(macAddress: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.disconnectTagDevice(macAddress)
        }
    }
}
