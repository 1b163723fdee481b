package com.melrelix.esl.component.login.gomeeting.fragment

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.config.AppSettings
import app.resource.StringResourceIds
import com.blankj.utilcode.util.LanguageUtils
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.util.Md5Util
import com.melrelix.esl.component.ask
import com.melrelix.esl.component.login.gomeeting.R
import com.melrelix.esl.component.login.gomeeting.activity.LoginActivity
import com.melrelix.esl.component.store.gomeeting.activity.HomeActivity
import com.melrelix.esl.component.store.gomeeting.R as StoreR
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.robolectric.AppHost
import stubs.server.LabelServerStandIn

/** Logging in from the app's launcher against the label server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private lateinit var server: LabelServerStandIn

    @Before
    fun startServer() {
        // The server is started in @Before rather than at construction, so startServer can also
        // set the app's port and the language.
        server = LabelServerStandIn(0, "admin", "123456").start()
        AppSettings.serverPort = server.port
        // the server speaks the device's language (a server in another language
        // makes the login apply the language, which recreates the login screen mid-login)
        val lang = LanguageUtils.getAppContextLanguage().language
        send(Request.Builder().url("http://127.0.0.1:${server.port}/apis/changeLanauage?lang=$lang").build())
    }

    /**
     * The response is closed right away, so its connection is not left open.
     */
    private fun send(request: Request) = OkHttpClient().newCall(request).execute().close()

    @After
    fun stopServer() = server.stop()

    /** Launches the app, agrees to the privacy terms, fills the form and taps log in. */
    private fun logIn(account: String, password: String, host: String = "127.0.0.1"): Activity {
        var activity = AppHost.launch()
        assertEquals(LoginActivity::class.java, activity.javaClass)
        fun view(id: Int) = activity.window.decorView.findViewById<View>(id)
        // This accepts the privacy terms dialog that the launch shows first.
        view(R.id.tv_dialog_btn_ok).performClick()
        view(R.id.ll_url).performClick()
        (view(R.id.login_input_account) as EditText).setText(account)
        (view(R.id.login_input_password) as EditText).setText(password)
        (view(R.id.login_input_ip) as EditText).setText(host)
        view(R.id.btn_login).performClick()
        // follow returns whichever screen is in front once the login has settled.
        activity = AppHost.follow(activity)
        return activity
    }

    @Test
    fun aGoodLoginLandsOnHomeUntilTheTokenLapses() {
        val home = logIn("admin", "123456")
        assertEquals(HomeActivity::class.java, home.javaClass)
        // the same account logs in elsewhere, so the server no longer takes this token (code 14002)
        val body = """{"username":"admin","password":"${Md5Util.md5("123456")}"}""".toRequestBody()
        send(Request.Builder().url("http://127.0.0.1:${server.port}/apis/esl/app/user/login").post(body).build())
        // Typing a search makes the home screen call the server with the old token.
        home.findViewById<EditText>(StoreR.id.et_search_input).setText("S")
        val login = AppHost.follow(home)
        assertEquals(LoginActivity::class.java, login.javaClass)
        assertEquals("token error", AppHost.latestToast())
        // the account is kept for the next login, the password is not
        assertEquals("admin", login.findViewById<EditText>(R.id.login_input_account).text.toString())
        // The password box is empty: the token error clears it while keeping the account.
        assertEquals("", login.findViewById<EditText>(R.id.login_input_password).text.toString())
    }

    @Test
    fun aLoginSwitchesAServerInAnotherLanguageToTheApps() {
        // the app speaks the device's English; the server was left in Chinese. The login then applies
        // the language, which recreates the login screen while the system version is asked for, so
        // which screen is left in front depends on which comes first; the login itself took place.
        server.ask("/apis/changeLanauage?lang=zh")
        // Clearing the token first means the check after login proves this login set a new one.
        BaseApplication.token = ""
        logIn("admin", "123456")
        assertTrue(BaseApplication.token.isNotEmpty())
        // The login has set the server's language to the app's English.
        assertTrue(server.ask("/apis/getLanauage").contains("\"msg\":\"en\""))
    }

    @Test
    fun aRefusedLoginShowsTheServersMessage() {
        assertEquals(LoginActivity::class.java, logIn("admin", "654321").javaClass)
        // The toast text is the server's own refusal message.
        assertEquals("wrong account or password", AppHost.latestToast())
    }

    @Test
    fun anEmptyFieldIsNamedAndNothingIsSent() {
        // with the server gone, a request sent anyway would end in the connect-failure toast
        server.stop()
        val activity = logIn("admin", "")
        assertEquals(LoginActivity::class.java, activity.javaClass)
        // The toast names the empty password field.
        assertEquals(activity.getString(StringResourceIds.input_password_text), AppHost.latestToast())
    }
}
