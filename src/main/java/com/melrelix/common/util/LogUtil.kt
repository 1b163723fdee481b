/*
 * Logging shortcuts. The two-argument dLog, eLog and iLog take an explicit tag. Extension
 * overloads on the base activity, fragment, dialog fragment, application, view model, repository
 * and Service types take the tag from the receiver's simple class name. Only the single-argument
 * iLog writes to Logcat, at info level under the fixed tag "AppTag". The tagged dLog, eLog and
 * iLog bodies are empty, so every overload that builds a tag produces no output.
 */
package com.melrelix.common.util

import android.app.Service
import android.util.Log
import androidx.fragment.app.DialogFragment
import com.melrelix.common.base.BaseActivity
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.base.BaseFragment
import com.melrelix.common.base.BaseRepo
import com.melrelix.common.base.BaseViewModel

fun dLog(tag: String, msg: String) {
}
fun eLog(tag: String, msg: String) {
}
fun iLog(msg: String) {
    Log.i("AppTag", msg)
}
fun iLog(tag: String, msg: String) {
}

/**
 * For any caller object: its class simple name becomes the tag of the two-argument overloads above.
 */
fun dLog(obj: Any, msg: String) = dLog(obj.javaClass.simpleName, msg)
fun eLog(obj: Any, msg: String) = eLog(obj.javaClass.simpleName, msg)
fun iLog(obj: Any, msg: String) = iLog(obj.javaClass.simpleName, msg)

/**
 * javaClass is the runtime class, so a subclass logs under its own name, not the base type's name.
 */
fun BaseActivity.dLog(msg: String) = dLog(javaClass.simpleName, msg)
fun BaseActivity.eLog(msg: String) = eLog(javaClass.simpleName, msg)
fun BaseActivity.iLog(msg: String) = iLog(javaClass.simpleName, msg)
fun BaseFragment.dLog(msg: String) = dLog(javaClass.simpleName, msg)
fun BaseFragment.eLog(msg: String) = eLog(javaClass.simpleName, msg)
fun BaseFragment.iLog(msg: String) = iLog(javaClass.simpleName, msg)
fun DialogFragment.dLog(msg: String) = dLog(javaClass.simpleName, msg)
fun DialogFragment.eLog(msg: String) = eLog(javaClass.simpleName, msg)
fun DialogFragment.iLog(msg: String) = iLog(javaClass.simpleName, msg)
fun BaseApplication.dLog(msg: String) = dLog(javaClass.simpleName, msg)
fun BaseApplication.eLog(msg: String) = eLog(javaClass.simpleName, msg)
fun BaseApplication.iLog(msg: String) = iLog(javaClass.simpleName, msg)
fun BaseViewModel<*>.dLog(msg: String) = dLog(javaClass.simpleName, msg)
fun BaseViewModel<*>.eLog(msg: String) = eLog(javaClass.simpleName, msg)
fun BaseViewModel<*>.iLog(msg: String) = iLog(javaClass.simpleName, msg)
fun BaseRepo.dLog(msg: String) = dLog(javaClass.simpleName, msg)
fun BaseRepo.eLog(msg: String) = eLog(javaClass.simpleName, msg)
fun BaseRepo.iLog(msg: String) = iLog(javaClass.simpleName, msg)
/**
 * Service gets only the error-level overload.
 */
fun Service.eLog(msg: String) = eLog(javaClass.simpleName, msg)
