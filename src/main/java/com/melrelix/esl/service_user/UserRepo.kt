/*
 * Wraps the account, language, store and verification-code endpoints of the tag API as suspend
 * calls. Most methods serialize a request object with toJson, wrap it with
 * TagApiProvider.createJsonBody, run the call through the inherited execute, and rebuild the reply
 * as a ResponseMsgBean or ResponseResult. Both login paths call setHost on the shared
 * TagApiProvider before building their body, so that provider's host is changed as a side effect
 * of logging in. Store listing is offered in three forms: a single page, the full list, and a
 * Paging 3 flow backed by BelongPagingSource.
 */
package com.melrelix.esl.service_user

import android.text.TextUtils
import android.util.Log

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.google.gson.Gson
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.CharUtil
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.common.util.eLog
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.entity.FastLoginRequest
import com.melrelix.esl.network.entity.LoginRequest
import com.melrelix.esl.network.entity.RegisterRequest
import com.melrelix.esl.network.entity.addStoreRequest
import com.melrelix.esl.network.entity.bindMobileRequest
import com.melrelix.esl.network.entity.modifyPasswordRequest
import com.melrelix.esl.network.entity.updateStoreRequest
import com.melrelix.esl.network.response.BelongItemData
import com.melrelix.esl.network.response.BelongResponseData
import com.melrelix.esl.network.response.FieldPermission
import com.melrelix.esl.network.response.LoginResponseData
import com.melrelix.esl.network.response.MerchantMsg
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.GetUserInfo
import com.melrelix.esl.network.response.UserInfo

import kotlinx.coroutines.flow.Flow

import config.TagApiProvider

import java.io.UnsupportedEncodingException

/**
 * The live data is only handed to BaseTagRepo; no method in this class reads or posts to it
 * directly.
 */
class UserRepo(liveData: TagMutableLiveData<ResponseMsgBean>) : BaseTagRepo(liveData) {

    suspend fun regiseter(
        language: String,
        mobile: String,
        password: String,
        identifyingCode: String
    ): ResponseMsgBean {
        // The RegisterRequest is sent to the getPhoneOrEmailCode endpoint, and the reply is
        // normalized like the other message-only calls below.
        val json = toJson(RegisterRequest(language, mobile, password, identifyingCode))
        val body = TagApiProvider.createJsonBody(json)
        val responseMsgBean = execute(getTagApi().getPhoneOrEmailCode(body))
        // TextUtils.isEmpty is true for both null and "", so a missing msg becomes "" and callers
        // get a non-null message.
        if (TextUtils.isEmpty(responseMsgBean.msg)) {
            responseMsgBean.msg = ""
        }
        // Only code and msg are copied into a fresh ResponseMsgBean; any other content of the
        // reply is dropped.
        return ResponseMsgBean(responseMsgBean.code, responseMsgBean.msg)
    }

    suspend fun login(
        mobile: String,
        password: String,
        ip: String
    ): ResponseResult<LoginResponseData> {
        val json = toJson(LoginRequest(mobile, password))
        // apply runs setHost on the provider object and then returns that same object, so the body
        // is built after the host is switched to ip.
        val body = TagApiProvider.apply {
            setHost(ip)
        }.createJsonBody(json)
        val responseResult = execute(getTagApi().login(body))
        // Only the code and msg are logged; the token and user data in the result are not written
        // out.
        eLog("esl-v3_network", "result: ${responseResult.code} ${responseResult.msg}")

        return responseResult
    }

    suspend fun fastLogin(
        mobile: String,
        identifyingCode: String,
        ip: String
    ): ResponseResult<LoginResponseData> {
        val json = toJson(FastLoginRequest(mobile, identifyingCode))
        val body = TagApiProvider.apply {
            setHost(ip)
        }.createJsonBody(json)
        // The raw reply carries userInfo as a JSON string. It is parsed here with Gson into
        // UserInfo, while the other four fields are copied as they are. When data is null, the
        // result's data is null too.
        val responseData = with(execute(getTagApi().fastLogin(body))) {
            ResponseResult(
                code,
                msg,
                data?.let {
                    val userInfo = Gson().fromJson(it.userInfo, UserInfo::class.java)
                    LoginResponseData(
                        it.displayGuide,
                        it.hasScene,
                        it.licenseGrant,
                        it.token,
                        userInfo
                    )
                }
            )
        }
        eLog("esl-v3_network", "result: ${responseData.code} ${responseData.msg}")
        return responseData
    }


    /**
     * The id goes straight into the logout call with no request body.
     */
    suspend fun logout(id: String): ResponseMsgBean {
        val responseMsgBean = execute(getTagApi().logout(id))
        if (TextUtils.isEmpty(responseMsgBean.msg)) {
            responseMsgBean.msg = ""
        }
        return ResponseMsgBean(responseMsgBean.code, responseMsgBean.msg)
    }

    suspend fun bindMobile(
        mobile: String,
        userId: String,
        verifyCode: String
    ): ResponseMsgBean {
        // The request holds the mobile, the user id and the verification code, and the next line
        // logs it at error level.
        val json = toJson(bindMobileRequest(mobile, userId, verifyCode))
        Log.e("bindMobile", "bindMobile $json")
        val body = TagApiProvider.createJsonBody(json)
        val responseMsgBean = execute(getTagApi().bindMobile(body))
        if (TextUtils.isEmpty(responseMsgBean.msg)) {
            responseMsgBean.msg = ""
        }
        return ResponseMsgBean(responseMsgBean.code, responseMsgBean.msg)
    }

    suspend fun modifyPassword(
        id: String,
        oldPassword: String,
        newPassword: String,
        rePassword: String
    ): ResponseMsgBean {
        val json = toJson(modifyPasswordRequest(id, oldPassword, newPassword, rePassword))
        val body = TagApiProvider.createJsonBody(json)
        val responseMsgBean = execute(getTagApi().modifyPassword(body))
        if (TextUtils.isEmpty(responseMsgBean.msg)) {
            responseMsgBean.msg = ""
        }
        return ResponseMsgBean(responseMsgBean.code, responseMsgBean.msg)
    }


    suspend fun resetPwd(
        mobile: String,
        password: String,
        identifyingCode: String
    ): ResponseMsgBean {
        // The RegisterRequest type is reused for the reset, with an empty language in place of a
        // real one.
        val json = toJson(RegisterRequest("", mobile, password, identifyingCode))
        val body = TagApiProvider.createJsonBody(json)
        val responseMsgBean = execute(getTagApi().resetPassword(body))
        if (TextUtils.isEmpty(responseMsgBean.msg)) {
            responseMsgBean.msg = ""
        }
        return ResponseMsgBean(responseMsgBean.code, responseMsgBean.msg)
    }

    suspend fun addStore(
        storeNumber: String,
        storeName: String,
        storeAddr: String
    ): ResponseMsgBean {
        // The first field of addStoreRequest is always the fixed string "0"; only the number, name
        // and address come from the caller.
        val json =
            toJson(addStoreRequest("0", storeNumber, storeName, storeAddr))
        Log.e("addStore", "addStore $json")
        val body = TagApiProvider.createJsonBody(json)
        val responseMsgBean = execute(getTagApi().addRegion(body))
        if (TextUtils.isEmpty(responseMsgBean.msg)) {
            responseMsgBean.msg = ""
        }
        return ResponseMsgBean(responseMsgBean.code, responseMsgBean.msg)
    }

    suspend fun editStore(
        id: String,
        storeNumber: String,
        storeName: String,
        storeAddr: String,
        storeScene: String,
        scenePath: String,
        bindServerIp: String,
        active: Int
    ): ResponseMsgBean {
        // All eight arguments are passed positionally into updateStoreRequest, so their order must
        // match that constructor's parameters.
        val json =
            toJson(
                updateStoreRequest(
                    id,
                    storeNumber,
                    storeName,
                    storeAddr,
                    storeScene,
                    scenePath,
                    bindServerIp,
                    active
                )
            )
        Log.e("editStore", "editStore $json")
        val body = TagApiProvider.createJsonBody(json)
        val responseMsgBean = execute(getTagApi().resettingRegion(body))
        if (TextUtils.isEmpty(responseMsgBean.msg)) {
            responseMsgBean.msg = ""
        }
        return ResponseMsgBean(responseMsgBean.code, responseMsgBean.msg)
    }


    /**
     * 获取语言
     */
    suspend fun getLanguage(): ResponseMsgBean {
        // The server language is carried in msg, not in data. An empty or null msg falls back to
        // "zh": a reply with msg "en" yields "en", and one with msg null yields "zh".
        val result = execute(getTagApi().getServerLang())
        eLog(this, result.toString())
        return ResponseMsgBean(
            result.code,
            if (TextUtils.isEmpty(result.msg)) "zh" else result.msg
        )
    }

    /**
     * 切换语言
     */
    suspend fun changeLanguage(language: String): ResponseMsgBean {
        // Unlike most methods here, msg is passed through without the empty-string fallback.
        val result = execute(getTagApi().changeServerLang(language))
        return ResponseMsgBean(result.code, result.msg)
    }


    /**
     * 获取商户信息
     */
    suspend fun queryOperator(): ResponseResult<MerchantMsg> =
        execute(getTagApi().queryOperator())

    /**
     * 管理功能权限
     */
    suspend fun getFieldPermission(): ResponseResult<FieldPermission> =
        executeTransformEntity(getTagApi().getRolePermission(getStoreId())) {
            // executeTransformEntity hands over the raw reply string for the store from
            // getStoreId(). An empty string yields a default FieldPermission with code 200, an
            // empty list and an empty message; anything else is parsed with Gson.
            if (!TextUtils.isEmpty(it)) Gson().fromJson(
                it,
                FieldPermission::class.java
            ) else FieldPermission(
                200,
                arrayListOf(),
                ""
            )
        }


    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(): ResponseResult<GetUserInfo> =
        execute(getTagApi().getUserMessage())

    /**
     * 获取企业信息
     */
    suspend fun getStoreInfo(id: String): ResponseMsgBean {
        // Only code and msg are returned, so any store data in the reply is not surfaced to the
        // caller.
        val result = execute(getTagApi().getEditData(id))
        return ResponseMsgBean(result.code, result.msg)
    }

    /**
     * 获取企业信息分页
     */
    suspend fun listBelongPager2(pageNum: Int, query: String): ResponseResult<BelongResponseData> {
        // The page size is fixed at 10, and the constant 2 is sent as the third argument on every
        // page request. A null msg is turned into "".
        val result = execute(
            getTagApi().getBelongData(
                pageNum,
                10,
                2,
                query
            )
        )
        return ResponseResult(result.code, result.msg ?: "", result.data)
    }

    /**
     * 获取企业信息
     */
    suspend fun listPageAll(query: String): ResponseResult<List<BelongItemData>> {
        // The same constant 2 is passed as the one used by the paged call, and the whole list
        // comes back in data.
        val result = execute(getTagApi().listStores(2, query))
        return ResponseResult(result.code, result.msg ?: "", result.data)
    }

    /**
     * 获取企业信息分页
     */
    @Throws(UnsupportedEncodingException::class)
    fun listBelongPager(query: String = ""): Flow<PagingData<BelongItemData>> {
        // The query is first converted with CharUtil.string2Html, which is why the method declares
        // UnsupportedEncodingException.
        val query2 = CharUtil.string2Html(query)
        // Pages hold 10 items with placeholders off. The factory lambda builds a new
        // BelongPagingSource whenever the Pager asks for one, giving it this repo, the API and the
        // converted query.
        return Pager(
            PagingConfig(10, enablePlaceholders = false)
        ) { BelongPagingSource(this, getTagApi(), query2) }.flow
    }

    suspend fun storeCheckName(
        merchantName: String
    ): ResponseMsgBean {
        // The name is checked against existing regions, with a fixed second argument of 0.
        val result = execute(getTagApi().repeatForRegion(merchantName, 0))
        if (TextUtils.isEmpty(result.msg)) {
            result.msg = ""
        }
        return ResponseMsgBean(result.code, result.msg)
    }

    suspend fun storeCheck(merchantCode: String): ResponseMsgBean {
        // This performs the same duplicate check as storeCheckName, but by store number, and
        // normalizes msg the same way.
        val result = execute(getTagApi().repeatForStoreNum(merchantCode))
        if (TextUtils.isEmpty(result.msg)) {
            result.msg = ""
        }
        return ResponseMsgBean(result.code, result.msg)
    }

    /**
     * 查询系统版本号
     */
    suspend fun getSystemVersion(): ResponseResult<String> =
        execute(getTagApi().getServerVersion())


    /**
     * 邮箱验证码
     */
    suspend fun getEmailVerifyCode(
        type: Int,
        email: String
    ): ResponseResult<Any> {
        // A type of 0 requests the getEmailVerifyCode code; any other value, such as 1 or -1,
        // falls through to the reset-password email code.
        return if (type == 0) {
            execute(getTagApi().getEmailVerifyCode(email))
        } else {
            execute(getTagApi().getResetPwdEmailCode(email))
        }
    }

    /**
     * 验证码
     */
    suspend fun getIdentifyingCode(
        mobile: String
    ): ResponseResult<Any> {
        // The mobile is sent as is, and the raw ResponseResult is returned without any msg
        // normalization.
        return execute(getTagApi().getVerifyCode(mobile))
    }

    /**
     * 手机验证码
     */
    suspend fun getPhoneVerifyCode(
        type: Int,
        mobile: String
    ): ResponseResult<Any> {
        // This mirrors getEmailVerifyCode: a type of 0 requests getPhoneVerifyCode, and every
        // other value requests the reset-password phone code.
        return if (type == 0) {
            execute(getTagApi().getPhoneVerifyCode(mobile))
        } else {
            execute(getTagApi().getResetPwdPhoneCode(mobile))
        }
    }

    suspend fun getBindCode(mobile: String): ResponseResult<Any> {
        // The mobile is passed straight through to getBindCode, and the result is returned
        // unchanged.
        return execute(getTagApi().getBindCode(mobile))
    }

    //网关、标签等统计
    suspend fun belongOverview(storeId: String): BelongOverviewData {
        // The three counts are fetched one after another, not in parallel.
        val gateway = execute(getTagApi().getLccOffline(storeId))
        val tag = execute(getTagApi().getOnOffLine(storeId, 1))
        val lcd = execute(getTagApi().getLcdOnOff(storeId))
        // Only the data of each reply is kept; their codes and messages are discarded, so a failed
        // reply shows up only as whatever data it carried.
        return BelongOverviewData(gateway.data, tag.data, lcd.data)
    }

    /**
     * 是否激活企业
     */
    suspend fun openOrCloseStore(
        merchantCode: String,
        merchantSate: Int
    ): ResponseMsgBean {
        // merchantSate is passed unchanged as the state argument of enableRegion.
        val result =
            execute(getTagApi().enableRegion(merchantCode, merchantSate))
        if (TextUtils.isEmpty(result.msg)) {
            result.msg = ""
        }
        return ResponseMsgBean(result.code, result.msg)
    }

}
