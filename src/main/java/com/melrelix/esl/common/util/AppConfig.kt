/*
 * Reads the module list shipped in the app assets as a JSON array of strings.
 */
package com.melrelix.esl.common.util

import android.content.Context
import org.json.JSONArray

object AppConfig {

    private const val FILE_NAME = "modules.json"

    /**
     * 加载模块应用列表
     * @param context 页面上下文
     */
    fun loadModuleApps(context: Context): List<String> {
        val modules = mutableListOf<String>()
        try {
            // 1. 打开 assets 文件流
            val inputStream = context.assets.open(FILE_NAME)

            // 2. 解析 JSON
            val bufferedReader = inputStream.bufferedReader()
            // use closes the reader and the underlying asset stream once the text is read.
            val jsonString = bufferedReader.use {it.readText()  }

            // 3. 直接转为 JSONArray (因为它本身就是数组)
            val jsonArray = JSONArray(jsonString)
            // 4. 遍历集合
            for (i in 0 until jsonArray.length()) {
                // 直接 getString(i) 拿字符串
                val item = jsonArray.getString(i)
                modules.add(item)
            }

        } catch (e: Exception) {
            // Any failure to open, read or parse the asset is only logged, so the caller gets an
            // empty list instead of an exception.
            e.printStackTrace()
        }
        return modules
    }
}
