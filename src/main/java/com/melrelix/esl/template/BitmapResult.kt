package com.melrelix.esl.template

import android.graphics.Bitmap

/**
 * 图片加载结果数据类
 * @property bitmap 加载的图片对象
 * @property width 图片宽度
 * @property height 图片高度
 */
data class BitmapResult(
    val bitmap: Bitmap,
    val width: Int,
    val height: Int
)
