/*
 * Base repository for tag API calls that exposes the token, store id, EslApi instance and Gson
 * helpers taken from BaseApplication and TagApiProvider. Each executeX runs the matching apiCall
 * function for one of the four response envelope types. It then hands the result to the matching
 * commonCodeHandle, which posts code 14002 to responseMsgLiveData inherited from BaseRepo. The
 * constructor's liveData is also public, and BasePagingSource posts its other failure codes there.
 */
package com.melrelix.esl.network.base

import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData

import com.melrelix.common.base.BaseApplication
import com.melrelix.common.base.BaseRepo
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.esl.network.apiCall
import com.melrelix.esl.network.apiCall2
import com.melrelix.esl.network.apiCall3
import com.melrelix.esl.network.apiCall4
import com.melrelix.esl.network.apiCallTransformEntity
import com.melrelix.esl.network.apiCallTransformList
import com.melrelix.esl.network.EslApi
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.ResponseResult2
import com.melrelix.esl.network.response.ResponseResult3
import com.melrelix.esl.network.response.ResponseResult4

import config.TagApiProvider

import okhttp3.ResponseBody

import retrofit2.Call

abstract class BaseTagRepo(val liveData: MutableLiveData<ResponseMsgBean>) : BaseRepo(liveData) {

    /**
     * This is read on every call, so it reflects whatever BaseApplication holds at that moment.
     */
    fun getToken(): String = BaseApplication.token

    fun getStoreId(): String = BaseApplication.storeId

    /**
     * Without JvmName, this property's getter would be named getStoreId on the JVM and clash with
     * the function above.
     */
    @get:JvmName("storeId")
    val storeId: String get() = getStoreId()

    /**
     * This asks the provider on every call rather than caching an instance here.
     */
    fun getTagApi(): EslApi = TagApiProvider.provideTagApi()

    /**
     * JvmName is needed for the same reason as storeId: the default getter name would clash with
     * getTagApi().
     */
    @get:JvmName("tagApi")
    val tagApi: EslApi get() = getTagApi()

    /**
     * Overrides must call super (CallSuper) so that code 14002 is still posted; every other code
     * is left to the caller.
     */
    @CallSuper
    protected open fun commonCodeHandle(response: ResponseResult<*>) {
        if (response.code == 14002) {
            responseMsgLiveData.postValue(ResponseMsgBean(response.code, response.msg))
        }
    }

    @CallSuper
    protected open fun commonCodeHandle2(response: ResponseResult2<*>) {
        if (response.code == 14002) {
            responseMsgLiveData.postValue(ResponseMsgBean(response.code, response.msg))
        }
    }

    @CallSuper
    protected open fun commonCodeHandle3(response: ResponseResult3<*>) {
        if (response.code == 14002) {
            responseMsgLiveData.postValue(ResponseMsgBean(response.code, response.msg))
        }
    }

    @CallSuper
    protected open fun commonCodeHandle4(response: ResponseResult4<*>) {
        if (response.code == 14002) {
            responseMsgLiveData.postValue(ResponseMsgBean(response.code, response.msg))
        }
    }

    /**
     * apply runs the handler for its side effect and returns the same response, so the caller
     * receives it unchanged.
     */
    suspend fun <T> execute(call: Call<ResponseResult<T>>): ResponseResult<T> =
        apiCall(call).apply(::commonCodeHandle)

    suspend fun <T> execute2(call: Call<ResponseResult2<T>>): ResponseResult2<T> =
        apiCall2(call).apply(::commonCodeHandle2)

    suspend fun <T> execute3(call: Call<ResponseResult3<T>>): ResponseResult3<T> =
        apiCall3(call).apply(::commonCodeHandle3)

    suspend fun <T> execute4(call: Call<ResponseResult4<T>>): ResponseResult4<T> =
        apiCall4(call).apply(::commonCodeHandle4)

    /**
     * The transform receives a String and builds the payload from it; the result gets the same
     * 14002 check as execute.
     */
    suspend fun <T> executeTransformEntity(call: Call<ResponseBody>, transform: (String) -> T): ResponseResult<T> =
        apiCallTransformEntity(call, transform).apply(::commonCodeHandle)

    /**
     * This works like executeTransformEntity, but the transform yields a list, and the result is
     * still typed ResponseResult<T>.
     */
    suspend fun <T> executeTransformList(call: Call<ResponseBody>, transform: (String) -> List<T>): ResponseResult<T> =
        apiCallTransformList(call, transform).apply(::commonCodeHandle)

    /**
     * Serialises with the shared Gson instance from BaseApplication, the same one fromJson uses.
     */
    fun toJson(obj: Any): String = BaseApplication.gson.toJson(obj)

    fun <T> fromJson(json: String, clazz: Class<T>): T = BaseApplication.gson.fromJson(json, clazz)

}
