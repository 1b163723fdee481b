/*
 * Turns template JSON plus per-element preview values into a list of TemplateElement beans, then
 * draws that list on a TemplateView. parseTemplate and parseTemplateWithPreview both feed
 * parseElements. It emits an optional SizeBean, grey placeholders for video areas, then one bean
 * per known element, filling variable text from the preview map picked by each element's
 * values_index or from defaultTexts. transformAndRender sizes the view, builds picture and
 * barcode/QR bitmaps concurrently through LruBitmapCacheUtil, and hands the list to the view on
 * the main thread. The object's shared maps are filled by setTemplateIcon and setPreviewTexts,
 * which should run before parsing so fallbacks and preview texts exist.
 */
package com.melrelix.esl.template

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.collection.ArrayMap
import app.resource.StringResourceIds
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melrelix.common.R
import com.melrelix.esl.template.bean.SizeBean
import com.melrelix.esl.template.bean.TemplateDetailBean
import com.melrelix.esl.template.bean.VideoInformation
import com.melrelix.esl.template.entity.CodeBean
import com.melrelix.esl.template.entity.IconBean
import com.melrelix.esl.template.entity.PictureBean
import com.melrelix.esl.template.entity.ShapeBean
import com.melrelix.esl.template.entity.TemplateElement
import com.melrelix.esl.template.entity.TextBean
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object TemplateUtil {

    /**
     * Text bean preview strings keyed by element id, replaced wholesale by setPreviewTexts; an id
     * with no entry gives the bean a null previewText.
     */
    private val previewTexts: MutableMap<String, String?> = ArrayMap()
    /**
     * Fallback text per element type, used when the preview map has no value for an element; stays
     * empty until fillDefaultValues runs, so lookups return null before then.
     */
    private val defaultTexts: MutableMap<String, String> = ArrayMap()

    /**
     * Stamps the JSON id, the element type string (as key) and the showData flag onto a parsed
     * bean; shapes, codes, texts and pictures go through it, while icons set id and key directly
     * and never get showData.
     */
    private fun applyElementAttributes(element: TemplateElement, id: String, key: String, showData: Boolean) {
        element.id = id
        element.key = key
        element.showData = showData
    }

    /**
     * Icon name to glyph map loaded from the icofont.json asset by setTemplateIcon; it is filled
     * from a background coroutine, so readers that run before the load finishes see it partly
     * filled or empty.
     */
    @JvmStatic
    val iconFontMap: ArrayMap<String, String> = ArrayMap()

    /**
     * Resets defaultTexts right away, then loads the icon map on a GlobalScope coroutine and
     * returns before that load completes. An IO or JSON error is printed and leaves whatever keys
     * were already copied; the readers are closed in the finally block on both outcomes.
     */
    @JvmStatic
    fun setTemplateIcon(context: Context) {
        fillDefaultValues()
        GlobalScope.launch {
            var inputStream: InputStream? = null
            var inputStreamReader: InputStreamReader? = null
            var bufferedReader: BufferedReader? = null
            try {
                inputStream = context.assets.open("icofont.json")
                inputStreamReader = InputStreamReader(inputStream)
                bufferedReader = BufferedReader(inputStreamReader)
                val stringBuilder = StringBuilder()
                var line: String?
                while (bufferedReader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
                val jsonObject = JSONObject(stringBuilder.toString())
                val keys: Iterator<String> = jsonObject.keys()
                // Each top-level key becomes a map entry; calling again overwrites the same keys
                // rather than clearing the map first.
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.getString(key)
                    iconFontMap[key] = value
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            } finally {
                bufferedReader?.close()
                inputStreamReader?.close()
                inputStream?.close()
            }
        }
    }

    private val gson: Gson = Gson()

    /**
     * Maps a lowercase color-space code to a localized label by exact, case-sensitive match; null
     * or empty becomes "black", which like any unmatched value (e.g. "Red") falls to the default
     * label, and both "7color" and "color7" give the seven-color label.
     */
    @JvmStatic
    fun getColorLabel(context: Context, colorSpace: String?): String {
        var colorSpace = colorSpace
        if (TextUtils.isEmpty(colorSpace)) {
            colorSpace = "black"
        }
        if ("red" == colorSpace) {
            return context.getString(StringResourceIds.template_color_bwr)
        } else if ("yellow" == colorSpace) {
            return context.getString(StringResourceIds.template_color_bwy)
        } else if ("7color" == colorSpace) {
            return context.getString(StringResourceIds.template_color_7color)
        } else if ("color7" == colorSpace) {
            return context.getString(StringResourceIds.template_color_7color)
        } else if ("bwry" == colorSpace) {
            return context.getString(StringResourceIds.template_color_bwry)
        } else if ("ac6c" == colorSpace) {
            return context.getString(StringResourceIds.template_color_6color)
        }
        return context.getString(StringResourceIds.template_color_default)
    }

    /**
     * Case-insensitive variant for prefixed codes: the input is uppercased before each comparison,
     * so "mbwr" matches "MBWR"; null or empty becomes "BLACK" and ends at the default label.
     */
    @JvmStatic
    fun getColorLabelUpper(context: Context, colorSpace: String?): String {
        var colorSpace = colorSpace
        if (TextUtils.isEmpty(colorSpace)) {
            colorSpace = "BLACK"
        }
        if ("MBWR" == colorSpace!!.uppercase()) {
            return context.getString(StringResourceIds.template_color_bwr)
        } else if ("MBWY" == colorSpace.uppercase()) {
            return context.getString(StringResourceIds.template_color_bwy)
        } else if ("MAC7C" == colorSpace.uppercase()) {
            return context.getString(StringResourceIds.template_color_7color)
        } else if ("MBWRY" == colorSpace.uppercase()) {
            return context.getString(StringResourceIds.template_color_bwry)
        } else if ("MAC6C" == colorSpace.uppercase()) {
            return context.getString(StringResourceIds.template_color_6color)
        }
        return context.getString(StringResourceIds.template_color_default)
    }

    /**
     * Merges the bean's previewing JSON into its preview data first, so the following preview read
     * includes those values, then renders the bean's demoData under its demoId as a non-demo,
     * non-contract view.
     */
    @JvmStatic
    fun showPreview(templateView: TemplateView, templateDetailBean: TemplateDetailBean, pageType: Int) {
        val templateData: List<TemplateElement>? = templateDetailBean.templateFormatData
        templateDetailBean.addPreviewData(jsonToMap(templateDetailBean.previewing))
        val dataList = toPairMap(templateDetailBean.preview)
        showTemplateData(templateView, templateDetailBean.demoData, templateDetailBean.demoId, dataList, pageType, false, false)
    }

    /**
     * Single-preview-map entry with no video areas; every element reads its values from this one
     * map.
     */
    @JvmStatic
    fun showTemplateData(
        templateView: TemplateView,
        demoData: String?,
        templateId: String,
        map: Map<String, Pair<String, String?>>,
        pageType: Int = -1,
        isDemo: Boolean = false,
        isFromContract: Boolean = false
    ) {
        showTemplateWithList(null, templateView, demoData, templateId, map, pageType, isDemo, isFromContract)
    }

    /**
     * Returns after a refresh without rendering when parsing yields nothing, which happens for
     * empty template JSON or a JSON error caught in parseTemplateWithPreview.
     */
    @JvmStatic
    fun showTemplateWithList(
        videoList: List<VideoInformation>?,
        templateView: TemplateView,
        demoData: String?,
        templateId: String,
        map: Map<String, Pair<String, String?>>,
        pageType: Int,
        isDemo: Boolean,
        isFromContract: Boolean
    ) {
        // Copies the caller's map entry by entry into a fresh HashMap with new Pairs, so the map
        // given to parsing is a separate object from the caller's.
        val copyDataList: HashMap<String, Pair<String, String?>> = HashMap()
        if (map.isNotEmpty()) {
            for (key in map.keys) {
                val pair = map.get(key)
                copyDataList.put(key, Pair(pair!!.first, pair.second))
            }
        }
        // parseTemplateWithPreview wraps this copy as the only preview map, so every element uses
        // it whatever its values_index says.
        val dataList = parseTemplateWithPreview(videoList, demoData, templateId, copyDataList, isDemo, isFromContract)
        if (dataList.isEmpty()) {
            templateView.refresh()
            return
        }
        transformAndRender(templateView, pageType, templateId, dataList)
    }

    /**
     * Multi-map entry: previews is indexed by each element's values_index, such as the list from
     * buildPreviewMaps.
     */
    @JvmStatic
    fun showTemplatePreviews(
        templateView: TemplateView,
        demoData: String?,
        templateId: String,
        previews: ArrayList<MutableMap<String, Pair<String, String?>>>,
        pageType: Int = -1,
        isDemo: Boolean = false,
        isFromContract: Boolean = false
    ) {
        showTemplatePreviewsWithList(null, templateView, demoData, templateId, previews, pageType, isDemo, isFromContract)
    }

    @JvmStatic
    fun showTemplatePreviewsWithList(
        videoList: List<VideoInformation>?,
        templateView: TemplateView,
        demoData: String?,
        templateId: String,
        previews: ArrayList<MutableMap<String, Pair<String, String?>>>,
        pageType: Int,
        isDemo: Boolean,
        isFromContract: Boolean
    ) {
        // parseTemplate does not catch JSON errors, so malformed template JSON throws to the
        // caller here instead of giving the empty-list refresh.
        val dataList = parseTemplate(videoList, demoData, templateId, previews, isDemo, isFromContract)
        if (dataList.isEmpty()) {
            templateView.refresh()
            return
        }
        transformAndRender(templateView, pageType, templateId, dataList)
    }

    /**
     * Sets the view size from any SizeBean, then builds every picture and code bitmap in parallel
     * child coroutines and only after all finish passes the whole list to the view; beans are
     * mutated in place, so the list given to setTemplateData carries their bitmaps and rectangles.
     */
    private fun transformAndRender(templateView: TemplateView, pageType: Int, id: String, dataList: List<TemplateElement>) {
        val pictureBeans: MutableList<PictureBean> = ArrayList()
        val codeBeans: MutableList<CodeBean> = ArrayList()
        for (element in dataList) {
            if (element is CodeBean) {
                codeBeans.add(element)
                continue
            }
            if (element is PictureBean) {
                pictureBeans.add(element)
                continue
            }
            // parseElements adds at most one SizeBean, placed first, so the size is applied once
            // before any bitmap work starts.
            if (element is SizeBean) {
                val sizeBean: SizeBean = element as SizeBean
                templateView.setTemplateSize(pageType, sizeBean.width, sizeBean.height, true)
            }
        }
        // Runs on the caller's thread, before the background work is launched.
        templateView.resetPaints()
        // All async children start before any await, so the await loop below finishes when the
        // slowest bitmap is ready, not after serial builds.
        GlobalScope.launch(Dispatchers.Default) {
            val deferredList = ArrayList<Deferred<*>?>(pictureBeans.size + codeBeans.size)
            for (pictureBean in pictureBeans) {
                deferredList.add(async {
                    dealWithPicture(templateView, id, pictureBean)
                })
            }
            for (codeBean in codeBeans) {
                deferredList.add(async {
                    dealWithCode(templateView, id, codeBean)
                })
            }
            val startTime = System.currentTimeMillis()
            for (deferred in deferredList) {
                deferred!!.await()
            }
            val endTime = System.currentTimeMillis()
            // The view is handed its data on the main dispatcher, as Android view updates are done
            // on the main thread.
            withContext(Dispatchers.Main) {
                templateView.setTemplateData(dataList)
            }
        }
    }

    /**
     * The cache key combines the template id with the bean's hashCode and the scale the bitmap is
     * built at. A bitmap found in the cache is put back under the same key.
     */
    private suspend fun dealWithCode(templateView: TemplateView, id: String, codeBean: CodeBean): CodeBean {
        // Scale is read once here and baked into both the key and the bitmap size, so a later
        // scale change misses the old entry and builds a new bitmap.
        val scale = templateView.scale
        val key = LruBitmapCacheUtil.resolveKey(id, codeBean.hashCode().toString() + "@" + scale)
        var bitmap = LruBitmapCacheUtil.getBitmap(key)
        if (bitmap == null) {
            // translateCode returns null for empty text; then nothing is cached and the bean's
            // bitmap is left as it was.
            bitmap = translateCode(codeBean, scale)
        }
        if (bitmap != null) {
            LruBitmapCacheUtil.putBitmap(key, bitmap)
            codeBean.bitmap = bitmap
        }
        return codeBean
    }

    /**
     * Unlike codes, the key has no scale: translatePicture and translatePictureRes decode at
     * source size, and only the RectF below depends on scale.
     */
    private suspend fun dealWithPicture(templateView: TemplateView, id: String, pictureBean: PictureBean): PictureBean {
        val scale = templateView.scale
        val key = LruBitmapCacheUtil.resolveKey(id, pictureBean.hashCode().toString())
        val bitmapCache = LruBitmapCacheUtil.getBitmap(key)
        if (bitmapCache != null) {
            Log.i("TemplateUtil", "获取到图片缓存")
            pictureBean.bitmap = bitmapCache
        } else {
            var bitmap: Bitmap?
            if (templateView.isShowNonStatic && !pictureBean.isStatic) {
                val application = templateView.resources
                pictureBean.pictureRes = R.drawable.default_template_placeholder
                bitmap = translatePictureRes(application, pictureBean)
            } else {
                bitmap = translatePicture(pictureBean)
            }
            if (bitmap != null) {
                LruBitmapCacheUtil.putBitmap(key, bitmap)
                pictureBean.bitmap = bitmap
            }
        }
        // Recomputed on every call, cache hit or not; e.g. x=10, y=20, width=100, height=50 at
        // scale 2 gives the rectangle (20, 40, 220, 140).
        pictureBean.setRectF(
            RectF(
                (pictureBean.x * scale), (pictureBean.y * scale),
                ((pictureBean.x + pictureBean.width) * scale),
                ((pictureBean.y + pictureBean.height) * scale)
            )
        )
        return pictureBean
    }

    /**
     * Builds a Code 128 or QR bitmap at view scale on the Default dispatcher; an empty text yields
     * null before any color or size work. The color goes through colorNameToHex and
     * Color.parseColor, which throws IllegalArgumentException for a value that is neither a known
     * name nor a parseable color string.
     */
    private suspend fun translateCode(codeBean: CodeBean, scale: Float): Bitmap? {
        return withContext(Dispatchers.Default) {
            val bitmap: Bitmap?
            var color: String = "#000000"
            if (!TextUtils.isEmpty(codeBean.getColor())) {
                color = colorNameToHex(codeBean.getColor()!!)
            }
            if (TextUtils.isEmpty(codeBean.getText())) {
                return@withContext null
            } else if (codeBean.isBarCode) {
                // The label flag becomes 10 or 0 for createCode128Bitmap.
                val showText = if (codeBean.isShowlabel) 10 else 0
                // Only when both sizes are zero is a fallback used: width 50 * scale and height
                // barHeight / 2 * scale, e.g. barHeight 60 at scale 2 gives 100 x 60; if just one
                // size is zero, that zero is passed on as is.
                if (codeBean.getWidth() == 0 && codeBean.getHeight() == 0) {
                    bitmap = BarcodeUtils.createCode128Bitmap(
                        codeBean.getText(),
                        (50 * scale).toInt(),
                        (codeBean.barHeight / 2 * scale).toInt(),
                        Color.parseColor(color),
                        showText
                    )
                } else {
                    bitmap = BarcodeUtils.createCode128Bitmap(
                        codeBean.getText(),
                        (codeBean.getWidth() * scale).toInt(),
                        (codeBean.getHeight() * scale).toInt(),
                        Color.parseColor(color),
                        showText
                    )
                }
            } else {
                // QR codes always use the bean's own width and height, with the chosen color on a
                // white background.
                bitmap = BarcodeUtils.createQrCodeBitmap(
                    codeBean.getText(),
                    (codeBean.getWidth() * scale).toInt(),
                    (codeBean.getHeight() * scale).toInt(),
                    Color.parseColor(color),
                    Color.WHITE
                )
            }
            bitmap
        }
    }

    /**
     * Converts the four lowercase names to fixed hex strings; anything else, including "#rrggbb"
     * values and differently cased names such as "Red", comes back unchanged.
     */
    @JvmStatic
    fun colorNameToHex(color: String): String {
        when (color) {
            "yellow" -> return "#f1b804"
            "red" -> return "#9a2835"
            "black" -> return "#000000"
            "white" -> return "#FFFFFF"
            else -> return color
        }
    }

    /**
     * Returns null for empty content even if the bean already has a bitmap; a bean with content
     * and an existing bitmap gets that bitmap back with no recoloring. Otherwise the Base64
     * content is decoded, and android.util.Base64 throws IllegalArgumentException on malformed
     * input, while BitmapFactory returns null for bytes that are not an image.
     */
    private suspend fun translatePicture(pictureBean: PictureBean): Bitmap? {
        return withContext(Dispatchers.Default) {
            if (TextUtils.isEmpty(pictureBean.getContent())) {
                return@withContext null
            } else if (pictureBean.getBitmap() != null) {
                return@withContext pictureBean.getBitmap()
            }
            val decode = Base64.decode(pictureBean.getContent(), Base64.DEFAULT)
            var bitmap: Bitmap? = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            // "auto" keeps the decoded colors; black, red and yellow use the same RGB as
            // colorNameToHex; a 7-character "#rrggbb" uses its parsed RGB; any other value keeps
            // the original image. Names never start with '#', so at most one recolor applies.
            if (!TextUtils.isEmpty(pictureBean.getColor()) && bitmap != null) {
                if ("auto" == pictureBean.getColor()) {
                    return@withContext bitmap
                }
                when (pictureBean.getColor()) {
                    "black" -> bitmap = recolorBitmap(bitmap!!, 0, 0, 0)
                    "red" -> bitmap = recolorBitmap(bitmap!!, 154, 40, 53)
                    "yellow" -> bitmap = recolorBitmap(bitmap!!, 241, 184, 4)
                }
                // The length check accepts only "#rrggbb"; an eight-digit ARGB form is left
                // unrecolored, and non-hex digits make parseHexColor throw NumberFormatException.
                if (pictureBean.getColor()!!.startsWith("#") && pictureBean.getColor()!!.length == 7) {
                    val rgb = parseHexColor(pictureBean.getColor()!!)
                    if (rgb != null) {
                        bitmap = recolorBitmap(bitmap!!, rgb[0], rgb[1], rgb[2])
                    }
                }
            }
            bitmap
        }
    }

    /**
     * Same color rules as translatePicture but decodes an Android drawable resource; a pictureRes
     * of -1 gives null, and dealWithPicture sets the placeholder drawable before calling it.
     */
    private suspend fun translatePictureRes(resources: Resources, pictureBean: PictureBean): Bitmap? {
        return withContext(Dispatchers.Default) {
            if (pictureBean.pictureRes == -1) {
                return@withContext null
            } else if (pictureBean.getBitmap() != null) {
                return@withContext pictureBean.getBitmap()
            }
            var bitmap: Bitmap? = BitmapFactory.decodeResource(resources, pictureBean.pictureRes)
            if (!TextUtils.isEmpty(pictureBean.getColor()) && bitmap != null) {
                if ("auto" == pictureBean.getColor()) {
                    return@withContext bitmap
                }
                when (pictureBean.getColor()) {
                    "black" -> bitmap = recolorBitmap(bitmap!!, 0, 0, 0)
                    "red" -> bitmap = recolorBitmap(bitmap!!, 154, 40, 53)
                    "yellow" -> bitmap = recolorBitmap(bitmap!!, 241, 184, 4)
                }
                if (pictureBean.getColor()!!.startsWith("#") && pictureBean.getColor()!!.length == 7) {
                    val rgb = parseHexColor(pictureBean.getColor()!!)
                    if (rgb != null) {
                        bitmap = recolorBitmap(bitmap!!, rgb[0], rgb[1], rgb[2])
                    }
                }
            }
            bitmap
        }
    }

    /**
     * Returns base * (1 + attempt / 1000) ^ factor, capped at max; e.g. attempt 0 gives 30000,
     * attempt 1000 gives about 42426, and with the defaults the cap of 1200000 is reached at
     * attempt 1599000, where the root term equals 40.
     */
    @JvmStatic
    fun computeBackoff(
        attempt: Int,
        base: Long = 30000L,
        factor: Double = 0.5,
        max: Long = 1200000L
    ): Long {
        val retryDelay: Long = (base * Math.pow(1 + attempt.toDouble() / 1000L, factor)).toLong()
        return Math.min(retryDelay, max)
    }

    /**
     * Thresholds an image to two opaque colors in a new ARGB_8888 bitmap, leaving the input
     * untouched: a pixel whose RGB average is at least 126 turns white, else the target color.
     * E.g. (200, 100, 80) averages 126 and turns white, while (100, 100, 100) takes the target.
     * Source alpha does not affect the result, so transparent pixels are also decided by their
     * RGB.
     */
    fun recolorBitmap(switchBitmap: Bitmap, targetRed: Int, targetGreen: Int, targetBlue: Int): Bitmap {
        val width = switchBitmap.width
        val height = switchBitmap.height
        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Per-pixel getPixel/setPixel, so cost grows with width * height.
        for (x in 0 until width) {
            for (y in 0 until height) {
                val pixelColor = switchBitmap.getPixel(x, y)
                val red = Color.red(pixelColor)
                val green = Color.green(pixelColor)
                val blue = Color.blue(pixelColor)
                val alpha = Color.alpha(pixelColor)
                val brightness = (red + green + blue) / 3
                if (brightness >= 126) {
                    newBitmap.setPixel(x, y, Color.argb(255, 255, 255, 255))
                } else {
                    newBitmap.setPixel(x, y, Color.argb(255, targetRed, targetGreen, targetBlue))
                }
            }
        }
        return newBitmap
    }

    /**
     * Refills the per-type fallbacks from scratch: text types default to empty strings, and each
     * code type gets a sample value its encoder can render.
     */
    private fun fillDefaultValues() {
        AppState.appInstance
        defaultTexts.clear()
        defaultTexts.put("text", "")
        defaultTexts.put("text_multiline", "")
        defaultTexts.put("grapcode_upca", "11111111111")
        defaultTexts.put("grapcode_aztec", "6666666666666")
        defaultTexts.put("grapcode_code128", "6666666666666")
        defaultTexts.put("grapcode_ean13", "6666666666666")
        defaultTexts.put("barcode", "6666666666666")
        defaultTexts.put("grapcode_qr", "http://vendor.example")
        defaultTexts.put("qrcode", "http://vendor.example")
    }

    /**
     * Expects "#" followed by six hex digits and reads pairs at positions 1-2, 3-4 and 5-6, e.g.
     * "#9a2835" gives [154, 40, 53]; shorter strings throw StringIndexOutOfBoundsException and
     * non-hex digits throw NumberFormatException.
     */
    fun parseHexColor(hexARGB: String): IntArray {
        val rgbValues = IntArray(3)
        val red = Integer.valueOf(hexARGB.substring(1, 3), 16)
        val green = Integer.valueOf(hexARGB.substring(3, 5), 16)
        val blue = Integer.valueOf(hexARGB.substring(5, 7), 16)
        println("red="+red+"--green="+green+"--blue="+blue)
        rgbValues[0] = red
        rgbValues[1] = green
        rgbValues[2] = blue
        return rgbValues
    }


    /**
     * Appends to and returns the given dataList in a fixed order: the SizeBean, then for each
     * video a grey rectangle and optional icon picture, then template elements in the JSON
     * object's key order. Types outside the when branches are dropped.
     */
    private fun parseElements(videoList: List<VideoInformation>?, templateJson: JSONObject, resolutionJson: JSONObject?, demoId: String,
                              previewList: ArrayList<MutableMap<String, Pair<String, String?>>>, dataList: ArrayList<TemplateElement>, isDemo: Boolean, isFromContract: Boolean):
            ArrayList<TemplateElement> {
        if (resolutionJson != null) {
            val sizeBean = SizeBean()
            val width = resolutionJson.getInt("width")
            val height = resolutionJson.getInt("height")
            sizeBean.width = width
            sizeBean.height = height
            dataList.add(sizeBean)
        }

        val application: Application = AppState.appInstance
        // Each video area becomes a filled grey rectangle covering it, plus, when
        // TemplateBitmapLoader returns a bitmap, a static picture 18.3% of the area's width and
        // 32.6% of its height, centered. E.g. x=0, y=0, 200x100 gives imageWidth 36.6 and
        // imageHeight 32.6, center (100, 50), left 81, top 33, size 36x32 after truncation.
        if (videoList != null && videoList.size > 0) {
            for(item in videoList) {
                val shapeBean = ShapeBean()
                shapeBean.x1 = item.x
                shapeBean.y1 = item.y
                shapeBean.x2 = item.x + item.width
                shapeBean.y2 = item.y + item.height
                shapeBean.color = "#E5E5E5" // 灰色
                shapeBean.type = "shape_rectangle"
                shapeBean.id = "__rect__"
                shapeBean.spec = "rect"
                shapeBean.fill_mode = "fill_mode"
                dataList.add(shapeBean)

                val bitmapResult = TemplateBitmapLoader.loadBitmap(application, 1)
                // With no bitmap result, only the grey rectangle marks that video area.
                if (bitmapResult != null) {
                    val squareWidth = shapeBean.x2 - shapeBean.x1
                    val squareHeight = shapeBean.y2 - shapeBean.y1

                    val imageWidth = squareWidth * 0.183
                    val imageHeight = squareHeight * 0.326
                    val centerX = shapeBean.x1 + (squareWidth) / 2
                    val centerY = shapeBean.y1 + (squareHeight) / 2

                    val left = (centerX - (imageWidth) / 2).toInt()
                    val top = (centerY - (imageHeight) / 2).toInt()

                    val bitmap = bitmapResult.bitmap
                    val pictureBean = PictureBean()
                    pictureBean.id = "11"
                    pictureBean.x = left
                    pictureBean.y = top
                    // Marking it static keeps it off the placeholder branch in dealWithPicture.
                    pictureBean.isStatic = true
                    pictureBean.bitmap = bitmap
                    pictureBean.width = imageWidth.toInt()
                    pictureBean.height = imageHeight.toInt()

                    dataList.add(pictureBean)
                    println("Image Width: $imageWidth, Image Height: $imageHeight")
                } else {
                    println("No image found for the given number.")
                }
            }
        }


        val elementsJson = templateJson.optJSONObject("elements")
        if (elementsJson != null) {
            val keys = elementsJson.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    // Every value under "elements" must be a JSON object; any other value throws
                    // ClassCastException.
                    val itemJson = elementsJson[keys.next()] as JSONObject
                    // A missing or non-integer values_index selects map 0, and so does one past
                    // the list end; e.g. values_index 5 with a single preview map reads map 0.
                    var previewIndex = 0
                    try {
                        previewIndex = itemJson.getInt("values_index")
                    } catch (e: Exception) {
                    }
                    if (previewIndex >= previewList.size) {
                        previewIndex = 0
                    }
                    val valueMap = previewList[previewIndex]
                    val type = itemJson.getString("type")
                    val id = itemJson.getString("id")
                    // Stays "" when the element has no "content", so static texts without content
                    // end up with empty text.
                    var content: String? = ""
                    try { // content
                        content = itemJson.getString("content")
                    } catch (e: Exception) {
                    }
                    val itemJsonStr = itemJson.toString()
                    when (type) {
                        "shape_rectangle",  // 矩形
                        "shape_triangle",  // 三角形
                        "shape_line",  // 线
                        "shape_ellipse" -> { // 椭圆
                            val shapeBean: ShapeBean = gson.fromJson(itemJsonStr, ShapeBean::class.java)
                            applyElementAttributes(shapeBean, id, type, isFromContract)
                            dataList.add(shapeBean)
                        }
                        "grapcode_qr", "qrcode" -> {
                            val codeBean: CodeBean = gson.fromJson(itemJsonStr, CodeBean::class.java)
                            // The lookup uses the id Gson parsed into the bean, before
                            // applyElementAttributes overwrites it with the JSON id; only the
                            // pair's second value is used, falling back to the per-type default.
                            var mediaValue = valueMap[codeBean.id]
                            codeBean.text = mediaValue?.second ?: defaultTexts[type]
                            codeBean.isBarCode = false
                            codeBean.templateId = demoId
                            applyElementAttributes(codeBean, id, type, isFromContract)
                            dataList.add(codeBean)
                        }

                        "barcode", "grapcode_code128", "grapcode_aztec", "grapcode_ean13", "grapcode_upca" -> {
                            val codeBean: CodeBean = gson.fromJson(itemJsonStr, CodeBean::class.java)
                            var mediaValue = valueMap[codeBean.id]
                            codeBean.text = mediaValue?.second ?: defaultTexts[type]
                            codeBean.isBarCode = true
                            codeBean.templateId = demoId
                            applyElementAttributes(codeBean, id, type, isFromContract)
                            dataList.add(codeBean)
                        }

                        "text_multiline" -> {
                            val textBean: TextBean = gson.fromJson(itemJsonStr, TextBean::class.java)
                            textBean.previewText = previewTexts[textBean.id]
                            applyElementAttributes(textBean, id, type, isFromContract)
                            // getString never returns null, so a static text always takes its JSON
                            // content and only non-static texts read the preview map.
                            if (textBean.isStatic && content != null) {
                                textBean.text = content
                            } else {
                                var mediaValue = valueMap[textBean.id]
                                textBean.text = mediaValue?.second ?: defaultTexts[type]
                            }
                            textBean.isMultiline = true
                            dataList.add(textBean)
                        }

                        "text" -> {
                            val textBean: TextBean = gson.fromJson(itemJsonStr, TextBean::class.java)
                            textBean.previewText = previewTexts[textBean.id]
                            applyElementAttributes(textBean, id, type, isFromContract)
                            if (textBean.isStatic && content != null) {
                                textBean.text = content
                            } else {
                                val mediaValue = valueMap[textBean.id]
                                textBean.text = mediaValue?.second ?: defaultTexts[type]
                            }
                            textBean.isMultiline = false
                            dataList.add(textBean)
                        }

                        "icon" -> {
                            // Icons set id and key directly instead of through
                            // applyElementAttributes, so showData is not set here.
                            val iconBean: IconBean = gson.fromJson(itemJsonStr, IconBean::class.java)
                            iconBean.id = id
                            iconBean.key = type
                            if (!iconBean.isStatic) {
                                // In demo mode a non-static icon without a preview value gets a
                                // fixed icon name; outside demo mode it keeps the content from the
                                // template JSON.
                                if (isDemo) {
                                    var mediaValue = valueMap[id]
                                    iconBean.content = mediaValue?.second ?: "icofont-ui-rate-blank"
                                } else {
                                    var mediaValue = valueMap[id]
                                    if (mediaValue?.second != null) {
                                        iconBean.content = mediaValue.second
                                    }
                                }
                            }
                            dataList.add(iconBean)
                        }

                        "photo", "photo_transparent" -> {
                            val pictureBean: PictureBean = gson.fromJson(itemJsonStr, PictureBean::class.java)
                            pictureBean.templateId = demoId
                            applyElementAttributes(pictureBean, id, type, isFromContract)

                            // Static pictures keep their JSON content. In demo mode a non-static
                            // picture without a preview value is pointed at the placeholder
                            // drawable; outside demo mode it keeps its JSON content.
                            if (!pictureBean.isStatic) {
                                if (isDemo) {
                                    val mediaValue = valueMap[id]
                                    if (mediaValue?.second != null) {
                                        pictureBean.content = mediaValue.second
                                    } else {
                                        pictureBean.pictureRes = R.drawable.default_template_placeholder
                                    }
                                } else {
                                    val mediaValue = valueMap[id]
                                    if (mediaValue?.second != null) {
                                        pictureBean.content = mediaValue.second
                                    }
                                }
                            }
                            dataList.add(pictureBean)
                        }

                        else -> {}
                    }
                }
            }
        }
        return dataList
    }



    /**
     * Requires an "inch" string and a "resolution" object: a missing "inch" throws JSONException
     * and a missing resolution throws at the non-null assertion, and neither is caught here. Empty
     * input gives an empty list.
     */
    fun parseTemplate(
        videoList: List<VideoInformation>?,
        templateJson: String?,
        templateId: String,
        previews: ArrayList<MutableMap<String, Pair<String, String?>>>,
        isDemo: Boolean,
        isFromContract: Boolean
    ): List<TemplateElement> {
        val dataList: MutableList<TemplateElement> = ArrayList()
        if (TextUtils.isEmpty(templateJson)) {
            return dataList
        }
        val templateJSONObject = JSONObject(templateJson!!)
        val inch = templateJSONObject.getString("inch")
        val resolutionJson = templateJSONObject.optJSONObject("resolution")!!
        return parseElements(videoList, templateJSONObject, resolutionJson, templateId, previews, dataList as ArrayList<TemplateElement>, isDemo, isFromContract)
    }


    /**
     * Same as parseTemplate with one preview map for all elements, but a JSONException is logged
     * and dataList1 is returned. Because parseElements fills that same list, elements parsed
     * before the error are still returned.
     */
    fun parseTemplateWithPreview(
        videoList: List<VideoInformation>?,
        templateJson: String?,
        templateId: String,
        preview: HashMap<String, Pair<String, String?>>,
        isDemo: Boolean,
        isFromContract: Boolean
    ): List<TemplateElement> {
        val dataList1: MutableList<TemplateElement> = ArrayList()
        if (TextUtils.isEmpty(templateJson)) {
            return dataList1
        }
        try {
            // 尝试解析模板数据
            val templateJSONObject = JSONObject(templateJson!!)
            val inch = templateJSONObject.getString("inch")
            val previewList = ArrayList<MutableMap<String, Pair<String, String?>>>()
            previewList.add(preview)
            val resolutionJson = templateJSONObject.optJSONObject("resolution")!!
            return parseElements(videoList, templateJSONObject, resolutionJson, templateId, previewList, dataList1 as ArrayList<TemplateElement>, isDemo, isFromContract)
        } catch (e: JSONException) {
            // 处理 JSON 解析异常
            Log.e("JSON_ERROR", "解析错误: ${e.message}")
            return dataList1
        }
    }

    /**
     * Lighter parse: beans come straight from Gson with no preview values, defaults,
     * id/key/showData stamping (icons only get their id), size bean or video placeholders.
     * Malformed JSON throws.
     */
    fun parseElementList(templateJson: String?): List<TemplateElement> {
        val dataList: MutableList<TemplateElement> = ArrayList()
        if (!TextUtils.isEmpty(templateJson)) {
            val templateJSONObject = JSONObject(templateJson!!)
            val elementsJson = templateJSONObject.optJSONObject("elements")
            if (elementsJson != null) {
                val keys = elementsJson.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val itemJson = elementsJson[keys.next()] as JSONObject
                        val type = itemJson.getString("type")
                        val id = itemJson.getString("id")
                        val itemJsonStr = itemJson.toString()
                        when (type) {
                            "shape_rectangle",  // 矩形
                            "shape_triangle",  // 三角形
                            "shape_line",  // 线
                            "shape_ellipse" -> {  // 椭圆
                                val shapeBean: ShapeBean = gson.fromJson(itemJsonStr, ShapeBean::class.java)
                                dataList.add(shapeBean)
                            }

                            "grapcode_qr", "qrcode", "barcode", "grapcode_code128", "grapcode_aztec", "grapcode_ean13", "grapcode_upca" -> {
                                val codeBean: CodeBean = gson.fromJson(itemJsonStr, CodeBean::class.java)
                                dataList.add(codeBean)
                            }

                            "text_multiline", "text" -> {
                                val textBean: TextBean = gson.fromJson(itemJsonStr, TextBean::class.java)
                                dataList.add(textBean)
                            }

                            "icon" -> {
                                val iconBean: IconBean = gson.fromJson(itemJsonStr, IconBean::class.java)
                                iconBean.id = id
                                dataList.add(iconBean)
                            }

                            "photo", "photo_transparent" -> {
                                val pictureBean: PictureBean = gson.fromJson(itemJsonStr, PictureBean::class.java)
                                dataList.add(pictureBean)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
        return dataList
    }

    /**
     * Replaces the whole map, keeping null values; text beans parsed afterwards read their
     * previewText from it by id.
     */
    fun setPreviewTexts(map: Map<String, String?>) {
        this.previewTexts.clear()
        val keys = map.keys
        for (key in keys) {
            this.previewTexts.put(key, map.get(key))
        }
    }

    /**
     * Builds "<inch><label> <width>*<height>", with no space between inch and label; e.g. inch
     * 2.13, color_space "MBWR" and resolution 250x122 give "2.13" + the red label + " 250*122".
     * Without a resolution the string ends in a space; missing "color_space" or "inch" throws
     * JSONException.
     */
    fun formatDemoInfo(context: Context, demoData: String): String {
        val jsonObject = JSONObject(demoData)
        val colorSpace = jsonObject.getString("color_space")
        val inch = jsonObject.getDouble("inch")
        var resolution = ""
        var result = ""
        result = colorSpace?.let { getColorLabelUpper(context, it) } ?: ""
        val resolutionJson: JSONObject? = jsonObject.optJSONObject("resolution")
        if (resolutionJson != null) {
            val width: Int = resolutionJson.getInt("width")
            val height: Int = resolutionJson.getInt("height")
            resolution = "$width*$height"
        }
        result = "$inch$result $resolution"
        return result
    }

    /**
     * Wraps each value as the pair's second member with an empty first member, since parsing only
     * reads the second; e.g. {"a": "1"} becomes {"a": ("", "1")}.
     */
    fun toPairMap(previewingMap: Map<String, String>): HashMap<String, Pair<String, String?>> {
        return previewingMap.mapValuesTo(HashMap(previewingMap.size)) { Pair("", it.value) }
    }

    /**
     * Produces 30 preview maps addressed by values_index: slot i holds input i when that entry is
     * non-null, and null entries leave an empty map so those elements fall back to defaults.
     * Inputs must have fewer than 31 entries, since a larger index is out of bounds.
     */
    fun buildPreviewMaps(multivaluesPreviewing: List<Map<String, String>?>): ArrayList<MutableMap<String, Pair<String, String?>>> {
        val previewFinalList = ArrayList<MutableMap<String, Pair<String, String?>>>(30)
        for (count in 0 until 30) {
            previewFinalList.add(HashMap())
        }

        val finalList = ArrayList(previewFinalList)
        multivaluesPreviewing.forEachIndexed { index, previewMap ->
            if (previewMap != null) {
                finalList[index] = toPairMap(previewMap)
            }
        }
        return finalList
    }


    /**
     * Copies each value as a string through Gson's asString, so numbers and booleans become text
     * (12 becomes "12"); nested objects, arrays and JSON nulls throw there and are logged and
     * skipped, and a null object gives an empty map.
     */
    fun jsonToMap(previewingJson: JsonObject?): Map<String, String> {
        val previewMap: MutableMap<String, String> = ArrayMap<String, String>()
        if (previewingJson != null) {
            val keySet = previewingJson.keySet()
            for (key in keySet) {
                try {
                    val value = previewingJson[key].asString
                    previewMap[key] = value
                } catch (e: Exception) {
                    LogUtils.i("TemplateTest", "类型无法解析：$key")
                }
            }
        }
        return previewMap
    }
}
