package com.melrelix.esl.common.util

import android.app.Application
import android.content.Context

object AppConfigManager {
    // 应用上下文
    private var applicationContext: Context? = null
    
    // 是否调试模式
    private var isDebug = false
    
    // 应用版本名称
    var versionName: String = ""
        private set
    
    // 自定义数据存储
    private val customData = mutableMapOf<String, Any?>()
    
    /**
     * 初始化应用配置管理器
     * @param application Application实例
     */
    fun initialize(application: Application) {
        this.applicationContext = application.applicationContext
        // Debug mode is always false after initialize, and nothing shown sets it to true.
        this.isDebug = false
        
        // 获取应用版本信息
        try {
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            // A null versionName becomes the text "null", not "unknown"; "unknown" is only set
            // when the lookup throws.
            versionName = packageInfo.versionName.toString()
        } catch (e: Exception) {
            versionName = "unknown"
        }
        
        println("AppConfigManager initialized successfully")
    }
    
    /**
     * 获取应用上下文
     * @return 应用上下文
     */
    fun getContext(): Context {
        // Any call before initialize() throws instead of returning null.
        return applicationContext ?: throw IllegalStateException("AppConfigManager未初始化，请在Application.onCreate()中调用initialize()")
    }
    
    /**
     * 判断是否为调试模式
     * @return true为调试模式，false为发布模式
     */
    fun isDebugMode(): Boolean {
        return isDebug
    }
    
    /**
     * 存储自定义数据
     * @param key 键名
     * @param value 值
     */
    fun putData(key: String, value: Any) {
        // The data is kept only in memory and is lost when the process ends.
        customData[key] = value
    }
    
    /**
     * 获取自定义数据
     * @param key 键名
     * @param defaultValue 默认值
     * @return 对应键名的值，如果不存在则返回默认值
     */
    fun <T> getData(key: String, defaultValue: T? = null): T? {
        // The cast is unchecked: a value of another type may come back as T and fail only where it
        // is used. A stored null or missing key gives defaultValue.
        return customData[key] as? T ?: defaultValue
    }
    
    /**
     * 移除自定义数据
     * @param key 键名
     */
    fun removeData(key: String) {
        customData.remove(key)
    }
    
    /**
     * 清空自定义数据
     */
    fun clear() {
        customData.clear()
    }
}
