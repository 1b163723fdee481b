/*
 * Converts goods data items and field definitions into the key-to-pair maps used for previews,
 * picks out video entries, merges missing field placeholders into goods, and checks input strings.
 * Preview maps built here hold an empty first element and the value in the second. transPreview
 * and transPreviews then rewrite the second element for keys that isImage ties to column type 6 in
 * ConstantData.fieldDataList, so that list must be filled before those calls. The setCompress
 * methods write flags in ConstantData from a BrushImageData's base_compress value.
 */
package com.melrelix.esl.common.util

import android.content.ClipData
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.melrelix.common.util.GlideUtil
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.network.entity.BrushImageData
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.FieldItemShow
import com.melrelix.esl.template.bean.VideoInformation
import config.TagApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

object TempUtil {

    /**
     * Copies the text as plain-text clip data under the given label, replacing the current primary
     * clip, then shows a short toast.
     */
    fun copyToClipboard(context: Context, textToCopy: String, label: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        val clip = ClipData.newPlainText(label, textToCopy)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, "文本已复制到粘贴板", Toast.LENGTH_SHORT).show()
    }



    /**
     * Each DataItemType becomes key to Pair("", value); if a key repeats, the later entry
     * overwrites the earlier one.
     */
    fun dataItemDataToPreview(dataItemData: DataItemData):HashMap<String, Pair<String, String>>{
        val data = dataItemData.dataArray
        val previewData = HashMap<String, Pair<String, String>>(data.size)
        for (item in data) {
            previewData[item.key] = Pair("", item.value)
        }
        return previewData
    }


    /**
     * Returns at most one entry: the first VideoInformation, and only if the map at its
     * values_index holds a non-empty second value under the id of the type 9 field.
     */
    fun findVideo(fieldDataList: List<FieldItem>,
                  goodsShowList: ArrayList<HashMap<String, Pair<String, String>>>,
                  videoInformationList: List<VideoInformation>? = null): List<VideoInformation> {
        val videoList =  arrayListOf<VideoInformation>()
        // Null or empty input returns an empty list before any indexing happens.
        if (videoInformationList.isNullOrEmpty()) return videoList
        val videoInfo = videoInformationList[0]

        val values_index = videoInformationList[0].values_index

        var videoID =""
        for (item in fieldDataList) {
            // If several fields have type 9, the last one's id is used.
            if (item.columnDataType == 9) {
                videoID = item.id
            }
        }
        // The size check keeps values_index from reading past the end of goodsShowList, and an
        // empty videoID skips the lookup.
        if (videoID.isNotEmpty() && values_index < goodsShowList.size && goodsShowList[values_index].containsKey(videoID)){
            val videoURL = goodsShowList[values_index][videoID]?.second
            if (!videoURL.isNullOrEmpty())
                videoList.add(videoInfo)
        }
        return videoList
    }

    /**
     * Gives the same result as the list overload but for a single preview map with no
     * values_index, and only when the first VideoInformation has a non-empty id.
     */
    fun findVideo(fieldDataList: List<FieldItem>,
                  goodsShowList: HashMap<String, Pair<String, String>>,
                  videoInformationList: List<VideoInformation>? = null): List<VideoInformation> {

        val videoList =  arrayListOf<VideoInformation>()
        if (videoInformationList.isNullOrEmpty()) return videoList
        val videoInfo = videoInformationList[0]
        if (!videoInfo.id.isNullOrEmpty())
        {
            var videoID =""
            for (item in fieldDataList) {
                if (item.columnDataType == 9) {
                    videoID = item.id
                }
            }
            if (!videoID.isNullOrEmpty()) {
                // Scans every entry for a key equal to videoID; map keys are unique, so at most
                // one element is added.
                goodsShowList.forEach { (key, value) ->
                    kotlin.run {
                        if (key == videoID) {
                            if (!value?.second.isNullOrEmpty()) {
                                videoList.add(videoInfo)
                            }
                        }
                    }
                }
            }
        }



        return videoList
    }


    /**
     * Has the same shape as dataItemDataToPreview for a plain string map: "a" to "1" becomes "a"
     * to Pair("", "1").
     */
    fun previewingToPreview(previewingMap: Map<String, String>): HashMap<String, Pair<String, String>>{
        val previewData = HashMap<String, Pair<String, String>>(previewingMap.size)
        for (item in previewingMap) {
            previewData[item.key] = Pair("", item.value)
        }
        return previewData
    }

    /**
     * Pairs each field definition with the goods value of the same id, in fieldDataList order, and
     * attaches DynamicFields.obtain for its column type. Fields with no value get an empty-string
     * DataItemType, so an absent id "price" gives DataItemType("price", "").
     */
    fun getFieldDataList(itemData: DataItemData, fieldDataList: List<FieldItem>): ArrayList<FieldItemShow> {
        val dataArray = itemData.dataArray
        // If dataArray repeats a key, the later entry overwrites the earlier one in this lookup.
        val map = HashMap<String, DataItemType>()
        for (item in dataArray) {
            map[item.key] = item
        }
        val fieldShowList = fieldDataList.map { it ->
            map[it.id]?.let { value ->
                FieldItemShow(it, value, DynamicFields.obtain(it.columnDataType))
            } ?: FieldItemShow(it, DataItemType(it.id, ""), DynamicFields.obtain(it.columnDataType))
        }
        // Because && binds tighter than ||, a row is kept only when its column type is 0, 1, 2, 3,
        // 4, 6, 7 or 11 and its internalType is 0.
        return ArrayList(fieldShowList.filter { !(it.fieldAttr.columnDataType != 0 && it.fieldAttr.columnDataType != 1
                && it.fieldAttr.columnDataType != 2 && it.fieldAttr.columnDataType != 11 && it.fieldAttr.columnDataType != 3
                && it.fieldAttr.columnDataType != 4 && it.fieldAttr.columnDataType != 6 && it.fieldAttr.columnDataType != 7 || it.fieldAttr.internalType != 0) })
    }

    /**
     * Builds the shown fields for goodsA, then appends those whose key goodsA lacks; those rows
     * come from the fallback in getFieldDataList, so they carry empty values. Existing entries
     * stay first in their order, and isSelect is carried over.
     */
    fun mergeFieldsIntoGoods2(goodsA: DataItemData, fieldDataList: List<FieldItem>): DataItemData {
        val fields = getFieldDataList(goodsA, fieldDataList)
        val mergedGoodsB = ArrayList<DataItemType>(goodsA.dataArray)
        val goodsAKeys = goodsA.dataArray.map { it.key }.toSet()
        for (field in fields) {
            val key = field.fieldValue.key
            if (!goodsAKeys.contains(key)) {
                mergedGoodsB.add(field.fieldValue)
            }
        }
        return DataItemData(mergedGoodsB, goodsA.isSelect)
    }


    /**
     * Performs the same merge as mergeFieldsIntoGoods2 but takes an already built field list, so
     * no type filtering happens here.
     */
    fun mergeFieldsIntoGoodsA(goodsA: DataItemData, fields: List<FieldItemShow>): DataItemData {
        val mergedGoodsB = ArrayList<DataItemType>(goodsA.dataArray)
        val goodsAKeys = goodsA.dataArray.map { it.key }.toSet()
        for (field in fields) {
            val key = field.fieldValue.key
            if (!goodsAKeys.contains(key)) {
                mergedGoodsB.add(field.fieldValue)
            }
        }
        return DataItemData(mergedGoodsB, goodsA.isSelect)
    }


    fun validateString(input: String): Boolean {
        // Requires one or more ASCII letters or digits, so an empty string fails.
        val pattern = Pattern.compile("^[a-zA-Z0-9]+$")
        return pattern.matcher(input).matches()
    }

    fun validateStringLength(input: String): Boolean {
        // Counts UTF-16 chars; 52 is allowed and an empty string passes.
        return input.length <= 52
    }

    fun validateNumber(input: String): Boolean {
        // Non-numeric text or text beyond Int range returns false. Both ends of the range are
        // included, so "600" passes and "599" fails.
        val value = input.toIntOrNull() ?: return false
        return value in (600..36000000)
    }

    /**
     * Runs on the IO dispatcher so each GlideUtil.url2Bitmap call, made with TagApiProvider's base
     * URL and token, stays off the caller's thread. Non-image keys and image keys with an empty
     * second value are copied unchanged; other image keys get the url2Bitmap result as second,
     * with first kept.
     */
    suspend fun transPreview(context: Context,preview: Map<String, Pair<String, String>>): HashMap<String, Pair<String, String>> {
        return withContext(Dispatchers.IO) {
            val tempMap = HashMap<String, Pair<String, String>>()
            for ((key, pair) in preview) {
                if (isImage(key)) {
                    // 值的类型为图片的key
                    if (pair != null && ! TextUtils.isEmpty(pair.second)) {
                        // 提取值转换为bitmap
                        val bitmap = GlideUtil.url2Bitmap(TagApiProvider.getBaseUrl(), TagApiProvider.getToken(), context, pair.second)
                        // 替换值为bitmap
                        tempMap[key] = Pair(pair.first, bitmap)
                    } else {
                        // 直接添加原值
                        tempMap[key] = Pair(pair.first, pair.second)
                    }
                } else {
                    // 直接添加
                    tempMap[key] = Pair(pair.first, pair.second)
                }
            }
            return@withContext tempMap
        }
    }

    /**
     * Applies the transPreview rule to each map in order within one IO switch. It returns new maps
     * and leaves the input list and maps unchanged.
     */
    suspend fun transPreviews(context: Context,previews: ArrayList<HashMap<String, Pair<String, String>>>): ArrayList<HashMap<String, Pair<String, String>>> {
        return withContext(Dispatchers.IO) {
            val tempList = ArrayList<HashMap<String, Pair<String, String>>>()
            for (preview in previews) {
                val tempMap = HashMap<String, Pair<String, String>>()
                for ((key, pair) in preview) {
                    if (isImage(key)) {
                        // 值的类型为图片的key
                        if (pair != null && ! TextUtils.isEmpty(pair.second)) {
                            // 提取值转换为bitmap
                            val bitmap = GlideUtil.url2Bitmap(TagApiProvider.getBaseUrl(), TagApiProvider.getToken(), context, pair.second)
                            // 替换值为bitmap
                            tempMap[key] = Pair(pair.first, bitmap)
                        } else {
                            // 直接添加原值
                            tempMap[key] = Pair(pair.first, pair.second)
                        }
                    } else {
                        // 直接添加
                        tempMap[key] = Pair(pair.first, pair.second)
                    }
                }
                tempList.add(tempMap)
            }
            tempList
        }
    }

    // 判断当前key是否为图片类型
    fun isImage(key: String): Boolean {
        // With no field list loaded, every key counts as not an image; a key matches only if a
        // field with that id has column type 6.
        ConstantData.fieldDataList?.let {
            for (item in it) {
                if (item.id == key && item.columnDataType == 6) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the value of the first entry keyed exactly "id" or "ID"; other casings such as "Id"
     * do not match, and null goods give null.
     */
    fun getGoodsID(goods: DataItemData?): String? {
        if (goods == null) return null
        goods.dataArray?.let {
            for (data in it) {
                if("id" == data.key || "ID" == data.key){
                    return data.value
                }
            }
        }
        return null
    }

    /**
     * Uses the same key rule as getGoodsID but reports presence only, so an entry with an empty
     * value still counts.
     */
    fun hasGoodsID(goods: DataItemData?): Boolean {
        if (goods == null) return false
        goods.dataArray?.let {
            for (data in it) {
                if ("id" == data.key || "ID" == data.key) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * The flag is reset first, so a missing raw or a different base_compress leaves it false
     * instead of keeping an earlier true; only the exact value "rle" sets it.
     */
    fun setCompressA(brushImageData: BrushImageData) {
        ConstantData.isCompressA = false
        if (brushImageData.raw != null) {
            val baseCompress = brushImageData.raw?.base_compress
            if (!baseCompress.isNullOrEmpty()) {
                if (baseCompress == "rle") {
                    ConstantData.isCompressA = true
                }
            }
        }
    }

    /**
     * Follows the same rule as setCompressA, writing ConstantData.isCompressB.
     */
    fun setCompressB(brushImageData: BrushImageData) {
        ConstantData.isCompressB = false
        if (brushImageData.raw != null) {
            val baseCompress = brushImageData.raw?.base_compress
            if (!baseCompress.isNullOrEmpty()) {
                if (baseCompress == "rle") {
                    ConstantData.isCompressB = true
                }
            }
        }
    }


    /**
     * Follows the same rule as setCompressA, writing ConstantData.isCompressC.
     */
    fun setCompressC(brushImageData: BrushImageData) {
        ConstantData.isCompressC = false
        if (brushImageData.raw != null) {
            val baseCompress = brushImageData.raw?.base_compress
            if (!baseCompress.isNullOrEmpty()) {
                if (baseCompress == "rle") {
                    ConstantData.isCompressC = true
                }
            }
        }
    }


    /**
     * Follows the same rule as setCompressA, writing ConstantData.isCompressD.
     */
    fun setCompressD(brushImageData: BrushImageData) {
        ConstantData.isCompressD = false
        if (brushImageData.raw != null) {
            val baseCompress = brushImageData.raw?.base_compress
            if (!baseCompress.isNullOrEmpty()) {
                if (baseCompress == "rle") {
                    ConstantData.isCompressD = true
                }
            }
        }
    }


    /**
     * Follows the same rule as setCompressA, writing ConstantData.isCompressE.
     */
    fun setCompressE(brushImageData: BrushImageData) {
        ConstantData.isCompressE = false
        if (brushImageData.raw != null) {
            val baseCompress = brushImageData.raw?.base_compress
            if (!baseCompress.isNullOrEmpty()) {
                if (baseCompress == "rle") {
                    ConstantData.isCompressE = true
                }
            }
        }
    }

}
