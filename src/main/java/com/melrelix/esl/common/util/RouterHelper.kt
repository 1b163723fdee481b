/*
 * Wraps ARouter navigation. Each call builds a Postcard for a route path and copies extras onto it
 * from a map or Bundle, chosen by runtime type. It then navigates with an optional context, for a
 * result, or into a cleared task.
 */
package com.melrelix.esl.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

object RouterHelper {

    private fun build(path: String): Postcard = ARouter.getInstance().build(path)

    private fun addParamsToPostcard(postcard: Postcard, params: Map<String, Any>) {
        // Types are tested in order, so a value that is both Parcelable and Serializable goes in
        // as Parcelable, and a String never reaches the CharSequence branch; values of any other
        // type are dropped without error.
        params.forEach { (key, value) ->
            when (value) {
                is String -> postcard.withString(key, value)
                is Int -> postcard.withInt(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                is Long -> postcard.withLong(key, value)
                is Float -> postcard.withFloat(key, value)
                is Double -> postcard.withDouble(key, value)
                is Parcelable -> postcard.withParcelable(key, value)
                is Serializable -> postcard.withSerializable(key, value)
                is CharSequence -> postcard.withCharSequence(key, value)
                is Bundle -> postcard.withBundle(key, value)
                // 可以根据需要添加更多类型
            }
        }
    }

    private fun addBundleToPostcard(postcard: Postcard, bundle: Bundle) {
        // A key mapped to null yields null here, which matches no branch, so that key is not
        // copied.
        bundle.keySet().forEach { key ->
            when (val value = bundle.get(key)) {
                is String -> postcard.withString(key, value)
                is Int -> postcard.withInt(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                is Long -> postcard.withLong(key, value)
                is Float -> postcard.withFloat(key, value)
                is Double -> postcard.withDouble(key, value)
                is Parcelable -> postcard.withParcelable(key, value)
                is Serializable -> postcard.withSerializable(key, value)
                is CharSequence -> postcard.withCharSequence(key, value)
                is Bundle -> postcard.withBundle(key, value)
                // 可以根据需要添加更多类型
            }
        }
    }

    private fun navigation(path: String, params: Map<String, Any> = mapOf(), context: Context? = null)
            : Any? {
        val postcard = build(path)
        addParamsToPostcard(postcard, params)
        // Whatever Postcard.navigation returns is handed back unchanged.
        return postcard.navigation(context)
    }

    fun navigation(path: String, bundle: Bundle, context: Context? = null): Any? {
        val postcard = build(path)
        addBundleToPostcard(postcard, bundle)
        return postcard.navigation(context)
    }

    fun navigation(path: String, context: Context? = null): Any? {
        return build(path).navigation(context)
    }

    fun navigationForResult(path: String, bundle: Bundle, activity: Activity, requestCode: Int) {
        val postcard = build(path)
        addBundleToPostcard(postcard, bundle)
        // The target is started for a result, so its answer comes back to activity under
        // requestCode, such as a RequestCode value.
        postcard.navigation(activity, requestCode)
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes the activities already in the task, leaving the
     * target as its root.
     */
    fun navigationClearTask(path: String) {
        ARouter.getInstance().build(path)
            .withFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            ).navigation()
    }

}
