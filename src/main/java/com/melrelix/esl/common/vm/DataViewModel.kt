/*
 * Wraps DataRepo for data-record screens: paged record and log lists, MAC filtering of tags, add,
 * update and delete calls, and building field lists for display. Several methods share state in
 * ConstantData. itemData and fieldDataList must be set before the field-list builders or the
 * no-argument queryTagForData run, or the `!!` throws. Each field-list builder writes
 * selectDataFieldList, which transformTemplateData later reads, so a list must be built before
 * values are transformed. Update and delete results are repacked as ResponseMsgBean with only code
 * and msg.
 */
package com.melrelix.esl.common.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.GlideUtil
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.BaseTagViewModel
import com.melrelix.esl.common.util.DynamicFields
import com.melrelix.esl.common.util.PublicRequest
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.FieldItemShow
import com.melrelix.esl.network.response.RecordDetail
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.TagWithTemplateInfo
import com.melrelix.esl.service_data.DataRepo
import config.ImageUrlConfig
import java.io.UnsupportedEncodingException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException

class DataViewModel : BaseTagViewModel<DataRepo>() {

    override fun initialTagRepo(msgLiveData: TagMutableLiveData<ResponseMsgBean>): DataRepo {
        return DataRepo(msgLiveData)
    }

    suspend fun getDynamicField() = PublicRequest.getDynamicField(repo)

    suspend fun listDataPager_new(
        pageIndex: Int,
        queryString: String
    ) = repo.listDataPager_new(pageIndex, queryString)

    /**
     * 按mac筛选
     */
    suspend fun filterTag(
        allData: ArrayList<TagWithTemplateInfo>,
        showData: ArrayList<TagWithTemplateInfo>,
        query: String
    ): ArrayList<TagWithTemplateInfo> {
        // Clears showData and refills it in place on Dispatchers.Default, so the caller's list and
        // the returned list are the same object. The match ignores case using the default locale
        // and trims only the query. An empty query matches every tag. For example, query " AB "
        // becomes "ab" and keeps mac "00AB12".
        val resultList = withContext(Dispatchers.Default) {
            showData.clear()
            // With no source tags, the caller gets back its own list, now emptied.
            if (allData.size == 0) {
                return@withContext showData
            }
            allData.forEach { entity ->
                if (entity.mac.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()).trim())) {
                    showData.add(entity)
                }
            }

            return@withContext showData
        }
        return resultList
    }

    /**
     * cachedIn ties the paged flow to viewModelScope, so collecting it again reuses the loaded
     * pages instead of reloading them.
     */
    suspend fun listDataPagers(queryString: String) = repo.listDataPager(queryString).cachedIn(viewModelScope)

    @Throws(UnsupportedEncodingException::class)
    suspend fun listRecordsPagers(queryString: String) = repo.listRecordsPager(queryString).cachedIn(viewModelScope)

    fun addObserver(observer: Observer<Int>) {
        // Each call installs a new UnPeekLiveData before observing it, so observers added by
        // earlier calls stay on the replaced instance. observeForever has no lifecycle owner, so
        // the observer stays attached until it is removed.
        ConstantData.dataModifyIndexLiveData = UnPeekLiveData<Int>()
        ConstantData.dataModifyIndexLiveData.observeForever(observer)
    }

    suspend fun addData(list: ArrayList<DataItemType>): ResponseResult<*> = repo.addData(list)

    suspend fun updateBatchDataNoBrush(storeId: String, combinedList: ArrayList<ArrayList<DataItemType>>): ResponseMsgBean {
        val result = repo.updateBatchDataNoBrush(storeId, combinedList)
        return ResponseMsgBean(result.code, result.msg)
    }

    @Throws(JSONException::class)
    suspend fun updateData(list: ArrayList<DataItemType>): ResponseMsgBean {
        val result = repo.updateData(list)
        return ResponseMsgBean(result.code, result.msg)
    }

    suspend fun updateDataNoBrush(storeId: String, list: ArrayList<DataItemType>): ResponseMsgBean {
        val result = repo.updateDataNoBrush(storeId, list)
        return ResponseMsgBean(result.code, result.msg)
    }


    /**
     * Takes the value of the last entry keyed "id". If there is none, an empty string is sent.
     * itemData must not be null.
     */
    suspend fun queryTagForData(itemData: DataItemData?) = repo.queryTagsForData(
        itemData!!.dataArray.findLast { dataItemType -> "id" == dataItemType.key }?.value ?: ""
    )

    suspend fun queryTagForData() = run {
        // Same lookup as above, but it reads ConstantData.itemData and calls repo.queryTagForData
        // rather than queryTagsForData.
        var value = ConstantData.itemData!!.dataArray.findLast { dataItemType -> "id" == dataItemType.key }?.value
        repo.queryTagForData(value ?: "")
    }

    suspend fun deleteData(id: String): ResponseMsgBean {
        val result = repo.deleteData(id)
        return ResponseMsgBean(result.code, result.msg)
    }

    //获取字段
    fun getFieldDataList(): ArrayList<FieldItemShow> {
        // associateBy keeps the last entry for a repeated key. A field with no matching entry gets
        // DataItemType(id, "").
        val map = (ConstantData.itemData!!.dataArray).associateBy({ it.key }, { it })
        val fieldDataList = ConstantData.fieldDataList!!.map { dataField: FieldItem ->
            FieldItemShow(
                dataField,
                map[dataField.id] ?: DataItemType(dataField.id, ""),
                DynamicFields.obtain(dataField.columnDataType)
            )
        }
        // Keeps only columnDataType 0, 1, 2, 3, 4, 6, 7 and 11, and only where internalType is 0.
        // For example, a type-5 field, or a type-1 field with internalType 1, is dropped.
        val datasource = fieldDataList.filter {
            (it.fieldAttr.columnDataType == 0
                    || it.fieldAttr.columnDataType == 1
                    || it.fieldAttr.columnDataType == 2
                    || it.fieldAttr.columnDataType == 11
                    || it.fieldAttr.columnDataType == 3
                    || it.fieldAttr.columnDataType == 4
                    || it.fieldAttr.columnDataType == 6
                    || it.fieldAttr.columnDataType == 7)
                    && it.fieldAttr.internalType == 0
        } as ArrayList<FieldItemShow>
        // Stored for transformTemplateData, which reads this list.
        ConstantData.selectDataFieldList = datasource
        return datasource
    }

    //获取字段
    fun getFieldDataList(dataItemData: DataItemData): ArrayList<FieldItemShow> {
        val map = (dataItemData.dataArray).associateBy({ it.key }, { it })
        // Unlike the no-argument version, this drops only type 7 and does not check internalType.
        val fieldDataList = ConstantData.fieldDataList!!.filter { it.columnDataType != 7 }.map { dataField: FieldItem ->
            FieldItemShow(
                dataField,
                map[dataField.id] ?: DataItemType(dataField.id, ""),
                DynamicFields.obtain(dataField.columnDataType)
            )
        } as ArrayList<FieldItemShow>
        ConstantData.selectDataFieldList = fieldDataList
        return fieldDataList
    }

    fun getFieldDataListNoValue(fieldDataList: List<FieldItem>): ArrayList<FieldItemShow> {
        val map = hashMapOf<String, DataItemType>()
        // Skips types 5 and 6 and any field with internalType 1. Every kept field starts with an
        // empty value.
        val result = fieldDataList.mapNotNull { dataField: FieldItem ->
            if (dataField.columnDataType != 5 && dataField.columnDataType != 6 && dataField.internalType != 1) {
                eLog("动态字段 ${dataField.columnDataType}}")
                FieldItemShow(
                    dataField, DataItemType(dataField.id, ""), DynamicFields.obtain(dataField.columnDataType)
                )
            } else null
        } as ArrayList<FieldItemShow>
        ConstantData.selectDataFieldList = result
        return result
    }

    suspend fun uploadSingleImage(fileUrl: String)= repo.uploadSingleImage(fileUrl,"2")

    suspend fun updateRemark(mac: String, remark: String) = repo.updateRemark(mac, remark)

    suspend fun transformTemplateData(context: Context): java.util.HashMap<String, Pair<String, String>> {
        return withContext(Dispatchers.IO) {
            // Maps each selected field id to a pair of its name and its resolved value.
            val valueListMap = java.util.HashMap<String, Pair<String, String>>()
            ConstantData.selectDataFieldList.forEach {
                if (it.fieldAttr.columnDataType == 6) {
                    // For a type-6 field, a value that already contains imageHost() is loaded as
                    // it is. Any other value is prefixed with imageBaseUrl(), so "a.png" becomes
                    // imageBaseUrl() + "a.png". An empty value loads "".
                    val bitmap = if (!TextUtils.isEmpty(it.fieldValue.value)) GlideUtil.loadUrl2Bitmap(
                        context, if (it.fieldValue.value.contains(ImageUrlConfig.imageHost()))
                            it.fieldValue.value
                        else ImageUrlConfig.imageBaseUrl() + it.fieldValue.value
                    )
                    else
                        GlideUtil.loadUrl2Bitmap(context, "")
                    // A null load result is stored as an empty string.
                    valueListMap[it.fieldAttr.id] = Pair(it.fieldAttr.name, bitmap ?: "")
                } else if (it.fieldAttr.columnDataType == 5) {
                    valueListMap[it.fieldAttr.id] = Pair(it.fieldAttr.name, it.fieldValue.value)
                } else
                    valueListMap[it.fieldAttr.id] = Pair(it.fieldAttr.name, it.fieldValue.value)
            }
            valueListMap
        }
    }

    /**
     * 查询日志详细
     */
    suspend fun getLogDetail(id: String): List<RecordDetail> = withContext(Dispatchers.Default) {
        val result = repo.getLogDetail(id)
        // Only a 200 response with a non-empty list is filtered. It keeps the entries whose newVal
        // differs from oldVal, so [(x→x), (x→y)] yields [(x→y)].
        if (result.code == 200 && (result.data as List<RecordDetail>?)?.isEmpty() == false) {
            return@withContext (result.data as List<RecordDetail>).filter { it.newVal != it.oldVal }
        } else {
            // On any other code, or an empty list, the data is returned unfiltered. Null data
            // becomes an empty list.
            @Suppress("UNCHECKED_CAST") val data = result.data as List<RecordDetail>?
            return@withContext data ?: arrayListOf()
        }
    }
}
