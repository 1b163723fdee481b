/*
 * Keeps template data in memory under generated string ids for later lookup by id; the first
 * cached item gets "template_0".
 */
package com.melrelix.esl.common.util

import com.melrelix.esl.network.response.TemplateGetData

// 模板数据内存缓存工具类
object TemplateDataManager {
    // 存储缓存数据的Map，key为唯一ID，value为模板数据
    private val cache = mutableMapOf<String, TemplateGetData>()
    private var nextId: Long = 0

    // 生成唯一ID并缓存模板数据
    fun cacheTemplateData(data: TemplateGetData): String {
        // The counter never resets, so ids stay distinct even after clearAll.
        val uniqueId = "template_${nextId++}"
        cache[uniqueId] = data
        return uniqueId
    }

    // 根据唯一ID获取缓存的模板数据
    fun getCachedTemplateData(id: String): TemplateGetData? {
        return cache[id]
    }

    // 清除指定ID的缓存数据
    fun clearCachedData(id: String) {
        cache.remove(id)
    }

    // 清空所有缓存数据
    fun clearAll() {
        cache.clear()
    }
}
