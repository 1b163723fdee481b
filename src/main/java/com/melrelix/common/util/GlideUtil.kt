/*
 * Wraps Glide to load images into ImageViews, optionally with rounded corners and a placeholder,
 * and to fetch an image synchronously as a Base64 JPEG string. The Base64 results live in one
 * shared LRU map keyed by URL, guarded by synchronized blocks, so repeat requests skip the
 * download and encoding. clearCache and getCacheSize work on that same map.
 */
package com.melrelix.common.util

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Base64
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.melrelix.common.R
import java.io.ByteArrayOutputStream

object GlideUtil {

    private const val MAX_CACHE_SIZE = 50
    /**
     * Access order (third argument true) makes reads count as use, and removeEldestEntry runs
     * after each put. When the map already holds 50 entries, storing a 51st URL evicts the least
     * recently used one, so at most 50 are kept.
     */
    private val imageMap = object : LinkedHashMap<String, String>(MAX_CACHE_SIZE, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
            val shouldRemove = size > MAX_CACHE_SIZE
            if (shouldRemove) {
                LogUtils.e("图片缓存已超过${MAX_CACHE_SIZE},开启淘汰机制")
            }
            return shouldRemove
        }
    }

    fun loadHomeUrl(
        context: Context,
        url: String?,
        imageView: ImageView,
        radiusInDp: Int = 8,
        @DrawableRes placeHolderRes: Int = R.drawable.home_image
    ) {
        loadUrl(context, url, imageView, radiusInDp, placeHolderRes)
    }

    fun loadUrl(
        context: Context,
        url: String?,
        imageView: ImageView,
        radiusInDp: Int = 8,
        @DrawableRes placeHolderRes: Int
    ) {
        // radiusInDp passes through DensityUtil.dip2px, and the result becomes the radius given to
        // RoundedCorners.
        val dpRadius = DensityUtil.dip2px(context, radiusInDp.toFloat())
        val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(dpRadius))
        Glide
            .with(context)
            .load(url)
            .dontAnimate()
            .placeholder(
                ContextCompat.getDrawable(
                    context,
                    placeHolderRes
                )
            )
            .apply(requestOptions)
            .into(imageView)
    }

    fun clearCache() {
        synchronized(imageMap) { imageMap.clear() }
    }

    fun getCacheSize(): Int {
        return synchronized(imageMap) { imageMap.size }
    }

    fun loadUrlNoRadius(context: Context, url: String?, imageView: ImageView) {
        Glide
            .with(context)
            .load(url)
            .dontAnimate()
            .into(imageView)
    }

    fun loadDrawable(context: Context, @DrawableRes drawableRes: Int, imageView: ImageView) {
        Glide
            .with(context)
            .load(drawableRes)
            .into(imageView)
    }

    /**
     * Returns the cached string when one exists. Otherwise it loads the image at 1000 by 1000,
     * compresses it to JPEG at quality 100, encodes it with Base64 DEFAULT flags (which insert
     * line breaks), caches it and returns it. futureTarget.get blocks the caller, so call this off
     * the main thread.
     */
    fun loadUrl2Bitmap(context: Context, url: String): String? {
        if (TextUtils.isEmpty(url)) return null
        val value = synchronized(imageMap) { imageMap[url] }
        if (null != value) return value
        val futureTarget =
            Glide.with(context).asBitmap().load(url)
                .placeholder(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.default_template_placeholder
                    )
                )
                .submit(1000, 1000)
        try {
            val bitmap = futureTarget.get()

            val outputStream = ByteArrayOutputStream()
            //获取输出流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            //不压缩
            outputStream.flush()
            outputStream.close()
            val byteArray = outputStream.toByteArray()
            val base64Image = Base64.encodeToString(byteArray, Base64.DEFAULT)
            synchronized(imageMap) { imageMap[url] = base64Image }
            return base64Image
        } catch (e: Exception) {
            LogUtils.e("GlideUtil 图片转换报错，返回为null, 错误信息：${e.message}")
            // A failure returns null and stores nothing, so the next call for the same URL tries
            // again.
            return null
        }

    }

    /**
     * A value that does not start with scheme gets host prepended, so host "H" with value "a.png"
     * loads "Ha.png". A null or empty value gives an empty string, because loadUrl2Bitmap returns
     * null for an empty URL.
     */
    fun url2Bitmap(host:String,scheme:String,context: Context, value: String?) : String {
        if (!value.isNullOrEmpty()) {
            return loadUrl2Bitmap(
                context,
                if (!value.startsWith(scheme)) "${host}${value}" else value
            ) ?: ""
        }
        return loadUrl2Bitmap(context,"") ?: ""
    }


}
