/*
 * Walks from the home screen's personal tab to the account-info, language and settings screens.
 * tap clicks a shown view and returns the screen in front afterwards, so chained taps read as a
 * path through the app. The tests check the user data shown, that a chosen language is applied,
 * saved and sent to the server, and that logging out or deleting the account lands on login.
 */
package com.melrelix.esl.component.user.gomeeting

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LanguageUtils
import com.melrelix.esl.component.ask
import com.melrelix.esl.component.logIn
import com.melrelix.esl.component.login.gomeeting.activity.LoginActivity
import com.melrelix.esl.component.shown
import com.melrelix.esl.component.store.gomeeting.activity.HomeActivity
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.component.user.gomeeting.activity.AccountInfoActivity
import com.melrelix.esl.gomeeting.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.robolectric.AppHost
import stubs.server.LabelServerStandIn
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UserJobsTest {

    private val server = LabelServerStandIn(0, "admin", "123456").start()

    @After
    fun stop() = server.stop()

    /** Taps the view with [id] on the personal page or the screen it led to, and returns the screen in front then. */
    private fun Activity.tap(id: Int): Activity {
        shown<View>(id).performClick()
        return AppHost.follow(this)
    }

    @Test
    fun accountInfoShowsTheServersUserMessage() {
        // The account name, merchant and phone come from the server's user message for admin.
        val info = logIn(server).tap(R.id.ll_home_bottom_my).tap(R.id.ll_account_info)
        assertEquals(AccountInfoActivity::class.java, info.javaClass)
        assertEquals("admin", info.findViewById<TextView>(R.id.tv_account_name).text.toString())
        assertEquals("M0001", info.findViewById<TextView>(R.id.tv_merchant_name).text.toString())
        assertEquals("admin", info.findViewById<TextView>(R.id.tv_phone_number).text.toString())
    }

    @Test
    fun choosingALanguageAppliesItTellsTheServerKeepsItAndComesBackLoggedIn() {
        // The server starts in English, so choosing Chinese is a real change.
        server.ask("/apis/changeLanauage?lang=en")
        val languages = logIn(server).tap(R.id.ll_home_bottom_my).tap(R.id.ll_setting).tap(R.id.ll_language)
        val rows = languages.findViewById<RecyclerView>(R.id.rv_language)
        // The Chinese row is found by its label in the current language's resources.
        val zh = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_language_name).text == languages.getString(R.string.language_zh) }
        zh.performClick()
        // tv_title_right saves the choice and tv_set2 confirms the prompt that follows, which
        // brings the app back to HomeActivity still logged in.
        val back = languages.tap(R.id.tv_title_right).tap(R.id.tv_set2)

        assertEquals(HomeActivity::class.java, back.javaClass)
        // The home title now comes from the Chinese resources.
        assertEquals("门店", back.shown<TextView>(R.id.tv_title).text.toString())

        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageUtils.getAppliedLanguage())
        assertEquals("zh", ConstantData.language)
        assertTrue(server.ask("/apis/getLanauage").contains("\"msg\":\"zh\""))
    }

    @Test
    fun logOutAndDeletingTheAccountLandOnLogin() {
        val settings = logIn(server).tap(R.id.ll_home_bottom_my).tap(R.id.ll_setting)
        // btn_bottom followed by the tv_set2 confirmation lands on LoginActivity.
        assertEquals(LoginActivity::class.java, settings.tap(R.id.btn_bottom).tap(R.id.tv_set2).javaClass)

        // Logs in again because the previous session ended.
        val again = logIn(server).tap(R.id.ll_home_bottom_my).tap(R.id.ll_setting)
        // The token is kept while still logged in so it can be tried after logging out.
        val token = com.melrelix.common.base.BaseApplication.token
        assertEquals(LoginActivity::class.java, again.tap(R.id.ll_logout).tap(R.id.tv_set2).javaClass)
        // After the logout the server answers that token with 14002, the code for a token it no
        // longer takes.
        assertTrue(server.ask("/apis/esl/app/user/getUserMsg", token = token).contains("14002"))
    }
}
