/*
 * Turns each tag operation into one tagApi call. Each method builds the request either as path and
 * query arguments, with null strings sent as empty, or as a JSON body from org.json or from toJson
 * of a map or a request bean. It then hands the Retrofit Call to one of the inherited execute
 * helpers, and sometimes reshapes the reply into a ResponseResult, ResponseMsgBean or
 * BaseListResponse. The inherited storeId is sent unless a method takes its own storeId argument.
 * Paged lists come either as Paging flows, whose sources receive this repo and tagApi, or as
 * suspend functions that fetch one page at a time.
 */
package com.melrelix.esl.service_tag

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.CharUtil
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.common.util.eLog
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.entity.BatchLightRequest
import com.melrelix.esl.network.entity.BindMultiRequest
import com.melrelix.esl.network.entity.BindMultiRequest2
import com.melrelix.esl.network.entity.BindRequest
import com.melrelix.esl.network.entity.BrushDataTemplate
import com.melrelix.esl.network.entity.DemoIdMap
import com.melrelix.esl.network.entity.MultiScreenBindingBean
import com.melrelix.esl.network.entity.TemplatePagingQueryRequest
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.QueryTagBind
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.ResponseResult2
import com.melrelix.esl.network.response.TagInfoItem
import com.melrelix.esl.network.response.TemplateGetData
import com.melrelix.esl.network.response.TemplateResponseData2
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.melrelix.esl.template.bean.TemplateDetailBean
import config.ImageUrlConfig.toJsonBody
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import java.io.File
import java.io.UnsupportedEncodingException

/**
 * Tags (labels): adding, deleting, binding goods and templates, lighting and brushing them.
 */
class TagRepo(liveData: TagMutableLiveData<ResponseMsgBean>) : BaseTagRepo(liveData) {

    /**
     * org.json drops a key whose value is put as null, so a null mac sends a body holding only
     * storeId.
     */
    suspend fun addTag(mac: String?) = execute(
        tagApi.addTags(JSONObject().put("mac", mac).put("storeId", storeId).toString().toJsonBody)
    )

    /**
     * The MAC list and storeId go out together in one body built by toJson.
     */
    suspend fun addTagByBatch(list: ArrayList<String>?) = execute(
        tagApi.getAllTags(toJson(mapOf("macs" to list, "storeId" to storeId)).toJsonBody)
    )

    /**
     * A null id is sent as an empty string; the same orEmpty pattern covers the other nullable
     * path arguments below.
     */
    suspend fun deleteTag(id: String?) = execute(tagApi.deleteTags(id.orEmpty(), storeId))

    /**
     * Unlike the single delete, this call sends the MACs in the body and passes storeId as a
     * separate argument.
     */
    suspend fun deleteTagByBatch(list: ArrayList<String>?) =
        execute(tagApi.getChoseTagBreath(storeId, toJson(mapOf("macs" to list)).toJsonBody))

    suspend fun unbindTag(mac: String?) = execute(tagApi.deleteBind(mac.orEmpty(), storeId))

    suspend fun findTagByMac(mac: String?) = execute(tagApi.getServerDomain(mac.orEmpty()))

    suspend fun findLabelByMac(mac: String?) = execute(tagApi.queryTagInfo(mac.orEmpty()))

    /**
     * Checks against the storeId passed in, not the repo's own.
     */
    suspend fun isLegalLabel(mac: String?, storeId: String?) =
        execute(tagApi.isTagInService(mac.orEmpty(), storeId.orEmpty()))

    suspend fun isDoubleSide(mac: String?) = execute(tagApi.isDoubleSide(mac.orEmpty(), storeId))

    /**
     * The reply's data is moved into the items field, and code and msg are kept.
     */
    suspend fun getScreenInfo() = execute(tagApi.getMultiScreenInfo()).let {
        ResponseResult(it.code, it.msg, items = it.data)
    }

    suspend fun getTaglist(page: Int, size: Int, query: String) =
        execute(tagApi.listTagPage(page, size, storeId, query))

    /**
     * 价签分页
     */
    @Throws(UnsupportedEncodingException::class)
    fun listTagPager(query: String = ""): Flow<PagingData<TagInfoItem>> {
        // The query goes through CharUtil.string2Html once, before any page is loaded.
        val query2 = CharUtil.string2Html(query)
        // Pages hold 10 items without placeholders. The factory builds a new TagPagingSource each
        // time the Pager asks, which Paging needs after every invalidation.
        return Pager(PagingConfig(10, enablePlaceholders = false)) {
            TagPagingSource(this, tagApi, storeId, query2)
        }.flow
    }

    /**
     * Page size is fixed at 10, and a null query is sent as empty.
     */
    suspend fun listTagPage2(pageIndex: Int, query: String?): BaseListResponse<TagInfoItem> =
        execute2(tagApi.listTagPage2(pageIndex, 10, storeId, query.orEmpty())).toListResponse()

    /**
     * 门牌标签分页（不带模板数据）
     */
    suspend fun DoorlistTagPageNoDemoData(
        pageIndex: Int,
        size: Int = 10,
        queryString: String?
    ): BaseListResponse<DoorTagInfoItem> {
        // The body keys are page, size, storeId and fuzzy, with a null queryString sent as empty.
        val json = toJson(mapOf("page" to pageIndex, "size" to size, "storeId" to storeId, "fuzzy" to queryString.orEmpty()))
        return execute2(tagApi.queryDoubleSideLabel(json.toJsonBody)).toListResponse()
    }

    /**
     * Unlike the method above, this one passes queryString on even when it is null.
     */
    suspend fun DoorlistTagPage_NEW(pageIndex: Int, queryString: String?): BaseListResponse<DoorTagInfoItem> =
        execute2(tagApi.queryGoodsLabel2(pageIndex, 10, storeId, queryString)).toListResponse()

    suspend fun getTemplateData(demoId: String?) = execute(tagApi.getTemplateData(demoId.orEmpty()))

    suspend fun templateGet(uuid: String?) = execute(tagApi.getStViewTemp(uuid.orEmpty()))

    /**
     * Always asks for the first page of 10, with no query.
     */
    suspend fun requestTemplateList(screenId: String?) =
        execute(tagApi.listTemplatePageByScreenId(screenId.orEmpty(), 1, 10, storeId, null))

    suspend fun queryTemplateName(screenId: String?) =
        executeTransformEntity(tagApi.getMultiTemplate(screenId.orEmpty(), storeId), TagRepoQueryTemplateName())

    suspend fun getTemplateByScreenIDAndType(screenId: String?) = executeTransformEntity(
        tagApi.getMultiTemplateByScreenIDAndType(screenId.orEmpty(), storeId, 1),
        TagRepoGetTemplateByScreenIDAndType()
    )

    /**
     * 某屏的模板分页，templateId 对应的模板排在首位
     */
    @Throws(UnsupportedEncodingException::class)
    fun listTemplateShowPager(screenId: String?, templateId: String?, query: String?, templateType: Int = 0): Flow<PagingData<TemplateDetailBean>> {
        val query2 = CharUtil.string2Html(query.orEmpty())
        return Pager(PagingConfig(10, enablePlaceholders = false)) {
            TemplateShowPagingSource(this, tagApi, screenId.orEmpty(), templateId, query2, templateType)
        }.flow
    }

    @Throws(UnsupportedEncodingException::class)
    fun listTemplateShowPager2(screenId: String?, templateId: String?, query: String?, templateType: Int = 0): Flow<PagingData<TemplateGetData>> {
        val query2 = CharUtil.string2Html(query.orEmpty())
        return Pager(PagingConfig(10, enablePlaceholders = false)) {
            TemplateShowPagingSource2(this, tagApi, screenId.orEmpty(), templateId, query2, templateType)
        }.flow
    }

    /**
     * Uses the storeId argument and reorders only the page just fetched, so the chosen template
     * comes first only if it is on that page.
     */
    suspend fun listTemplateShowPager3(
        templateId: String?,
        screenId: String?,
        pageIndex: Int,
        query: String?,
        storeId: String
    ): BaseListResponse<TemplateDetailBean> =
        execute(tagApi.listTemplatePageByScreenId(screenId.orEmpty(), pageIndex, 10, storeId, query)).let {
            // Rows are copied into an ArrayList so they can be reordered; missing data gives an
            // empty list and a totalPage of 0.
            val list = ArrayList(it.data?.rows ?: emptyList())
            list.moveToFront(templateId) { item -> item.demoId }
            BaseListResponse(it.code, it.msg, it.data?.totalPage ?: 0, list)
        }

    /**
     * The two adapter methods differ only in the endpoint; templatePage does the shared reordering
     * and wrapping.
     */
    suspend fun listTemplateShowPagerAdapter(
        templateId: String?,
        screenId: String?,
        pageIndex: Int,
        query: String?,
        templateType: Int
    ) = templatePage(templateId, tagApi.getTemplatesByScreenIdV2(screenId.orEmpty(), pageIndex, 10, storeId, query, templateType))

    suspend fun listTemplateShowPagerNoDemoDataAdapter(
        templateId: String?,
        screenId: String?,
        pageIndex: Int,
        query: String?,
        templateType: Int
    ) = templatePage(templateId, tagApi.filterQueryTemplates(screenId.orEmpty(), pageIndex, 10, storeId, query, templateType))

    /**
     * 所有模板分页
     */
    suspend fun listTemplatePage(pageIndex: Int, query: String?, storeId: String): BaseListResponse<TemplateDetailBean> {
        // The result of execute3 exposes totalPage and rows directly, so no data wrapper is
        // unpacked here.
        val json = toJson(TemplatePagingQueryRequest(pageIndex, 10, storeId, query.orEmpty()))
        return execute3(tagApi.getDetailOfUnionTemplate(json.toJsonBody)).let {
            BaseListResponse(it.code, it.msg, it.totalPage, ArrayList(it.rows ?: emptyList()))
        }
    }

    suspend fun labelTemplateBinding(
        labelMac: String?,
        storeId: String?,
        goodsId: String?,
        isDouble: Boolean,
        templateAId: String?,
        templateBId: String?,
        screenId: String? = ""
    ): ResponseResult<Any> {
        // The B template is kept only for a double-sided tag: with isDouble false, B is null even
        // when templateBId is set.
        val demoIdMap = DemoIdMap(templateAId.orEmpty(), if (isDouble) templateBId else null)
        val json = toJson(
            mapOf(
                "labelMac" to labelMac, "storeId" to storeId, "goodsId" to goodsId,
                "demoIdMap" to demoIdMap, "screenId" to screenId
            )
        )
        // Logs the whole request body before sending it.
        eLog("TagRepo", "labelTemplateBinding $json")
        return execute(tagApi.bindTag(json.toJsonBody))
    }

    suspend fun tagBind(dataId: String, mac: String, templateIdBean: DemoIdMap?): ResponseMsgBean {
        // Only the code and msg of the reply are kept.
        val json = toJson(BindRequest(dataId, mac, storeId, templateIdBean))
        eLog("TagRepo", "tagBind $json")
        return execute(tagApi.bindTagAndIcon(json.toJsonBody)).let { ResponseMsgBean(it.code, it.msg) }
    }

    suspend fun tagBindUpdate(dataId: String, mac: String, templateIdBean: DemoIdMap?, gatewayMac: String): ResponseResult<String> {
        // Sends the same body as tagBind plus gatewayMac, and returns the full ResponseResult.
        val json = toJson(BindRequest(dataId, mac, storeId, templateIdBean, gatewayMac))
        eLog("TagRepo", "tagBindUpdate $json")
        return execute(tagApi.updateTagsForCut(json.toJsonBody))
    }

    suspend fun bindMultiData(goodsId: List<String>, mac: String, templateIdBean: DemoIdMap?, gatewayMac: String): ResponseResult<String> {
        val json = toJson(BindMultiRequest(goodsId, mac, storeId, templateIdBean, gatewayMac))
        eLog("TagRepo", "bindMultiData $json")
        return execute(tagApi.bindMultiData(json.toJsonBody))
    }

    suspend fun bindMultiDataNoBrush(
        screenId: String?,
        goodsId: List<String>,
        mac: String,
        templateIdBean: DemoIdMap?,
        gatewayMac: String
    ): ResponseResult<String> {
        // The second field is "1" when the B template id is non-empty and "0" otherwise, including
        // when templateIdBean is null.
        val json = toJson(
            BindMultiRequest2(screenId.orEmpty(), doubleSide(templateIdBean?.B), goodsId, mac, storeId, templateIdBean, gatewayMac)
        )
        eLog("TagRepo", "bindMultiDataNoBrush $json")
        return execute(tagApi.addUnionTag(json.toJsonBody))
    }

    suspend fun multiScreenBinding(mac: String, list: List<BrushDataTemplate>?, gatewayMac: String?): ResponseMsgBean {
        // A null list becomes an empty one, which also makes the side flag "0".
        val templates = list.orEmpty()
        // Here gatewayMac is filled in and the screen id is left empty; multiScreenBindingApp
        // fills them the other way round.
        val json = toJson(MultiScreenBindingBean(templates, mac, storeId, gatewayMac.orEmpty(), "", doubleSide(templates)))
        eLog("TagRepo", "multiScreenBinding $json")
        return execute(tagApi.getTagMultiScreenBind(json.toJsonBody)).let { ResponseMsgBean(it.code, it.msg) }
    }

    suspend fun multiScreenBindingApp(screenId: String?, mac: String, list: List<BrushDataTemplate>?): ResponseMsgBean {
        val templates = list.orEmpty()
        val json = toJson(MultiScreenBindingBean(templates, mac, storeId, "", screenId.orEmpty(), doubleSide(templates)))
        eLog("TagRepo", "multiScreenBindingApp $json")
        return execute(tagApi.updateUnionTag(json.toJsonBody)).let { ResponseMsgBean(it.code, it.msg) }
    }

    suspend fun updateDataNoBrush(storeId: String?, list: ArrayList<DataItemType>?): ResponseResult<Any> {
        // Every DataItemType becomes one field of a single goods object, and a repeated key keeps
        // the later value. Items (name, Milk) and (price, 2.5) give goodsList
        // [{"name":"Milk","price":"2.5"}], and a null list sends one empty object.
        val goodsInfoObj = JSONObject()
        list?.forEach { goodsInfoObj.put(it.key, it.value) }
        // Uses the storeId argument; if it is null, the key is left out.
        val json = JSONObject().put("storeId", storeId).put("goodsList", JSONArray().put(goodsInfoObj))
        return execute(tagApi.updateGoodsInfo(json.toString().toJsonBody))
    }

    suspend fun updateRemark(mac: String?, number: String?, remark: String?) = execute(
        tagApi.updateRemarksForCut(
            JSONObject().put("mac", mac).put("number", number).put("remark", remark).put("storeId", storeId)
                .toString().toJsonBody
        )
    )

    suspend fun uploadIP(ip: String?) =
        execute(tagApi.uploadIP(JSONObject().put("ip", ip).put("storeId", storeId).toString().toJsonBody))

    /**
     * Sends the file as the part named file, under the file's own name. The type part is built
     * only for a non-empty type; otherwise null is passed.
     */
    suspend fun uploadSingleImage(fileUrl: String?, type: String) = run {
        val file = File(fileUrl.orEmpty())
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val imagePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val typeRequestBody = if (type.isNotEmpty()) {
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), type)
        } else null
        execute(tagApi.postImagePath(typeRequestBody, imagePart))
    }

    suspend fun tagLight(mac: String?, color: String?, total: String?) =
        execute(tagApi.tagLight(storeId, mac.orEmpty(), color.orEmpty(), total.orEmpty()))

    /**
     * 批量唤醒：让每个价签闪一次灯
     */
    suspend fun batchWake(list: ArrayList<String>?): ResponseMsgBean {
        // Every MAC gets the same fixed color and total, and a null list becomes an empty macs
        // list.
        val json = toJson(BatchLightRequest(color = "1", macs = list.orEmpty(), storeId = storeId, total = "1"))
        return execute(tagApi.breathLight(json.toJsonBody)).let { ResponseMsgBean(it.code, it.msg) }
    }

    /**
     * The single MAC is wrapped in a one-element macs array, so it is sent as a batch of one.
     */
    suspend fun batchCutPage(imageRegion: Int, mac: String?) = execute(
        tagApi.batchCutPage(
            JSONObject().put("imageRegion", imageRegion).put("macs", JSONArray().put(mac)).put("storeId", storeId)
                .toString().toJsonBody
        )
    )

    /**
     * This method and preview use the storeId argument rather than the repo's.
     */
    suspend fun getPrestoreImageRecord(mac: String?, storeId: String?) =
        execute(tagApi.getPreviewImage(mac.orEmpty(), storeId.orEmpty()))

    suspend fun preview(mac: String?, storeId: String?) =
        execute(tagApi.getImagePreview(mac.orEmpty(), storeId.orEmpty()))

    suspend fun getSingleTagBrushData(mac: String?, storeId: String?, screenId: String?, firmwareVersion: String?) =
        execute(
            tagApi.infraredBrush(
                toJson(mapOf("mac" to mac, "storeId" to storeId, "screenId" to screenId, "firmwareVersion" to firmwareVersion)).toJsonBody
            )
        )

    /**
     * The data from execute4 is moved into items, as in getScreenInfo.
     */
    suspend fun getmultipleScreensBrushData(
        mac: String?,
        storeId: String?,
        screenId: String?,
        firmwareVersion: String?,
        productId: String?
    ) = execute4(
        tagApi.getMultiScreenBrushData(
            toJson(
                mapOf(
                    "mac" to mac, "storeId" to storeId, "screenId" to screenId,
                    "firmwareVersion" to firmwareVersion, "productId" to productId
                )
            ).toJsonBody
        )
    ).let { ResponseResult(it.code, it.msg, items = it.data) }

    /**
     * 查询价签绑定的商品：两面都返回
     */
    suspend fun queryTagBind(mac: String?) =
        executeTransformList(tagApi.queryTag(mac.orEmpty(), storeId)) { parseTagBind(it) }

    /**
     * 单面屏只取 A 面的绑定
     */
    suspend fun queryTagBind_singleSide(mac: String?) =
        executeTransformList(tagApi.queryTag(mac.orEmpty(), storeId)) { json -> parseTagBind(json).filter { it.goodsLabel.side != "B" } }

    /**
     * Uses the same parsing as queryTagBind, but calls getTagData with the screen info as an extra
     * argument.
     */
    suspend fun queryTagBindV3App(mac: String?, screenInfo: String?) =
        executeTransformList(tagApi.getTagData(mac.orEmpty(), storeId, screenInfo.orEmpty())) { parseTagBind(it) }

    /**
     * Anything other than side B is kept, not only side A.
     */
    suspend fun queryTagBindV3App_singleSide(mac: String?, screenInfo: String?) =
        executeTransformList(tagApi.getTagData(mac.orEmpty(), storeId, screenInfo.orEmpty())) { json ->
            parseTagBind(json).filter { it.goodsLabel.side != "B" }
        }

    /**
     * The goods of a binding carry the store's own field names, so they are read key by key into
     * a DataItemData; the rest of each item is read by Gson.
     */
    private fun parseTagBind(json: String): List<QueryTagBind> {
        val list = arrayListOf<QueryTagBind>()
        // A reply without a data array gives an empty list, not an error.
        val data = JSONObject(json).optJSONArray("data") ?: return list
        for (index in 0 until data.length()) {
            // getJSONObject throws if an element of data is not an object.
            val item = data.getJSONObject(index)
            val goods = item.optJSONObject("goods")
            // goods is removed before Gson reads the item, so Gson does not try to map the
            // free-form goods object.
            item.remove("goods")
            val bind = fromJson(item.toString(), QueryTagBind::class.java)
            // Each goods key becomes a DataItemType with its value read as a string. For goods
            // {"name":"Milk","price":"2.5"}, that gives (name, Milk) and (price, 2.5). An item
            // without goods gets null goods.
            bind.goods = goods?.let { obj ->
                DataItemData(ArrayList(obj.keys().asSequence().map { DataItemType(it, obj.getString(it)) }.toList()))
            }
            list.add(bind)
        }
        return list
    }

    /**
     * Shared by the adapter methods: copies the rows, moves the chosen template to the front and
     * wraps the page, with totalPage defaulting to 0.
     */
    private suspend fun templatePage(
        templateId: String?,
        call: Call<ResponseResult<TemplateResponseData2>>
    ): BaseListResponse<TemplateGetData> = execute(call).let {
        val list = ArrayList(it.data?.rows ?: emptyList())
        list.moveToFront(templateId) { item -> item.demoId }
        BaseListResponse(it.code, it.msg, it.data?.totalPage ?: 0, list)
    }

    /**
     * Moves the template whose demoId contains templateId (the last such one) to the front.
     */
    private fun <T> ArrayList<T>.moveToFront(templateId: String?, demoId: (T) -> String?) {
        // A null templateId or an empty page leaves the order as it is.
        if (templateId == null || isEmpty()) return
        // Matching uses contains and takes the last hit. With templateId "12" and demoIds [12,
        // 112], the item with 112 moves, giving [112, 12]. If nothing matches, the list is
        // unchanged.
        val selected = lastOrNull { demoId(it)?.contains(templateId) == true } ?: return
        // remove followed by add(0) shifts the other items back by one and keeps their order.
        remove(selected)
        add(0, selected)
    }

    /**
     * Null items become an empty list; code, msg and totalPage are copied.
     */
    private fun <T> ResponseResult2<T>.toListResponse() =
        BaseListResponse(code, msg, totalPage, ArrayList(items ?: emptyList()))

    /**
     * Gives "1" for a non-empty B template id, and "0" for a null or empty one.
     */
    private fun doubleSide(templateB: String?) = if (templateB.isNullOrEmpty()) "0" else "1"

    /**
     * Gives "1" if any template in the list is for side B.
     */
    private fun doubleSide(list: List<BrushDataTemplate>) = if (list.any { it.side == "B" }) "1" else "0"
}
