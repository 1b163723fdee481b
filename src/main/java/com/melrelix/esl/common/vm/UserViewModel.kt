/*
 * Runs the user's login, store and language operations through UserRepo and reports results as
 * ResponseMsgBean values, either through liveData builders or as direct suspend results. Both
 * login flows settle on a language code and then hand off to executeLogin. executeLogin records
 * that code in ConstantData, logs in, stores the token and user id, and fetches the full user
 * info. ConstantData and BaseApplication.token are shared state written here, so code that reads
 * them sees the last successful login. Most other methods forward to the repo unchanged, but
 * getUserInfo also caches its result on success.
 */
package com.melrelix.esl.common.vm

import android.text.TextUtils
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.LanguageUtils
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.BaseTagViewModel
import com.melrelix.esl.common.util.DataStoreUtil
import com.melrelix.esl.network.response.GetUserInfo
import com.melrelix.esl.network.response.LoginResponseData
import com.melrelix.esl.service_user.BelongOverviewData
import com.melrelix.esl.service_user.UserRepo
import config.HostConfig
import java.io.UnsupportedEncodingException
import java.util.Locale

class UserViewModel : BaseTagViewModel<UserRepo>() {

    /**
     * The repo is built around the message LiveData passed in, so repo messages reach whoever
     * supplied it.
     */
    override fun initialTagRepo(msgLiveData: TagMutableLiveData<ResponseMsgBean>): UserRepo {
        return UserRepo(msgLiveData)
    }

    /**
     * 通过用户名获取Token，再获取User信息
     */
    suspend fun login(userName: String, password: String, host: String) = liveData {
        // An empty language from LanguageUtils.getAppContextLanguage() falls back to English.
        val lan = LanguageUtils.getAppContextLanguage().language
        if (TextUtils.isEmpty(lan))
            executeLogin(this, Locale.ENGLISH.language, userName, password, host)
        else {
            var hasLan = false
            // Matching is by substring and forEach does not stop early, so executeLogin runs once
            // for every list entry whose first value lan contains, and each run can emit.
            ConstantData.localeLanguageList?.forEach {
                if (lan.contains(it.first)) {
                    hasLan = true

                    executeLogin(this, it.first, userName, password, host)
                }
            }
            // A null language list leaves hasLan false, so this English login also covers that
            // case.
            if (!hasLan) {
                eLog(this@UserViewModel, "未找到“${lan}”对应语言，需要及时支持")
                executeLogin(this, Locale.ENGLISH.language, userName, password, host)
            }
        }
    }

    /**
     * 先设置服务器地址并同步后台语言，再登录
     */
    fun loginGoMeeting(userName: String, password: String, host: String) = liveData {
        // The host is set before the first repo call, getLanguage.
        HostConfig.updateHost(host)
        repo.getLanguage().let {
            // A getLanguage result other than 200 is emitted as is, and no login is attempted.
            if (it.msgCode != 200)
                emit(it)
            else {
                var alreadyInit = false
                // The applied language is preferred, and the system language is consulted only
                // when that is null or empty.
                var language = LanguageUtils.getAppliedLanguage()?.language
                if (TextUtils.isEmpty(language)) language = LanguageUtils.getSystemLanguage().language
                // msg carries the server's language code; if the local language already contains
                // it, login runs with that code and neither the server nor the local language is
                // changed.
                if (!TextUtils.isEmpty(language) && language!!.contains(it.msg)) {
                    alreadyInit = true

                    executeLogin(this, it.msg, userName, password, host)
                } else {
                    // For each entry that matches the local language, the server is switched
                    // first, and login and the local switch to lpcsp.second.second run only when
                    // that change returns 200.
                    ConstantData.localeLanguageList?.forEach { lpcsp ->
                        if (!TextUtils.isEmpty(language) && language!!.contains(lpcsp.first)) {
                            alreadyInit = true
                            repo.changeLanguage(lpcsp.first).let {
                                if (it.msgCode != 200) {
                                    emit(it)
                                } else {
                                    // 语言切换成功！把服务器上的语言切换到本地
                                    executeLogin(this, lpcsp.first, userName, password, host)
                                    // 切换本地语言
                                    LanguageUtils.applyLanguage(lpcsp.second.second)
                                }
                            }
                        }
                    }
                }

                // This is reached when the language is empty or no entry matched, even if a
                // matching changeLanguage failed; in that case a second bean follows, from the
                // English attempt.
                if (!alreadyInit) {
                    eLog(
                        this@UserViewModel,
                        "未找到“${language}”对应语言，需要及时支持"
                    )
                    var bean = repo.changeLanguage(Locale.ENGLISH.language)
                    if (bean.msgCode != 200)
                        emit(bean)
                    else {
                        executeLogin(
                            this,
                            Locale.ENGLISH.language,
                            userName,
                            password,
                            host
                        )
                        // 切换本地语言
                        LanguageUtils.applyLanguage(Locale.ENGLISH)
                    }
                }
            }
        }
    }

    private suspend fun executeLogin(
        liveDataScope: LiveDataScope<ResponseMsgBean>, lan: String, userName: String,
        password: String, host: String
    ) {
        // The language code is written before repo.login, so it is already in ConstantData during
        // that call.
        ConstantData.language = lan
        var loginRepo = repo.login(userName, password, host)
        if (loginRepo.code != 200) {
            liveDataScope.emit(ResponseMsgBean(loginRepo.code, loginRepo.msg))
            return
        }

        // A null data object leaves an empty token and stores an empty userId.
        val loginData = loginRepo.data as LoginResponseData?

        BaseApplication.token = loginData?.token ?: ""

        //获取当前用户信息
        ConstantData.userInfo = loginData?.userInfo
        DataStoreUtil.putData("userId", loginData?.userInfo?.id ?: "")
        // User info is requested only after the token and the userId have been stored.
        var responseRepo = repo.getUserInfo()
        if (responseRepo.code != 200) {
            liveDataScope.emit(ResponseMsgBean(responseRepo.code, responseRepo.msg))
            return
        }

        // On success, the login response's code and msg are emitted, not those of the user-info
        // call.
        ConstantData.getUserInfo = responseRepo.data as GetUserInfo
        liveDataScope.emit(ResponseMsgBean(loginRepo.code, loginRepo.msg))
    }

    /**
     * let on the view model just returns the repo result, so the caller gets the logout response
     * unchanged.
     */
    suspend fun logout(userId: String) = let {
        repo.logout(userId)
    }

    /**
     * 获取当前用户信息
     */
    suspend fun getUserInfo() = let {
        var responseRepo = repo.getUserInfo()
        // The cached user info is replaced only on 200, and the whole response is returned either
        // way.
        if (responseRepo.code == 200)
            ConstantData.getUserInfo = responseRepo.data as GetUserInfo
        responseRepo
    }

    /**
     * 统计
     */
    fun belongOverview() = if (null == ConstantData.belongItemData) liveData {
        emit(
            BelongOverviewData(
                null, null, null
            )
        )
    } else liveData {
        // The empty-id fallback applies if belongItemData becomes null between the check and the
        // emission.
        emit(repo.belongOverview(ConstantData.belongItemData?.id ?: ""))
    }

    /**
     * 获取字段权限
     */
    suspend fun getFieldPermission() = let {
        repo.getFieldPermission()
    }

    /**
     * 分页获取Belong数据
     */
    @Throws(UnsupportedEncodingException::class)
    fun listBelongPagers(queryString: String) = repo.listBelongPager(queryString)

    /**
     * 查询操作员
     */
    suspend fun queryOperator() = let {
        repo.queryOperator()
    }

    /**
     * 分页查询全部数据
     */
    suspend fun listPageAll(queryString: String) = let {
        repo.listPageAll(queryString)
    }

    /**
     * 获取Store信息
     */
    suspend fun getStoreInfo(storeId: String) = let {
        repo.getStoreInfo(storeId)
    }

    /**
     * All store fields, including active, go to the repo unchanged.
     */
    suspend fun editStore(
        id: String,
        number: String,
        name: String,
        address: String,
        image: String,
        imageFullPath: String,
        serverIp: String,
        active: Int
    ) =
        let {
            repo.editStore(
                id,
                number,
                name,
                address,
                image,
                imageFullPath,
                serverIp,
                active
            )
        }

    suspend fun addStore(number: String, name: String, address: String) =
        let { repo.addStore(number, name, address) }

    /**
     * The number check and the name check are separate repo calls, and each result is returned as
     * it comes back.
     */
    suspend fun storeCheck(number: String) = let { repo.storeCheck(number) }
    suspend fun storeCheckName(name: String) = let { repo.storeCheckName(name) }

    /**
     * 开启或关闭Store
     */
    suspend fun openOrCloseStore(storeId: String, active: Int) = let {
        repo.openOrCloseStore(storeId, active)
    }

    /**
     * 获取当前系统语言
     */
    suspend fun getLanguage() = let {
        repo.getLanguage()
    }

    suspend fun changeLanguage(language: String) = let { repo.changeLanguage(language) }

    /**
     * The system version comes straight from the repo and is not cached in ConstantData.
     */
    suspend fun getSystemVersion() = let { repo.getSystemVersion() }
}
