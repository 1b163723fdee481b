package com.melrelix.esl.component

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.config.AppSettings
import com.blankj.utilcode.util.LanguageUtils
import com.melrelix.common.base.BaseApplication
import com.melrelix.esl.gomeeting.R
import stubs.robolectric.AppHost
import stubs.server.LabelServerStandIn

/** Starts the app from its launcher against [server] and logs in as admin, as a person would; returns the screen reached. */
fun logIn(server: LabelServerStandIn): Activity {
    AppSettings.serverPort = server.port
    // One process per launch on a device; under Robolectric utilcode (which recreates its
    // activities on a language change) still lists the activities of earlier tests.
    Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").let { c ->
        (c.getDeclaredField("mActivityList").apply { isAccessible = true }.get(c.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)) as MutableList<*>).clear()
    }
    val login = AppHost.launch()
    // The server speaks the language the launched app applies, so logging in applies no other one.
    val language = LanguageUtils.getAppliedLanguage()?.language ?: "en"
    server.ask("/apis/changeLanauage?lang=$language")
    login.findViewById<View>(R.id.tv_dialog_btn_ok)?.performClick()
    login.findViewById<View>(R.id.ll_url).performClick()
    login.findViewById<EditText>(R.id.login_input_account).setText("admin")
    login.findViewById<EditText>(R.id.login_input_password).setText("123456")
    login.findViewById<EditText>(R.id.login_input_ip).setText("127.0.0.1")
    login.findViewById<View>(R.id.btn_login).performClick()
    return AppHost.follow(login)
}

/** The topmost shown view with [id] (a dialog's view over the screen's own). */
fun <T : View> Activity.shown(id: Int): T {
    val found = mutableListOf<View>()
    fun walk(v: View) {
        if (v.id == id && v.isShown) found.add(v)
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(window.decorView)
    @Suppress("UNCHECKED_CAST")
    return found.last() as T
}

/** Asks the server as the logged-in app would (or with [token]); a [json] body makes it a POST. */
fun LabelServerStandIn.ask(path: String, json: String? = null, token: String = BaseApplication.token): String {
    val http = java.net.URL("http://127.0.0.1:$port$path").openConnection() as java.net.HttpURLConnection
    http.setRequestProperty("token", token)
    if (json != null) {
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(json.toByteArray()) }
    }
    return http.inputStream.use { String(it.readBytes()) }
}

/** The shown views that [match], an open dialog's first. */
fun Activity.inFront(match: (View) -> Boolean): List<View> {
    fun windows(fragments: FragmentManager): List<View> = fragments.fragments.flatMap { f ->
        windows(f.childFragmentManager) + listOfNotNull((f as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView)
    }
    val found = mutableListOf<View>()
    fun walk(v: View) {
        if (v.isShown && match(v)) found.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    (windows((this as FragmentActivity).supportFragmentManager) + window.decorView).forEach { walk(it) }
    return found
}

fun Activity.inFront(id: Int) = inFront { it.id == id }

/** Taps [view] (its nearest clickable holder, as a touch does) and waits; returns the screen in front. */
fun Activity.tap(view: View): Activity {
    generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    return AppHost.follow(this)
}

/** Taps the [index]th shown view that [match]es, waiting for it to show as a person does (a busier machine takes longer). */
fun Activity.tap(index: Int = 0, match: (View) -> Boolean): Activity {
    var front = this
    repeat(10) { front.inFront(match).getOrNull(index)?.let { return front.tap(it) }; front = AppHost.follow(front) }
    return front.tap(front.inFront(match)[index])
}

fun Activity.tap(id: Int, index: Int = 0) = tap(index) { it.id == id }

fun Activity.tapText(text: String) = tap { (it as? TextView)?.text == text }
