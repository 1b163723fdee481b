/*
 * Holds process-wide singletons: the Application, set by initialize, and the current Activity,
 * replaced on each attachActivity call; initialize also records the runtime's heap limit.
 */
package com.melrelix.esl.template

import android.annotation.SuppressLint
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.Delegates

/**
 * 应用全局变量管理类
 * 负责管理应用的全局状态和配置
 */
object AppState {

    /**
     * 应用的最大内存大小（KB）
     */
    var maxMemory: Int by Delegates.notNull()
        /**
         * Reading this before initialize runs throws IllegalStateException from Delegates.notNull.
         */
        private set

    /**
     * 应用级别的Application实例
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var appInstance: Application
        private set

    /**
     * 当前活动的Activity实例
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var activity: AppCompatActivity

    /**
     * 赋值当前Activity实例
     *
     * @param activity 当前活动的Activity实例
     */
    fun attachActivity(activity: AppCompatActivity) {
        this@AppState.activity = activity
    }

    /**
     * 初始化应用状态，并记录最大内存大小
     *
     * @param app 应用级别的Application实例
     */
    fun initialize(app: Application) {
        appInstance = app
        // Integer division by 1024 turns bytes into KB, so a 512 MB limit of 536870912 bytes gives
        // 524288.
        maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    }
}
