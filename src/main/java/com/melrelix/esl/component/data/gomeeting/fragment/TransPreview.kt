/*
 * Copies a preview map keyed by template field. For image fields, the second value is replaced
 * with a bitmap loaded through Glide from the configured base URL and image path. Other entries
 * are copied unchanged.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.collection.SimpleArrayMap
import com.melrelix.common.util.GlideUtil
import com.melrelix.esl.common.util.TempUtil
import config.ImageUrlConfig

/**
 * 转换预览数据，图片项的地址转换为位图
 */
suspend fun DoorDataUpdateFragment.transPreview(preview:  Map<String, Pair<String, String>>): SimpleArrayMap<String, Pair<String, String>> {

    val map = ArrayMap<String, Pair<String, String>>()
    preview.forEach {

        // Image fields with an empty second value keep it as is.
        if (TempUtil.isImage(it.key) && it.value != null && !TextUtils.isEmpty(it.value.second)) {
            map[it.key] = it.value.first to GlideUtil.url2Bitmap(ImageUrlConfig.getBaseUrl(),
                ImageUrlConfig.getImagePath(),
                requireContext(),
                it.value.second)
        } else {
            map[it.key] = it.value.first to it.value.second
        }
    }
    return map
}
