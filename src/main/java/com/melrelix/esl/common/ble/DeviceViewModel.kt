/*
 * Builds a DeviceRepo from the application context and the shared message live data, and passes
 * tag connect requests on to it.
 */
package com.melrelix.esl.common.ble

import androidx.lifecycle.viewModelScope

import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.common.BaseTagApp
import com.melrelix.esl.common.base.BaseTagViewModel
import com.melrelix.esl.common.repo.DeviceRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceViewModel : BaseTagViewModel<DeviceRepo>() {

    private val TAG = "TagModuleViewModel"
    override fun initialTagRepo(msgLiveData: TagMutableLiveData<ResponseMsgBean>): DeviceRepo {
        return DeviceRepo(BaseTagApp.instance.applicationContext, msgLiveData)
    }

    fun connectTagDevice(macAddress:String){
        // The coroutine runs on the IO dispatcher, so the repo's connect work stays off the
        // caller's thread and is tied to the view model's scope.
        viewModelScope.launch (Dispatchers.IO){
            repo.connectTagDevice(macAddress)
        }


    }
}
