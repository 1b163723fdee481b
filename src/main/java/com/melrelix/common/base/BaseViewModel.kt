package com.melrelix.common.base

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melrelix.common.bean.ResponseMsgBean

/**
 * Creates its repo at construction and shares responseMsgLiveData with it, so the screen that
 * observes the channel gets the repo's messages.
 */
abstract class BaseViewModel<K : BaseRepo> : ViewModel() {

    var responseMsgLiveData: MutableLiveData<ResponseMsgBean> = MutableLiveData()

    /**
     * Must stay below responseMsgLiveData, because initializers run in order. initialRepo runs
     * before any subclass field is set.
     */
    val repo: K = initialRepo(responseMsgLiveData)

    abstract fun initialRepo(msgLiveData: MutableLiveData<ResponseMsgBean>): K

    fun getString(@StringRes id: Int): String = BaseApplication.instance.getString(id)
}
