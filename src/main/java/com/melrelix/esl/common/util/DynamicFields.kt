/*
 * Fills label and value TextViews, or single "NAME: value" views, from a list of FieldItem
 * definitions and one DataItemData row, and hands out a cached FieldHandler per field type. Each
 * bind filters the fields by columnDataType and internalType 0. It then shows labels only when the
 * row is null, or calls the matching private setTextShow, which looks up each field's id among the
 * row's dataArray keys. The two-array overloads show at most four fields and hide leftover views;
 * the single-array overloads show up to six and keep leftover views visible but blank.
 * bindIDTextView shows only the first columnDataType 7 field, and as TextView writes these calls
 * belong on the main thread.
 */
package com.melrelix.esl.common.util

import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import app.resource.StringResourceIds
import com.melrelix.common.Constant
import com.melrelix.common.util.ListUtil
import com.melrelix.esl.common.BaseTagApp
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItem
import app.input.FieldHandler
import java.util.Locale

object DynamicFields {
    /**
     * 按字段类型缓存的字段处理器
     */
    private val dynamicFieldHandlerMap = ArrayMap<Int, FieldHandler>(4)

    /**
     * 设置字段
     */
    private fun setTextShow(
        tvArray: Array<TextView>,
        tvArrayb: Array<TextView>,
        data: DataItemData,
        fieldDataList: List<FieldItem>,
        times: Int
    ) {
        // tvArray and tvArrayb are indexed together, so tvArrayb needs at least as many views as
        // tvArray, and both need at least times views.
        for (i in 0 until times) {
            val fieldItem = fieldDataList.get(i)
            val id = fieldItem.id
            val name = fieldItem.name
            tvArray[i].visibility = View.VISIBLE
            tvArrayb[i].visibility = View.VISIBLE
            tvArray[i].text = "$name"
            var value = ""
            // The scan does not stop at a match, so when two entries share the key the later value
            // wins; with no match the value stays empty and only the colon shows.
            for (type in data.dataArray) {
                if (id == type.key) {
                    // A field named exactly "id" or "ID" gets the localized data string followed
                    // by " ID" as its label; "Id" keeps its plain name.
                    if (!TextUtils.isEmpty(name) && (name == "id" || name == "ID")) {
                        tvArray[i].text =
                            BaseTagApp.instance.applicationContext.getString(StringResourceIds.data) + " " + name?.uppercase()
                    }
                    value = type.value.toString()  //显示字段的值
                }
            }
            // The value view holds a full-width colon followed by the value, so the label itself
            // carries no separator.
            tvArrayb[i].text = "\uFF1A" + value

        }
        //剩余的值全部隐藏
        val length = tvArray.size
        // For 6 views and times 4, residue is 2 and views 4 and 5 are hidden.
        val residue = length - times
        if (residue != 0) {
            for (i in 0 until residue) {
                tvArray[i + times].visibility = View.GONE
                tvArrayb[i + times].visibility = View.GONE
            }
        }
    }

    fun bind(
        data: DataItemData?,
        fields: List<FieldItem>?,
        tvArray: Array<TextView>,
        tvArrayb: Array<TextView>
    ) {

        //默认隐藏所有的字段
        val fieldDataList = ArrayList<FieldItem>()
        // A null fields list throws here; only types 0, 1 and 7 with internalType 0 are kept, in
        // their given order.
        for (fieldItem in fields!!) {
            if (fieldItem.columnDataType == 0 || fieldItem.columnDataType == 1 || fieldItem.columnDataType == 7) {
                if (fieldItem.internalType == 0) {
                    fieldDataList.add(fieldItem)
                }
            }
        }
        // Clearing every pair first means nothing from an earlier bind survives when fewer fields
        // are shown now.
        for (i in tvArray.indices) {
            tvArray[i].visibility = View.GONE
            tvArrayb[i].visibility = View.GONE
            tvArray[i].text = ""
            tvArrayb[i].text = ""
        }
        // With no row only labels and a bare colon appear; for 3 fields and 5 views, views 0 to 2
        // are filled and 3 and 4 stay hidden.
        if (data == null) {
            val sizeSrc = tvArray.size
            val size = fieldDataList.size
            val times = Math.min(size, sizeSrc)
            for (i in 0 until times) {
                val fieldItem = fieldDataList[i]
                val name = fieldItem.name
                tvArray[i].visibility = View.VISIBLE
                tvArrayb[i].visibility = View.VISIBLE

                tvArray[i].text = "$name"
                if (!TextUtils.isEmpty(name) && (name == "id" || name == "ID")) {
                    tvArray[i].text =
                        BaseTagApp.instance.applicationContext.getString(StringResourceIds.data) + " " + name?.uppercase()
                }
                tvArrayb[i].text = "\uFF1A"
            }
            // When there are more fields than views the residue is negative and the loop is
            // skipped.
            val residue = tvArray.size - fieldDataList.size
            if (residue > 0) {
                for (i in 0 until residue) {
                    tvArray[fieldDataList.size + i].visibility = View.GONE
                    tvArrayb[fieldDataList.size + i].visibility = View.GONE
                }
            }
        } else {
            // The branches amount to times = min(size, 4): 2 fields show 2, and 7 fields show only
            // the first 4.
            if (fieldDataList.isNotEmpty()) {
                if (fieldDataList.size == 1) {
                    setTextShow(tvArray, tvArrayb, data, fieldDataList, 1)
                } else if (fieldDataList.size == 2) {
                    setTextShow(tvArray, tvArrayb, data, fieldDataList, 2)
                } else if (fieldDataList.size == 3) {
                    setTextShow(tvArray, tvArrayb, data, fieldDataList, 3)
                } else if (fieldDataList.size == 4) {
                    setTextShow(tvArray, tvArrayb, data, fieldDataList, 4)
                }else{
                    setTextShow(tvArray, tvArrayb, data, fieldDataList, 4)
                }
            } else {
                // With no matching field every pair stays hidden.
                for (i in tvArray.indices) {
                    tvArray[i].visibility = View.GONE
                    tvArrayb[i].visibility = View.GONE
                }
            }
        }


    }


    /**
     * 设置一列文本显示
     */
    fun bindIDTextView(data: DataItemData?, fieldDataList: List<FieldItem>?, idTextView: TextView) {
        // Only columnDataType 7 fields count and only the first is shown; a null list acts like an
        // empty one.
        val fielditemList = java.util.ArrayList<FieldItem>()
        if (fieldDataList != null) {
            for (fieldItem in fieldDataList) {
                if (fieldItem.columnDataType == 7) {
                    fielditemList.add(fieldItem)
                }
            }
        }
        // With no row the view keeps whatever text it had.
        if (data == null) {
            ListUtil.isEmpty(fielditemList)
        } else {
            if (fielditemList.isEmpty()) {
                return
            }
            //显示ID字段
            val fieldItem = fielditemList.get(0)
            val id = fieldItem.id
            val name = fieldItem.name
            var value = ""
            for (type in data.dataArray) {
                if (id == type.key) {
                    value = type.value.toString()  //显示ID的值
                }
            }
            // For a field named "sku" whose value is 12, the view reads "SKU: 12".
            idTextView.text = name?.uppercase() + ": " + value
        }

    }


    /**
     * The rule of a field type (Constant.TYPE_*): a number takes two decimals, EAN-13 13 digits,
     * Code 128 ASCII and UPC-A 12 digits. Caches the handler per type on first request, so later
     * calls for the same value return the same instance, including the AcceptAllValidator
     * instance created for unknown types.
     */
    fun obtain(value: Int): FieldHandler {
        return dynamicFieldHandlerMap[value] ?: when (value) {
            Constant.TYPE_NUMBER -> FieldHandler.DecimalValidator
            Constant.TYPE_BARCODE_13 -> FieldHandler.Length13Validator
            Constant.TYPE_BARCODE_128 -> FieldHandler.AsciiValidator
            Constant.TYPE_CODE_UPCA -> FieldHandler.Length12Validator
            else -> FieldHandler.AcceptAllValidator()
        }.also {
            // The handler is stored under the requested value even for unknown types, so the map
            // gains one entry per distinct type asked for.
            dynamicFieldHandlerMap[value] = it
        }
    }

    /**
     * 设置字段
     * @param times  要显示的个数
     */
    private fun setTextShow(
        tvArray: Array<TextView>,
        data: DataItemData,
        fieldDataList: List<FieldItem>,
        times: Int
    ) {
        // Label and value share one view here as the upper-cased name, ": " and the value; tvArray
        // needs at least times views.
        for (i in 0 until times) {
            val fieldItem = fieldDataList.get(i)
            val id = fieldItem.id
            val name = fieldItem.name
            tvArray[i].visibility = View.VISIBLE
            var value = ""
            // The same rule applies here: the last entry whose key matches supplies the value.
            for (type in data.dataArray) {
                if (id == type.key) {
                    value = type.value.toString()  //显示字段的值
                }
            }
            tvArray[i].text = name?.uppercase() + ": " + value
        }
        //剩余的控件保持显示
        val length = tvArray.size
        // Views beyond times are made visible with their text cleared, so they show nothing from
        // an earlier bind.
        val residue = length - times
        if (residue != 0) {
            for (i in 0 until residue) {
                tvArray[i + times].visibility = View.VISIBLE
                tvArray[i + times].text = ""
            }
        }
    }

    /**
     * Unlike the two-array bind, this does not hide views first; views with no field are cleared.
     */
    fun bind(
        data: DataItemData?,
        fields: List<FieldItem>?,
        tvArray: Array<TextView>,
    ) {
        // A null fields list becomes empty; types 0 to 4, 7 and 11 with internalType 0 are kept.
        val fieldDataList = ArrayList<FieldItem>()
        if (fields != null) {
            for (fieldItem in fields) {
                if (fieldItem.columnDataType == 0 || fieldItem.columnDataType == 1 || fieldItem.columnDataType == 2 || fieldItem.columnDataType == 3 || fieldItem.columnDataType == 4 || fieldItem.columnDataType == 11 || fieldItem.columnDataType == 7) {
                    if (fieldItem.internalType == 0) {
                        fieldDataList.add(fieldItem)
                    }
                }
            }
        }

        if (data == null) {
            // With no row and no kept fields the views are not touched at all.
            if (!ListUtil.isEmpty(fieldDataList)) {
                val sizeSrc = tvArray.size
                val size = fieldDataList.size
                val times = Math.min(size, sizeSrc)
                for (i in 0 until times) {
                    val fieldItem = fieldDataList[i]
                    val name = fieldItem.name
                    tvArray[i].visibility = View.VISIBLE
                    tvArray[i].text = "$name" + ": "
                }
                // For 2 fields and 6 views, views 2 to 5 stay visible with empty text.
                val residue = tvArray.size - fieldDataList.size
                if (residue > 0) {
                    for (i in 0 until residue) {
                        tvArray[fieldDataList.size + i].visibility = View.VISIBLE
                        tvArray[fieldDataList.size + i].text = ""
                    }
                }
            }
        } else {
            // Up to 5 fields show that many; anything larger shows 6, so 8 fields fill only 6
            // views.
            if (fieldDataList.isNotEmpty()) {
                if (fieldDataList.size == 1) {
                    setTextShow(tvArray, data, fieldDataList, 1)
                } else if (fieldDataList.size == 2) {
                    setTextShow(tvArray, data, fieldDataList, 2)
                } else if (fieldDataList.size == 3) {
                    setTextShow(tvArray, data, fieldDataList, 3)
                } else if (fieldDataList.size == 4) {
                    setTextShow(tvArray, data, fieldDataList, 4)
                } else if (fieldDataList.size == 5) {
                    setTextShow(tvArray, data, fieldDataList, 5)
                } else {//大于5个字段的时候
                    setTextShow(tvArray, data, fieldDataList, 6)
                }
            } else {
                // With a row but no kept fields, every view is shown blank.
                for (textView in tvArray) {
                    textView.visibility = View.VISIBLE
                    textView.text = ""
                }
            }
        }
    }

}
