/*
 * Builds a new map from a preview map. For image keys with a non-empty second value, that value is
 * replaced by GlideUtil.url2Bitmap's result, resolved against the two configured base URLs. Every
 * other entry is copied unchanged. requireContext throws when the fragment is not attached.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.text.TextUtils

import androidx.collection.ArrayMap

import com.melrelix.common.util.GlideUtil
import com.melrelix.esl.common.util.TempUtil

import config.ImageUrlConfig

fun transPreviewWorker(preview:Map<String, Pair<String, String>>, fragment: GoMeetingDoorTagBindFragment2_double_new):ArrayMap<String, Pair<String, String>>{
  val goods_show_data=ArrayMap<String, Pair<String, String>>()
  for((key,pair) in preview) {
    if (TempUtil.isImage(key) && pair != null&&!TextUtils.isEmpty(pair.second)) {
      goods_show_data[key] = Pair(pair.first,
        GlideUtil.url2Bitmap(
          ImageUrlConfig.baseUrl(),
          ImageUrlConfig.secondaryBaseUrl(),
          fragment.requireContext(),
          pair.second
      )
          )
    } else {
       goods_show_data[key] = Pair(pair.first,pair.second)
      }
    }
    return goods_show_data
  }
