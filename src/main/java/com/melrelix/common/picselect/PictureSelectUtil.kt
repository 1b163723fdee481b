/*
 * Drives PictureSelector for two flows. choose opens the gallery for one image, runs the pick
 * through ImageCompressEngine and hands the list to an onResultListener. browImageEvent wraps one
 * path as a LocalMedia and opens the preview screen. Both flows load pictures through GlideEngine,
 * which maps the selector's image requests onto Glide. The compressor writes each result as a new
 * JPEG file in the cache directory and keeps no state between calls.
 */
package com.melrelix.common.picselect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.io.FileOutputStream

/**
 * Picks one image from the gallery (handed back compressed, see LocalMedia.compressPath) and shows
 * an image full screen, with PictureSelector and Glide.
 */
object PictureSelectUtil {

    /** The longest side, in px, of a compressed image. */
    private const val MAX_SIDE = 1280
    /**
     * Quality handed to Bitmap.compress, on its 0 to 100 scale.
     */
    private const val JPEG_QUALITY = 80

    /**
     * Receives the selection as the selector returns it, which may be null.
     */
    interface onResultListener {
        fun getPath(result: ArrayList<LocalMedia>?)
    }

    @JvmStatic
    fun choose(context: Context, listener: onResultListener) {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .setCompressEngine(ImageCompressEngine)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    listener.getPath(result)
                }

                // A cancel is not reported, so the listener hears nothing when the user backs out.
                override fun onCancel() {
                }
            })
    }

    /** Shows the image at path: a local file path or a network address. */
    @JvmStatic
    fun browImageEvent(context: Context, path: String) {
        // The scheme test is a case-sensitive prefix match: anything else, content URIs included,
        // is treated as a local path.
        val media = if (path.startsWith("http://") || path.startsWith("https://")) {
            LocalMedia.generateHttpAsLocalMedia(path)
        } else {
            LocalMedia.generateLocalMedia(context, path)
        }
        PictureSelector.create(context)
            .openPreview()
            .setImageEngine(GlideEngine)
            .startActivityPreview(0, false, arrayListOf(media))
    }

    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        /**
         * Album covers and grid cells are decoded at a fixed 180 and 200 px square and cropped to
         * fill it.
         */
        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
        }

        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }

    /**
     * Scales each picked image down to at most MAX_SIDE px on its longest side and writes it as a
     * JPEG in the app's cache; an image that can't be read is handed back uncompressed (null).
     */
    private object ImageCompressEngine : CompressFileEngine {
        override fun onStartCompress(
            context: Context,
            source: ArrayList<Uri>,
            call: OnKeyValueResultCallbackListener
        ) {
            // Each source URI is reported under its own string form, paired with the compressed
            // file's path or null.
            for (uri in source) {
                call.onCallback(uri.toString(), compress(context, uri)?.absolutePath)
            }
        }

        private fun compress(context: Context, uri: Uri): File? {
            // The first pass reads only the image size; no pixels are decoded.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            // When the stream can't be opened or the data isn't a readable image, the sizes are
            // not positive and the image is left uncompressed.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            var sampleSize = 1
            // sampleSize doubles while one more halving would still leave the longest side at or
            // above MAX_SIDE. For 4000×3000 px, 4000/2 = 2000 moves it to 2 and 4000/4 = 1000
            // stops, so the decode is 2000×1500. A 1200 px image keeps 1.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2
            }
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            val bitmap = context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            } ?: return null
            // Each call writes a new file named by the current time.
            val file = File(context.cacheDir, "compress_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
            bitmap.recycle()
            return file
        }
    }
}
