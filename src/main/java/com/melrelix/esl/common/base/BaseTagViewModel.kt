/*
 * Base ViewModel whose repository reports through a TagMutableLiveData: the final initialRepo
 * ignores its argument, stores a new TagMutableLiveData in responseMsgLiveData and hands it to the
 * subclass's initialTagRepo.
 */
package com.melrelix.esl.common.base

import androidx.lifecycle.MutableLiveData

import com.melrelix.common.base.BaseViewModel
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.network.base.BaseTagRepo

abstract class BaseTagViewModel<K : BaseTagRepo> : BaseViewModel<K>() {

    final override fun initialRepo(msgLiveData: MutableLiveData<ResponseMsgBean>): K {
        responseMsgLiveData = TagMutableLiveData()
        return initialTagRepo(responseMsgLiveData as TagMutableLiveData<ResponseMsgBean>)
    }

    abstract fun initialTagRepo(msgLiveData: TagMutableLiveData<ResponseMsgBean>): K

}
