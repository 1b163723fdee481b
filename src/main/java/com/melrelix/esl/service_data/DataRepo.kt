/*
 * Wraps the tag API for data records and for the tags bound to them. Paged lists come out as
 * Paging 3 flows, and all other calls are suspend functions whose requests go through the
 * inherited execute(). Write calls turn key/value lists into JSON bodies, either flat or nested as
 * {"storeId", "goodsList": [...]}. Tag lookups regroup the server's nested lists into one object
 * per tag. The store id comes from BaseApplication.storeId, from getStoreId() or from the caller,
 * depending on the method.
 */
package com.melrelix.esl.service_data

import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.CharUtil
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.entity.UpdateRemark
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.RecordItemData
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.TagWithTemplateInfo
import com.melrelix.esl.network.response.TagWithTemplateInfoForMeeting
import com.melrelix.esl.network.response.TemplateShowData
import config.ImageUrlConfig
import config.FeatureFlags
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import app.resource.StringResourceIds
import retrofit2.awaitResponse
import java.io.File

/**
 * The live data is handed to BaseTagRepo; listDataPager_new posts a token error to the inherited
 * responseMsgLiveData.
 */
class DataRepo(liveData : TagMutableLiveData<ResponseMsgBean>) : BaseTagRepo(liveData) {

    fun listDataPager(query: String = ""): Flow<PagingData<DataItemData>> {
        // The query is converted once here and reused by every paging source the factory below
        // creates.
        val newQuery = CharUtil.string2Html(query)
        // Pages hold 10 items without placeholders. The lambda is a factory, so each invalidation
        // builds a fresh DataPagingSource bound to this repository and the current store id.
        return Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) {
            val dataApi = getTagApi()
            DataPagingSource(this, dataApi, BaseApplication.storeId, newQuery)
        }.flow
    }

    /**
     * Turns a response body into records with dynamic keys. For {"items":[{"name":"A","price":3}]}
     * it returns one DataItemData holding ("name","A") and ("price","3"), because getString
     * converts the number 3 to "3".
     */
    private fun getData(byteString: String): ArrayList<DataItemData> {
        val dataItemDataList = ArrayList<DataItemData>()
        // An empty string yields an empty list without parsing; any other text that is not a JSON
        // object makes JSONObject throw.
        if (!TextUtils.isEmpty(byteString)) {
            val jsonObject = JSONObject(byteString)
            val jsonItemsData = jsonObject.optJSONArray("items")
            // A missing or empty "items" array returns the empty list rather than failing.
            if (jsonItemsData == null || jsonItemsData.length() == 0) {
                return dataItemDataList
            }
            for (i in 0 until jsonItemsData.length()) {
                // Each element must be a JSON object; any other element fails this cast.
                val itemJson = jsonItemsData.get(i) as JSONObject
                val dataItemList = ArrayList<DataItemType>()
                val keys = itemJson.keys()
                while (keys.hasNext()) {
                    val key: String = keys.next()
                    val dataType = itemJson.getString(key).toString()
                    dataItemList.add(DataItemType(key, dataType))
                }
                dataItemDataList.add(DataItemData(dataItemList))
            }
        }
        return dataItemDataList
    }

    /**
     * The body is read once as a string and parsed twice: Gson supplies code, msg and totalPage,
     * while getData() supplies the items with their dynamic keys. A null body returns an error
     * response carrying the HTTP status and message.
     */
    suspend fun listDataPager_new(pageIndex: Int, query: String = ""): BaseListResponse<DataItemData> {
        // The page size is fixed at 10 here, and the query is sent as given, unlike listDataPager,
        // which converts it first.
        val result = getTagApi().getBrushData(pageIndex, 10, getStoreId(), query).awaitResponse()
        // The body string is read only once, because later reads would have nothing left to read.
        val string= result.body()?.string() ?: return BaseListResponse(result.code(), result.message(), 0, ArrayList())
        val tmp =
            Gson().fromJson(string, BaseListResponse::class.java)
        val tmp2= getData(string)
        // Code 14002 posts the token error message to observers, but the parsed response is still
        // returned to the caller.
        if (tmp.code ==14002){
            responseMsgLiveData.postValue(ResponseMsgBean(tmp.code, getString(StringResourceIds.token_error)))
        }
        // The Gson result supplies only code, msg and totalPage; the typed items come from
        // getData.
        return BaseListResponse(tmp.code, tmp.msg, tmp.totalPage, tmp2)
    }

    fun listRecordsPager(query: String): Flow<PagingData<RecordItemData>> {
        val newQuery = CharUtil.string2Html(query)
        // prefetchDistance 20 means loading starts when the view is within 20 items of the end,
        // which is two pages at size 10. No store id is passed to this paging source.
        return Pager(PagingConfig(pageSize = 10, prefetchDistance = 20, enablePlaceholders = false)) {
            val dataApi = getTagApi()
            ModifyRecordsPagingSource(this, dataApi, newQuery)
        }.flow
    }

    /**
     * The body is one flat object. If a key appears twice, JSONObject.put keeps the later value.
     */
    suspend fun addData(list: ArrayList<DataItemType>) = run {
        val json = JSONObject()
        list.forEach { item ->
            json.put(item.key, item.value)
        }
        val body = ImageUrlConfig.toJsonBody(json.toString())

        val dataApi = getTagApi()
        // run returns the value of execute, so callers get whatever the base class produces for
        // addShop.
        execute(dataApi.addShop(body))
    }

    suspend fun deleteData(id: String) = execute(getTagApi().deleteGoods(id, BaseApplication.storeId))

    suspend fun findTagByMac(mac: String) = execute(getTagApi().getServerDomain(mac))

    suspend fun getLogDetail(id: String) = execute(getTagApi().getDetailEditRecord(id))

    /**
     * The server returns a list of lists, and each non-empty inner list describes one tag. For
     * example, an inner list with entries for sides "A" then "B" yields one TagWithTemplateInfo.
     * Its attributes come from the "A" entry, and its map holds both sides.
     */
    suspend fun queryTagForData(dataId: String): ResponseResult<java.util.ArrayList<TagWithTemplateInfo>> {
        val dataApi = getTagApi()
        val dataTagResponseData = execute(dataApi.getGoodsTag(dataId, getStoreId()))
        val resultData = ArrayList<TagWithTemplateInfo>()
        if (dataTagResponseData.data?.data != null) {
            dataTagResponseData.data!!.data.forEach { templateList ->
                if(templateList.size != 0){
                    val template = templateList[0]
                    val demData = ArrayMap<String, TemplateShowData>(templateList.size)
                    templateList.forEach {
                        // The map is keyed by side, so if two entries share a side, the later one
                        // replaces the earlier.
                        demData[it.side] = TemplateShowData(it.side, it.demoId, it.demoName, it.demoData)
                    }
                    resultData.add(
                        TagWithTemplateInfo(
                            template.color, template.battery, template.lastUpdate, template.rssi,
                            template.height, template.inch, template.mac, template.orientation,
                            template.result, template.screenSize, template.heartbeat, template.isOnline,
                            template.version, template.firmware, template.width, template.remark,
                            template.labelId, demData
                        )
                    )
                }
            }
        }
        // A null message becomes "", and the code is passed through unchanged even when no tags
        // were built.
        return ResponseResult(dataTagResponseData.code,dataTagResponseData.msg?:"",data = resultData)
    }

    /**
     * Uses the same grouping as queryTagForData. The meeting type also copies demoName, demoData,
     * demoId and side from the first entry of each inner list.
     */
    suspend fun queryTagsForData(dataId: String): ResponseResult<java.util.ArrayList<TagWithTemplateInfoForMeeting>> {
        val dataApi = getTagApi()
        val dataTagResponseData = execute(dataApi.getGoodsTag(dataId, getStoreId()))
        val resultData = ArrayList<TagWithTemplateInfoForMeeting>()
        if (dataTagResponseData.data?.data != null) {
            dataTagResponseData.data!!.data.forEach { templateList ->
                if(templateList.size!=0){
                    val template = templateList[0]
                    val demData = ArrayMap<String, TemplateShowData>(templateList.size)
                    templateList.forEach {
                        demData[it.side] = TemplateShowData(it.side, it.demoId, it.demoName, it.demoData)
                    }
                    resultData.add(
                        TagWithTemplateInfoForMeeting(
                            template.color, template.battery, template.lastUpdate, template.rssi,
                            template.height, template.inch, template.mac, template.orientation,
                            template.result, template.screenSize, template.heartbeat, template.isOnline,
                            template.version, template.firmware, template.width, template.remark,
                            template.labelId, template.demoName, template.demoData, template.demoId, template.side, demData
                        )
                    )
                }
            }
        }
        return ResponseResult(dataTagResponseData.code,dataTagResponseData.msg?:"",data = resultData)
    }

    /**
     * Builds the same TagWithTemplateInfo result as queryTagForData from the same request.
     */
    suspend fun queryTagsForData2(dataId: String): ResponseResult<ArrayList<TagWithTemplateInfo>> {
        val dataApi = getTagApi()
        val dataTagResponseData = execute(dataApi.getGoodsTag(dataId, getStoreId()))
        val resultData = ArrayList<TagWithTemplateInfo>()
        if (dataTagResponseData.data?.data != null) {
            dataTagResponseData.data!!.data.forEach { templateList ->
                if(templateList.size != 0){
                    val template = templateList[0]
                    val demData = ArrayMap<String, TemplateShowData>(templateList.size)
                    templateList.forEach {
                        demData[it.side] = TemplateShowData(it.side, it.demoId, it.demoName, it.demoData)
                    }
                    resultData.add(TagWithTemplateInfo(template.color,template.battery,template.lastUpdate,template.rssi,template.height,template.inch, template.mac ,template.orientation, template.result,template.screenSize,template.heartbeat,template.isOnline,template.version,template.firmware  , template.width, template.remark, template.labelId, demData))
                }
            }

        }
        return ResponseResult(dataTagResponseData.code,dataTagResponseData.msg?:"",data = resultData)
    }
    /**
     * Builds the same TagWithTemplateInfoForMeeting result as queryTagsForData, including the
     * first entry's demo fields.
     */
    suspend fun queryTagsForDataForMeetin(dataId: String): ResponseResult<ArrayList<TagWithTemplateInfoForMeeting>> {
        val dataApi = getTagApi()
        val dataTagResponseData = execute(dataApi.getGoodsTag(dataId, getStoreId()))
        val resultData = ArrayList<TagWithTemplateInfoForMeeting>()
        if (dataTagResponseData.data?.data != null) {
            dataTagResponseData.data!!.data.forEach { templateList ->
                if(templateList.size != 0) {
                    val template = templateList[0]
                    val demData = ArrayMap<String, TemplateShowData>(templateList.size)
                    templateList.forEach {
                        demData[it.side] =
                            TemplateShowData(it.side, it.demoId, it.demoName, it.demoData)
                    }
                    resultData.add(
                        TagWithTemplateInfoForMeeting(
                            template.color, template.battery, template.lastUpdate, template.rssi,
                            template.height, template.inch, template.mac, template.orientation,
                            template.result, template.screenSize, template.heartbeat,
                            template.isOnline,
                            template.version, template.firmware, template.width, template.remark,
                            template.labelId, template.demoName, template.demoData,
                            template.demoId, template.side, demData
                        )
                    )
                }
            }

        }
        return ResponseResult(
            dataTagResponseData.code,
            dataTagResponseData.msg ?: "",
            data = resultData
        )
    }

    /**
     * Sends several records in one request. Each inner list becomes one object in goodsList, in
     * the same order as combinedList.
     */
    suspend fun updateBatchDataNoBrush(
        storeId: String,
        combinedList: ArrayList<ArrayList<DataItemType>>
    ) = run {
        // 构建请求Body
        val json = JSONObject()
        // The storeId parameter is written into the body, so this call does not use
        // BaseApplication.storeId.
        json.put("storeId", storeId)

        // 构建数组
        val goodsArray = JSONArray()
        combinedList.forEach { list ->
            val goodsInfoObj = JSONObject()
            list.forEach { DataItemType ->
                goodsInfoObj.put(DataItemType.key, DataItemType.value)
            }
            goodsArray.put(goodsInfoObj)
        }

        // 将数组添加到对象中
        json.put("goodsList", goodsArray)
        // The whole request body, with every field value, is written to the log at error level.
        LogUtils.e("updateDataNoBrush = $json")
        val body = ImageUrlConfig.toJsonBody(json.toString())

        val dataApi = getTagApi()
        execute(dataApi.updateGoodsInfo(body))
    }


    /**
     * Builds the same flat body as addData(list), but the endpoint depends on the flag.
     */
    suspend fun updateData(list: ArrayList<DataItemType>) = run {
        val json = JSONObject()
        list.forEach { DataItemType ->
            json.put(DataItemType.key, DataItemType.value)
        }
        val body = ImageUrlConfig.toJsonBody(json.toString())


        // The flag is read on every call, so changing it takes effect on the next update without
        // rebuilding the repository.
        if(FeatureFlags.isEnabled) {
            val dataApi = getTagApi()
            execute(dataApi.updateGood(body))
        }else{
            val dataApi = getTagApi()
            execute(dataApi.updateGoodsToStore(body))
        }

    }

    /**
     * This is the single-record form of updateBatchDataNoBrush: goodsList always holds exactly one
     * object.
     */
    suspend fun updateDataNoBrush(storeId: String, list: ArrayList<DataItemType>) = run {
        // 构建请求Body
        val json = JSONObject()
        json.put("storeId", storeId)

        // 构建数组
        val goodsArray = JSONArray()
        // If list is empty, goodsList still carries one empty object rather than an empty array.
        val goodsInfoObj = JSONObject()
        list.forEach { DataItemType ->
            goodsInfoObj.put(DataItemType.key, DataItemType.value)
        }
        goodsArray.put(goodsInfoObj)

        // 将数组添加到对象中
        json.put("goodsList", goodsArray)
        LogUtils.e("updateDataNoBrush = $json")
        val body = ImageUrlConfig.toJsonBody(json.toString())

        val dataApi = getTagApi()
        execute(dataApi.updateGoodsInfo(body))
    }

    suspend fun updateRemark(mac: String, remark: String) = run {
        // The store id is taken from getStoreId() at call time and serialized together with the
        // mac and remark.
        val updateRemark = UpdateRemark(mac, remark, getStoreId())
        val json = ImageUrlConfig.toJsonBody(toJson(updateRemark))

        val dataApi = getTagApi()
        execute(dataApi.updateRemarksForCut(json))
    }

    /**
     * Uploads one local file as a multipart form part named "file", carrying the file's own name.
     */
    suspend fun uploadSingleImage(fileUrl: String, type: String) = run {
        // 将字符串文件地址转为 File 对象
        val file = File(fileUrl)

        // 创建表示文件的请求体
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)

        // 创建 MultipartBody.Part 对象，包含文件的请求体
        val imagePart = MultipartBody.Part.createFormData("file", file.name, requestFile)

        // 如果有 type 参数，将其转换为 RequestBody 类型
        val typeRequestBody = if (type.isNotEmpty()) {
            // The type is sent as a separate multipart part whose content is the string value.
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), type)
        } else {
            // An empty type passes null in place of the type part instead of an empty value.
            null
        }

        // 调用网络请求上传图片
        val dataApi = getTagApi()
        execute(dataApi.postImagePath(typeRequestBody, imagePart))
    }

    /**
     * Overloads addData(list) by taking an explicit store id. It builds the same {"storeId",
     * "goodsList": [one object]} body as updateDataNoBrush and posts it to updateGoodsInfo, not
     * addShop.
     */
    suspend fun addData(
        storeId: String,
        list: ArrayList<DataItemType>
    ) = run {
        // 构建请求Body
        val json = JSONObject()
        json.put("storeId", storeId)

        // 构建数组
        val goodsArray = JSONArray()
        // Duplicate keys in the list collapse to the last value, because every pair is put into
        // this one object.
        val goodsInfoObj = JSONObject()
        list.forEach { DataItemType ->
            goodsInfoObj.put(DataItemType.key, DataItemType.value)
        }
        goodsArray.put(goodsInfoObj)

        // 将数组添加到对象中
        json.put("goodsList", goodsArray)
        LogUtils.e("updateDataNoBrush = $json")
        val body = ImageUrlConfig.toJsonBody(json.toString())

        val dataApi = getTagApi()
        execute(dataApi.updateGoodsInfo(body))
    }
}
