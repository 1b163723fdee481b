package com.melrelix.common.base

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.melrelix.common.bean.ResponseMsgBean

/**
 * Base of the data repositories; results that the UI must show are posted to responseMsgLiveData,
 * which the owning view model shares with its screen.
 */
abstract class BaseRepo(val responseMsgLiveData: MutableLiveData<ResponseMsgBean>) {

    /**
     * Goes through BaseApplication.instance, so it needs the application's onCreate to have run.
     */
    fun getString(@StringRes id: Int): String = BaseApplication.instance.getString(id)
}
