/*
 * Decodes the bundled asset image for a template type into a BitmapResult; only type 1 has an
 * asset, so any other type returns null at once.
 */
package com.melrelix.esl.template

import android.content.Context
import android.graphics.BitmapFactory

object TemplateBitmapLoader {
    // 模板类型与资源文件名的映射表
    private val assetPaths = mapOf(
        1 to "video.png"
    )

    /**
     * 加载指定模板类型的图片
     * @param context 上下文
     * @param templateType 模板类型
     * @return BitmapResult 成功时包含Bitmap和宽高，失败时返回null
     */
    fun loadBitmap(context: Context, templateType: Int): BitmapResult? {
        // 获取对应模板类型的资源文件名
        val assetPath = assetPaths[templateType] ?: return null

        return try {
            val inputStream = context.assets.open(assetPath)
            // Undecodable data makes decodeStream return null; the !! then throws, and the catch
            // returns null, just as it does for a missing asset.
            val bitmap = BitmapFactory.decodeStream(inputStream)!!
            BitmapResult(bitmap, bitmap.width, bitmap.height)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
