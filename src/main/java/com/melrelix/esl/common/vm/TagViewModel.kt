/*
 * Forwards tag, template, binding and dynamic-field requests to a TagRepo and returns what comes
 * back. Most methods either return the repository result as it is or reduce it to a
 * ResponseMsgBean holding only its code and message. The lookup methods build cold Flows that run
 * one or more repository calls in a fixed order when collected. On a failed step they emit a
 * ResponseMsgBean; on success they pass the data to a caller-supplied nextAction callback instead
 * of emitting it. The dynamic field list is shared through ConstantData.fieldDataList:
 * updateFieldDataList and getDynamicFieldByTemplate write it, and getFieldDataList reads it, so
 * one of the writers has to succeed before getFieldDataList is called.
 */
package com.melrelix.esl.common.vm

import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.CharUtil
import com.melrelix.common.util.eLog
import com.melrelix.common.util.iLog
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.BaseTagViewModel
import com.melrelix.esl.common.util.DynamicFields
import com.melrelix.esl.common.util.PublicRequest
import com.melrelix.esl.network.entity.BrushDataTemplate
import com.melrelix.esl.network.entity.DemoIdMap
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.FieldItemShow
import com.melrelix.esl.network.response.QueryTagBind
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.TagInfoItem
import com.melrelix.esl.network.response.TemplateGetData
import com.melrelix.esl.service_tag.TagRepo
import com.melrelix.esl.template.TemplateUtil
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.melrelix.esl.template.bean.TemplateDetailBean
import com.melrelix.esl.template.entity.ScreenData
import com.valnora.esl.tagble_v3.utils.LogUtil
import app.resource.StringResourceIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONException
import java.io.UnsupportedEncodingException

/**
 * The repository behind repo is built by initialTagRepo from the TagMutableLiveData it receives,
 * so repository messages reach the UI through that LiveData rather than through these return
 * values.
 */
class TagViewModel : BaseTagViewModel<TagRepo>() {

    /**
     * Log tag for the iLog calls below; updateFieldDataList and LogUtil calls log under other
     * tags.
     */
    private val TAG = "TagViewModel"

    /**
     * A null list is handed on unchanged, and the repository's result is returned as it is, so the
     * caller has to handle a null result.
     */
    suspend fun addTagByBatch(list: ArrayList<String>?): ResponseResult<*>? {
        return repo.addTagByBatch(list)
    }

    /**
     * The JSONException declaration only matters to Java callers; the MAC is forwarded with no
     * checks.
     */
    @Throws(JSONException::class)
    suspend fun addTag(mac: String?): ResponseResult<*>? {
        return repo.addTag(
            mac
        )
    }

    /**
     * Only code and msg survive the reduction to ResponseMsgBean; any data in the repository
     * response is dropped.
     */
    suspend fun deleteTagByBatch(list: ArrayList<String>?): ResponseMsgBean {
        return repo.deleteTagByBatch(list).run {
            ResponseMsgBean(code, msg)
        }
    }

    /**
     * Same reduction to code and msg as deleteTagByBatch, for a data update that is identified by
     * store.
     */
    suspend fun updateDataNoBrush(
        storeId: String?,
        list: ArrayList<DataItemType>?
    ): ResponseMsgBean {
        return repo.updateDataNoBrush(storeId, list).run {
            ResponseMsgBean(code, msg)
        }
    }

    suspend fun getScreenInfo(): List<ScreenData> {
        // A response with null items becomes an empty list, so callers can iterate without a null
        // check.
        return (repo.getScreenInfo().items ?: ArrayList<ScreenData>())
    }

    /**
     * Removes a single tag by id and reduces the response to code and msg.
     */
    suspend fun deleteTag(id: String?): ResponseMsgBean {
        return repo.deleteTag(id).run {
            ResponseMsgBean(code, msg)
        }
    }

    /**
     * The query last passed to listTagPagers; the code shown here only writes it.
     */
    private var currentQueryValue = ""

    /**
     * Each call builds a new paging Flow, records the query, and caches the flow in
     * viewModelScope. Collectors that resubscribe, for example after a configuration change, then
     * reuse the pages already loaded instead of fetching them again.
     */
    @Throws(UnsupportedEncodingException::class)
    fun listTagPagers(queryString: String) =
        repo.listTagPager(queryString).also {
            currentQueryValue = queryString
        }.cachedIn(viewModelScope)

    /**
     * The query is converted with CharUtil.string2Html before it is sent, and !! turns a null
     * conversion result into a NullPointerException. This is the same repository call as
     * getTagList.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun getUnBindTagList(page: Int, size: Int, query: String?): ResponseResult<*> {
        return repo.getTaglist(page, size, CharUtil.string2Html(query)!!)
    }
    /**
     * Unlike getUnBindTagList, the query goes to DoorlistTagPageNoDemoData without the string2Html
     * conversion, and the typed list response is returned.
     */
    suspend fun getUnBindTagList_new(page: Int, size: Int, query: String?): BaseListResponse<DoorTagInfoItem> {
        return repo.DoorlistTagPageNoDemoData(page, size, query)
    }

    /**
     * Same conversion and !! as getUnBindTagList, with the same repository call.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun getTagList(page: Int, size: Int, query: String?): ResponseResult<*> {
        return repo.getTaglist(page, size, CharUtil.string2Html(query)!!)
    }

    /**
     * Fetches template data for one demoId and returns the untyped response.
     */
    suspend fun getTemplateData(demoId: String?): ResponseResult<*> {
        return repo.getTemplateData(demoId)
    }

    /**
     * Goes through PublicRequest instead of calling repo directly, which is also how every
     * dynamic-field lookup in this class fetches the fields.
     */
    suspend fun getDynamicField(): ResponseResult<*> {
        return PublicRequest.getDynamicField(repo)
    }

    /**
     * Passes all five identifiers to the repository in the order they are received.
     */
    suspend fun getmultipleScreensBrushData(
        mac: String?,
        storeId: String?,
        screenId: String?,
        firmwareVersion: String?,
        productId: String?
    ): ResponseResult<*> {
        return repo.getmultipleScreensBrushData(mac, storeId, screenId, firmwareVersion, productId)
    }

    /**
     * The single-tag variant; it takes no productId.
     */
    suspend fun getSingleTagBrushData(
        mac: String?,
        storeId: String?,
        screenId: String?,
        firmwareVersion: String?
    ): ResponseResult<*> {
        return repo.getSingleTagBrushData(mac, storeId, screenId, firmwareVersion)
    }

    //获取某个模板悬下的商品，查询
    @Throws(UnsupportedEncodingException::class)
    suspend fun listTemplateShowPager(
        screenId: String?,
        templateId: String?,
        queryString: String?,
        templateType: Int = 0
    ) = repo.listTemplateShowPager(screenId, templateId, queryString, templateType).cachedIn(viewModelScope)

    /**
     * Like listTemplateShowPager, this caches the repository's paging flow in viewModelScope, so
     * each call starts a separate cached stream.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun listTemplateShowPager2(
        screenId: String?,
        templateId: String?,
        queryString: String?,
        templateType: Int = 0
    ) = repo.listTemplateShowPager2(screenId, templateId, queryString, templateType).cachedIn(viewModelScope)

    //获取某个模板悬下的商品，查询
    suspend fun listTemplateShowPager3(
        screenId: String?,
        templateId: String?,
        pageIndex: Int, query: String?
    ): BaseListResponse<TemplateDetailBean> {
        // The store comes from BaseApplication.storeId at call time, not from the caller.
        val storeId = BaseApplication.storeId
        // The repository takes templateId before screenId, the reverse of this method's parameter
        // order. Keep the order as it is when editing.
        return repo.listTemplateShowPager3(templateId, screenId, pageIndex, query,storeId)
    }

    //获取某个模板悬下的商品，查询
    suspend fun listTemplateShowPagerAdapter(
        screenId: String?,
        templateId: String?,
        pageIndex: Int, query: String?,
        templateType:Int
    ): BaseListResponse<TemplateGetData> {
        // Same swapped templateId/screenId order as listTemplateShowPager3, and templateType is
        // passed through.
        return repo.listTemplateShowPagerAdapter(templateId, screenId, pageIndex, query,templateType)
    }
    //templatePage  listTemplateShowPagerNoDemoDataAdapter
    suspend fun listTemplateShowPagerNoDemoDataAdapter(
        screenId: String?,
        templateId: String?,
        pageIndex: Int, query: String?,
        templateType:Int
    ): BaseListResponse<TemplateGetData> {
        // Same argument order as listTemplateShowPagerAdapter, calling the NoDemoData variant of
        // the repository query.
        return repo.listTemplateShowPagerNoDemoDataAdapter(templateId, screenId, pageIndex, query,templateType)
    }
    //获取所有模板  listTemplatePage
    suspend fun listTemplatePage(
        pageIndex: Int, query: String?
    ): BaseListResponse<TemplateDetailBean> {
        // Lists templates for the current BaseApplication.storeId, one page per pageIndex.
        val storeId = BaseApplication.storeId
        return repo.listTemplatePage(pageIndex, query,storeId)
    }

    //根据屏信息搜索对应的模板
    suspend fun requestTemplateList(screenId: String?): ResponseResult<*> {
        // Returns the untyped repository response for templates that match the given screen id.
        return repo.requestTemplateList(screenId)
    }

    /**
     * handleDataWithTag also uses this call to read templateType from the TemplateGetData in the
     * response.
     */
    suspend fun templateGet(uuid: String?): ResponseResult<*> {
        return repo.templateGet(uuid)
    }

    /**
     * Forwards the unbind request by MAC and returns the response as it is.
     */
    suspend fun unbindTag(mac: String?): ResponseResult<*> {
        return repo.unbindTag(mac)
    }

    /**
     * Nothing runs until the Flow is collected. A non-200 code emits that code with the retry
     * message. Data under code 200 goes to nextAction and nothing is emitted. Code 200 with null
     * data emits 201. So code 200 with data null yields the single emission 201.
     */
    suspend fun findByMac(
        mac: String?,
        nextAction: (TagInfoItem) -> Unit
    ): Flow<ResponseMsgBean> {
        return flow {
            val result = repo.findTagByMac(mac)
            if (result.code != 200) {
                emit(ResponseMsgBean(result.code, getString(StringResourceIds.retry_get_data_please)))
                return@flow
            }
            if (result.data != null) {
                nextAction(result.data!!)
                return@flow
            }
            emit(ResponseMsgBean(201, getString(StringResourceIds.retry_get_data_please)))
        }
    }

    /**
     * A six-argument call resolves to this overload, because Kotlin prefers the candidate that
     * needs no default value.
     */
    suspend fun labelTemplateBinding(
        labelMac: String?,
        storeId: String?,
        goodsId: String?,
        isDouble: Boolean,
        templateAId: String?,
        templateBId: String?
    ) = repo.labelTemplateBinding(
        labelMac,
        storeId,
        goodsId,
        isDouble,
        templateAId,
        templateBId
    )

    /**
     * This overload is reached only when screenId is passed explicitly; that value is forwarded to
     * the repository's seven-argument binding call.
     */
    suspend fun labelTemplateBinding(
        labelMac: String?,
        storeId: String?,
        goodsId: String?,
        isDouble: Boolean,
        templateAId: String?,
        templateBId: String?,
        screenId: String? = ""
    ) = repo.labelTemplateBinding(
        labelMac,
        storeId,
        goodsId,
        isDouble,
        templateAId,
        templateBId,
        screenId
    )

    /**
     * Same emit-or-callback pattern as findByMac. The record data is handed to nextAction untyped,
     * and 201 is emitted when code 200 comes with no data.
     */
    suspend fun  getPrestoreImageRecord(mac: String?, storeId: String?, nextAction: (Any) -> Unit)=flow {
        val result = repo.getPrestoreImageRecord(mac, storeId)
        if (result.code != 200) {
            emit(ResponseMsgBean(result.code, getString(StringResourceIds.retry_get_data_please)))
            return@flow
        }
        if (result.data != null) {
            nextAction(result.data!!)
            return@flow
        }
        emit(ResponseMsgBean(201, getString(StringResourceIds.retry_get_data_please)))
    }
    /**
     * Same pattern again; the callback receives the list of TemplateDataPreviewBean entries from
     * the preview response.
     */
    suspend fun  preview(mac: String?, storeId: String?, nextAction: (List<DoorTagInfoItem.TemplateDataPreviewBean>) -> Unit)=flow{
        val result = repo.preview(mac, storeId)
        if (result.code != 200) {
            emit(ResponseMsgBean(result.code, getString(StringResourceIds.retry_get_data_please)))
            return@flow
        }
        if (result.data != null) {
            nextAction(result.data!!)
            return@flow
        }
        emit(ResponseMsgBean(201, getString(StringResourceIds.retry_get_data_please)))
    }

    /**
     * Identical control flow to findByMac, using the repository's findLabelByMac lookup.
     */
    suspend fun findLabelByMac(
        mac: String?,
        nextAction: (TagInfoItem) -> Unit
    ): Flow<ResponseMsgBean> {
        return flow {
            val result = repo.findLabelByMac(mac)
            if (result.code != 200) {
                emit(ResponseMsgBean(result.code, getString(StringResourceIds.retry_get_data_please)))
                return@flow
            }
            if (result.data != null) {
                nextAction(result.data!!)
                return@flow
            }
            emit(ResponseMsgBean(201, getString(StringResourceIds.retry_get_data_please)))
        }
    }

    //查标签绑定的数据（商品）信息
    suspend fun queryBind(
        mac: String?,
        nextAction: (List<QueryTagBind>) -> Unit
    ): ResponseMsgBean {
        // Used only to label the log line for the no-data case.
        val subFunTag = "queryBind"
        val goods = repo.queryTagBind(mac)

        // A failed bind query returns its own code with the retry message, and nextAction is not
        // called.
        if (goods.code != 200) {
            iLog(TAG, "handleDataWithTag 查询绑定数据失败！ ${goods.code}")
            return ResponseMsgBean(
                goods.code,
                getString(StringResourceIds.retry_get_data_please)
            )
        }
        val tagBindInfoList = goods.items
        // Only the first binding is inspected. It needs non-null goods with a non-empty dataArray;
        // otherwise the method returns 1048577 with the no-data message. For example, items
        // holding one entry whose goods.dataArray is empty return 1048577.
        if (tagBindInfoList != null
            && tagBindInfoList.isNotEmpty()
            && tagBindInfoList[0].goods?.dataArray != null
            && (tagBindInfoList[0].goods != null && tagBindInfoList[0].goods?.dataArray?.size != 0)
        ) {
            // nextAction runs before the success bean is returned, so the callback's effects are
            // in place before the caller sees code 200.
            nextAction(goods.items!!)
            return ResponseMsgBean(goods.code,getString(StringResourceIds.net_request_success))
        } else {
            iLog(TAG, "$subFunTag 无数据（商品）")
            return ResponseMsgBean(1048577, getString(StringResourceIds.find_no_data))
        }
    }

    /**
     * On code 200 the items, which may be null, go to nextAction and the flow completes without
     * emitting. Any other code emits that code with the retry message.
     */
    suspend fun queryDynamicField(
        nextAction: (List<FieldItem>?) -> Unit
    ): Flow<ResponseMsgBean> {
        return flow {
            val field = PublicRequest.getDynamicField(repo)
            if (field.code == 200) {
                nextAction(field.items)
                return@flow
            }
            iLog(TAG, "handleDataWithTag 动态字段获取失败！ ${field.code}")
            emit(
                ResponseMsgBean(
                    field.code,
                    getString(StringResourceIds.retry_get_data_please)
                )
            )
        }
    }

    /**
     * 解绑标签-首先查询绑定数据（1、标签绑定数据是否存在）
     * 如果绑定数据不存在，直接提示用户
     */
    suspend fun requestForUnbind(
        mac: String?,
        nextAction: (QueryTagBind?, List<FieldItem>?) -> Unit
    ): Flow<ResponseMsgBean> {
        //入参，动态字段，绑定数据
        val subFunTag = "requestForUnbind"
        // Fields are fetched before the binding, and either failure emits once and stops. A
        // successful run emits nothing and calls nextAction exactly once.
        return flow {
            val field = PublicRequest.getDynamicField(repo)
            if (field.code != 200) {
                iLog(TAG, "handleDataWithTag 动态字段获取失败！ ${field.code}")
                emit(
                    ResponseMsgBean(
                        field.code,
                        getString(StringResourceIds.retry_get_data_please)
                    )
                )
                return@flow
            }
            // Held until the end so the same field list goes to nextAction whether or not a
            // binding is found.
            val list: List<FieldItem>? = field.items
            //查标签绑定的数据（商品）信息
            val goods = repo.queryTagBind(mac)
            if (goods.code != 200) {
                iLog(TAG, "handleDataWithTag 查询绑定数据失败！ ${goods.code}")
                emit(
                    ResponseMsgBean(
                        goods.code,
                        getString(StringResourceIds.retry_get_data_please)
                    )
                )
                return@flow
            }
            val tagBindInfoList: List<QueryTagBind>? = goods.items
            // An empty or missing binding list is not an error here: nextAction gets null for the
            // binding plus the field list, so the caller can tell the user nothing is bound.
            if (tagBindInfoList != null && tagBindInfoList.isNotEmpty()) {
                if (tagBindInfoList[0].goods != null) {
                    // Only the first QueryTagBind is passed, and only when its goods object is
                    // non-null.
                    nextAction(goods.items!![0], list)
                } else {
                    iLog(TAG, "$subFunTag 查询到的数据（商品）为空")
                    nextAction(null, list)
                }
            } else {
                iLog(TAG, "$subFunTag 查询到的数据（商品）为空")
                nextAction(null, list)
            }
        }
    }

    /**
     * Same sequence as requestForUnbind, except that when the first binding has goods the whole
     * binding list is passed to nextAction.
     */
    suspend fun requestForUnbind2(
        mac: String?,
        nextAction: (List<QueryTagBind>?, List<FieldItem>?) -> Unit
    ): Flow<ResponseMsgBean> {
        //入参，动态字段，绑定数据
        val subFunTag = "requestForUnbind"
        return flow {
            val field = PublicRequest.getDynamicField(repo)
            if (field.code != 200) {
                iLog(TAG, "handleDataWithTag 动态字段获取失败！ ${field.code}")
                emit(
                    ResponseMsgBean(
                        field.code,
                        getString(StringResourceIds.retry_get_data_please)
                    )
                )
                return@flow
            }
            // The field list goes to nextAction on every successful path, including the
            // null-binding ones.
            val list: List<FieldItem>? = field.items
            //查标签绑定的数据（商品）信息
            val goods = repo.queryTagBind(mac)
            if (goods.code != 200) {
                iLog(TAG, "handleDataWithTag 查询绑定数据失败！ ${goods.code}")
                emit(
                    ResponseMsgBean(
                        goods.code,
                        getString(StringResourceIds.retry_get_data_please)
                    )
                )
                return@flow
            }
            // Only the first element's goods decides between passing the full list and passing
            // null. Later elements are not checked.
            val tagBindInfoList: List<QueryTagBind>? = goods.items
            if (tagBindInfoList != null && tagBindInfoList.isNotEmpty()) {
                if (tagBindInfoList[0].goods != null) {
                    nextAction(goods.items, list)
                } else {
                    iLog(TAG, "$subFunTag 查询到的数据（商品）为空")
                    nextAction(null, list)
                }
            } else {
                iLog(TAG, "$subFunTag 查询到的数据（商品）为空")
                nextAction(null, list)
            }
        }
    }

    // Emits whether the tag belongs to the store, then passes the tag info on
    suspend fun tagBelongStore(
        mac: String?,
        storeId: String?,
        nextAction: (TagInfoItem) -> Unit
    ): Flow<Boolean> {
        // The collector receives false on any non-200 code and true otherwise. Because true is
        // emitted before nextAction runs, the collector handles true first.
        return flow {
            val result = repo.isLegalLabel(mac, storeId)
            LogUtil.e("isLegalLabel =$result")
            if (result.code != 200) {
                emit(false)
                return@flow
            }
            emit(true)
            (result.data as TagInfoItem?)?.let {
                nextAction(it)
            }
        }
    }


    /**
     * 获取绑定数据入参
     * @param mac MAC地址
     * @param nextAction 顺利走完流程
     */
    suspend fun handleDataWithTag(
        isSingle: Boolean = false,
        mac: String?,
        nextAction: (List<QueryTagBind>?, List<FieldItem>?, List<DataItemType>?) -> Unit
    ) = flow {

        //入参，动态字段，绑定数据
        //动态字段
        val field = PublicRequest.getDynamicField(repo)
        // Fields are fetched first; on failure the flow emits the retry message and neither the
        // binding nor the template is queried.
        if (field.code != 200) {
            iLog(TAG, "handleDataWithTag 动态字段获取失败！ ${field.code}")
            emit(
                ResponseMsgBean(
                    field.code,
                    getString(StringResourceIds.retry_get_data_please)
                )
            )
            return@flow
        }
        val list: List<FieldItem>? = field.items

        val doubleSide = repo.isDoubleSide(mac)

        if (doubleSide.code != 200) {
            emit(
                ResponseMsgBean(
                    field.code,
                    if (TextUtils.isEmpty(doubleSide.msg)) getString(StringResourceIds.retry_get_data_please) else doubleSide.msg
                )
            )
        }

        //查标签绑定的数据（商品）信息
        val goods =
            if (!isSingle) repo.queryTagBind(mac) else repo.queryTagBind_singleSide(mac)
        // goods comes from queryTagBind_singleSide when isSingle is true and from queryTagBind
        // otherwise; a non-200 code ends the flow.
        if (goods.code != 200) {
            iLog(TAG, "handleDataWithTag 查询绑定数据失败！ ${goods.code}")
            emit(
                ResponseMsgBean(
                    goods.code,
                    getString(StringResourceIds.retry_get_data_please)
                )
            )
            return@flow
        }

        // Without screen info no template can be looked up. nextAction then gets the bindings (or
        // null when the list is null or empty), the fields, and null template data. An empty
        // binding list, for example, gives nextAction(null, fields, null).
        val screenInfo = goods.items?.firstOrNull()?.screenInfo?.screeninfo
        if (screenInfo == null) {
            iLog(TAG, "handleDataWithTag 查询到的屏幕信息为空！这导致无法查询模板")
            nextAction(
                when {
                    goods.items.isNullOrEmpty() -> null
                    else -> goods.items
                }, list, null
            )
            return@flow
        }

        // Reaching this point means the first binding has non-null screenInfo, so goods.items and
        // its first element are non-null in the !! calls below.
        val demoId = goods.items?.get(0)?.goodsLabel?.demoId
        iLog(TAG, "uuid=$demoId")
        //有uuid
        if (!TextUtils.isEmpty(demoId)) {
            //调用templateGet查询模板类型
            val queryTemplateGetV2 = repo.templateGet(demoId!!)
            // When the templateGet response has null data, templateType is null and the
            // single-data branch below handles the tag.
            val templateType = (queryTemplateGetV2.data as TemplateGetData?)?.templateType

            //如果是多数据模板
            if (templateType == 1) {
                iLog(TAG, "查询多数据模板")
                //根据ScreenInfo查询模板信息
                val queryTemplate =
                    repo.getTemplateByScreenIDAndType(goods.items!![0].screenInfo!!.screeninfo)
                if (queryTemplate.code != 200) {
                    iLog(TAG, "handleDataWithTag 根据ScreenInfo查询模板信息失败！ ${queryTemplate.code}")
                    emit(
                        ResponseMsgBean(
                            field.code,
                            getString(StringResourceIds.retry_get_data_please)
                        )
                    )
                    return@flow
                }
                // On success the callback gets the bindings, the fields and the dataArray of the
                // template response, which is null when that response has no DataItemData.
                nextAction(
                    goods.items,
                    list,
                    (queryTemplate.data as DataItemData?)?.dataArray
                )

                //如果是单数据模板
            } else {
                iLog(TAG, "查询单数据模板")
                //根据ScreenInfo查询模板信息
                val queryTemplate =
                    repo.queryTemplateName(goods.items!![0].screenInfo!!.screeninfo)
                if (queryTemplate.code != 200) {
                    iLog(TAG, "handleDataWithTag 根据ScreenInfo查询模板信息失败！ ${queryTemplate.code}")
                    emit(
                        ResponseMsgBean(
                            field.code,
                            getString(StringResourceIds.retry_get_data_please)
                        )
                    )
                    return@flow
                }
                nextAction(
                    goods.items,
                    list,
                    (queryTemplate.data as DataItemData?)?.dataArray
                )
            }
        } else {  //无uuid
            // With no demoId the template type is never queried, and the tag is treated as
            // single-data.
            iLog(TAG, "查询单数据模板")
            //根据ScreenInfo查询模板信息
            val queryTemplate =
                repo.queryTemplateName(goods.items!![0].screenInfo!!.screeninfo)

            if (queryTemplate.code != 200) {
                iLog(TAG, "handleDataWithTag 根据ScreenInfo查询模板信息失败！ ${queryTemplate.code}")
                emit(
                    ResponseMsgBean(
                        field.code,
                        getString(StringResourceIds.retry_get_data_please)
                    )
                )
                return@flow
            }


            // Same callback shape as the other branches, so callers cannot tell from the arguments
            // which template query produced the data.
            nextAction(
                goods.items,
                list,
                (queryTemplate.data as DataItemData?)?.dataArray
            )
        }
    }
    suspend fun  handleDataWithTagV3App(
        isSingle: Boolean = false,
        mac: String?,
        screenInfo: String?,
        nextAction: (List<QueryTagBind>?, List<FieldItem>?, List<DataItemType>?) -> Unit
    )= flow {
        //入参，动态字段，绑定数据
        //动态字段
        val field = PublicRequest.getDynamicField(repo)
        // Same field-first order as handleDataWithTag, but this variant makes no isDoubleSide
        // call.
        if (field.code != 200) {
            iLog(TAG, "handleDataWithTag 动态字段获取失败！ ${field.code}")
            emit(
                ResponseMsgBean(
                    field.code,
                    getString(StringResourceIds.retry_get_data_please)
                )
            )
            return@flow
        }
        val list: List<FieldItem>? = field.items
        //查标签绑定的数据（商品）信息
        val goods =
            if (!isSingle) repo.queryTagBindV3App(mac, screenInfo) else repo.queryTagBindV3App_singleSide(mac, screenInfo)
        // The caller's screenInfo goes to the V3App binding queries; isSingle chooses the
        // singleSide variant. A non-200 code ends the flow.
        if (goods.code != 200) {
            iLog(TAG, "handleDataWithTag 查询绑定数据失败！ ${goods.code}")
            emit(
                ResponseMsgBean(
                    goods.code,
                    getString(StringResourceIds.retry_get_data_please)
                )
            )
            return@flow
        }

        // screenInfoApp comes from the returned binding, not from the screenInfo parameter, and
        // decides whether a template lookup is possible at all.
        val screenInfoApp = goods.items?.firstOrNull()?.screenInfo?.screeninfo
        if (screenInfoApp == null) {
            iLog(TAG, "handleDataWithTag 查询到的屏幕信息为空！这导致无法查询模板")
            nextAction(
                when {
                    goods.items.isNullOrEmpty() -> null
                    else -> goods.items
                }, list, null
            )
            return@flow
        }
        // As in handleDataWithTag, an empty demoId skips templateGet and falls through to
        // queryTemplateName.
        val demoId = goods.items?.get(0)?.goodsLabel?.demoId
        iLog(TAG, "uuid=$demoId")
        //有uuid
        if (!TextUtils.isEmpty(demoId)) {
            //调用templateGet查询模板类型
            val queryTemplateGetV2 = repo.templateGet(demoId!!)
            // A null data or a null templateType sends the tag down the single-data path.
            val templateType = (queryTemplateGetV2.data as TemplateGetData?)?.templateType

            //如果是多数据模板
            if (templateType == 1) {
                iLog(TAG, "查询多数据模板")
                //根据ScreenInfo查询模板信息
                val queryTemplate =
                    repo.getTemplateByScreenIDAndType(goods.items!![0].screenInfo!!.screeninfo)
                if (queryTemplate.code != 200) {
                    iLog(TAG, "handleDataWithTag 根据ScreenInfo查询模板信息失败！ ${queryTemplate.code}")
                    emit(
                        ResponseMsgBean(
                            field.code,
                            getString(StringResourceIds.retry_get_data_please)
                        )
                    )
                    return@flow
                }
                nextAction(
                    goods.items,
                    list,
                    (queryTemplate.data as DataItemData?)?.dataArray
                )

                //如果是单数据模板
            } else {
                iLog(TAG, "查询单数据模板")
                //根据ScreenInfo查询模板信息
                val queryTemplate =
                    repo.queryTemplateName(goods.items!![0].screenInfo!!.screeninfo)
                if (queryTemplate.code != 200) {
                    iLog(TAG, "handleDataWithTag 根据ScreenInfo查询模板信息失败！ ${queryTemplate.code}")
                    emit(
                        ResponseMsgBean(
                            field.code,
                            getString(StringResourceIds.retry_get_data_please)
                        )
                    )
                    return@flow
                }
                nextAction(
                    goods.items,
                    list,
                    (queryTemplate.data as DataItemData?)?.dataArray
                )
            }
        } else {
            iLog(TAG, "查询单数据模板")
            //根据ScreenInfo查询模板信息
            val queryTemplate =
                repo.queryTemplateName(goods.items!![0].screenInfo!!.screeninfo)

            if (queryTemplate.code != 200) {
                iLog(TAG, "handleDataWithTag 根据ScreenInfo查询模板信息失败！ ${queryTemplate.code}")
                emit(
                    ResponseMsgBean(
                        field.code,
                        getString(StringResourceIds.retry_get_data_please)
                    )
                )

                return@flow
            }

            nextAction(
                goods.items,
                list,
                (queryTemplate.data as DataItemData?)?.dataArray
            )
        }
    }
    suspend fun  handleDataWithTagV3AppSimple(
        mac: String?,
        screenInfo: String?,
        nextAction: (List<QueryTagBind>?) -> Unit
    )= flow{
        // Only the binding query runs; fields and templates are not fetched, and the flow emits
        // only when this query fails.
        val goods =
             repo.queryTagBindV3App(mac, screenInfo)
        if (goods.code != 200) {
            iLog(TAG, "handleDataWithTag 查询绑定数据失败！ ${goods.code}")
            emit(
                ResponseMsgBean(
                    goods.code,
                    getString(StringResourceIds.retry_get_data_please)
                )
            )
            return@flow
        }

        // The screen-info check only changes logging. Either way nextAction gets null for a null
        // or empty list and the list itself otherwise.
        val screenInfoApp = goods.items?.firstOrNull()?.screenInfo?.screeninfo
        if (screenInfoApp == null) {
            iLog(TAG, "handleDataWithTag 查询到的屏幕信息为空！这导致无法查询模板")
            if (goods.items.isNullOrEmpty()){
                nextAction(null)
            }else{
                nextAction(goods.items)
            }
        }
        else{
            nextAction(goods.items)
        }
    }

    suspend fun updateFieldDataList() {
        // On failure the method returns with ConstantData.fieldDataList left unchanged.
        val field = PublicRequest.getDynamicField(repo)
        if (field.code != 200) {
            iLog(TAG, "updateFieldDataList 动态字段获取失败！ ${field.code}")
            return
        }

        // Replaces the shared field list that getFieldDataList later reads.
        ConstantData.fieldDataList = field.items

        val fieldDataList = ConstantData.fieldDataList
        if (null != fieldDataList && fieldDataList.size > 0) {
            for (item in fieldDataList) {
                eLog(this, "动态字段 ${item.id}, ${item.name}")
                val type = DataItemType(item.id, "" )
                val fieldHandler = DynamicFields.obtain(item.columnDataType)
            }
        }
    }

    //获取动态字段
    suspend fun getDynamicFieldByTemplate(): ResponseMsgBean {
        // On failure the server's own code and msg are returned, and the shared field list and
        // preview texts stay as they were.
        val field = PublicRequest.getDynamicField(repo)
        if (field.code != 200) {
            iLog(TAG, "handleDataWithTag 动态字段获取失败！ ${field.code}")
            return ResponseMsgBean(field.code, field.msg)
        }
        ConstantData.fieldDataList = field.items
        ConstantData.fieldDataList = field.items
        val textMap = ArrayMap<String, String>()
        // items is asserted non-null, so a 200 response without items throws here. Later duplicate
        // ids overwrite earlier ones in the map.
        for (item in field.items!!) {
            val key = item.id
            // A null prefix is stored as an empty string, so every field id gets an entry.
            val value = item.prefix ?: ""
            textMap[key] = value
        }
        // The id-to-prefix map is handed to TemplateUtil before success is reported.
        TemplateUtil.setPreviewTexts(textMap)
        return ResponseMsgBean(200, getString(StringResourceIds.net_request_success))
    }

    //处理动态字段数据
    fun getFieldDataList(dataItemData: DataItemData): ArrayList<FieldItemShow> {
        // Values are indexed by key, so with duplicate keys the last entry in dataArray wins.
        val dataArray: MutableList<DataItemType> = dataItemData.dataArray
        val dataItemTypeMap: HashMap<String, DataItemType> = HashMap()
        for (item in dataArray) {
            dataItemTypeMap[item.key] = item
        }
        // ConstantData.fieldDataList must already have been filled by updateFieldDataList or
        // getDynamicFieldByTemplate; if it is null the !! throws.
        val dataList = ArrayList<FieldItemShow>(ConstantData.fieldDataList!!.size)
        for (field in ConstantData.fieldDataList!!) {
            // Fields with columnDataType 7 or 5, or internalType 1, get no row.
            if (field.columnDataType == 7 || field.columnDataType == 5 || field.internalType == 1) {
                continue
            }
            var type = dataItemTypeMap[field.id]
            // A field with no value in dataArray still gets a row, holding an empty value. The
            // output follows the field list's order, not the data order. For example, fields [a, b
            // of type 5, c] with data [c="x"] give rows a with "" and c with "x".
            if (type == null) {
                type = DataItemType(field.id, "")
            }
            // Each row carries the handler from DynamicFields for the field's column type.
            val dynamicField = DynamicFields.obtain(field.columnDataType)
            val item = FieldItemShow(field, type, dynamicField)
            dataList.add(item)
        }
        return dataList
    }

    suspend fun tagBind(
        dataId: String?,
        mac: String?,
        templateIdBean: DemoIdMap?
    ): Any? {
        // mac is checked before dataId, so when both are null the result is 201. The return type
        // is Any? because the error beans and the repository result have different types.
        if (mac == null) return ResponseMsgBean(201, getString(StringResourceIds.no_select_tag))
        if (dataId == null) return ResponseMsgBean(202, getString(StringResourceIds.no_select_data))
        return repo.tagBind(dataId, mac, templateIdBean)
    }

    suspend fun bindMultiData(
        goodsId: List<String>?,
        mac: String?,
        templateIdBean: DemoIdMap?,
        gatewayMac: String? = null
    ): ResponseMsgBean {
        // Only null is rejected; an empty goodsId list is forwarded. A null gatewayMac is sent as
        // an empty string.
        if (mac == null) return ResponseMsgBean(201, getString(StringResourceIds.no_select_tag))
        if (goodsId == null) return ResponseMsgBean(202, getString(StringResourceIds.no_select_data))
        return repo.bindMultiData(goodsId, mac, templateIdBean, gatewayMac ?: "").run {
            ResponseMsgBean(code, msg)
        }
    }

    suspend fun bindMultiDataNoBrush(
        screenId: String?, goodsId: List<String>?,
        mac: String?, templateIdBean: DemoIdMap?,
        gatewayMac: String? = null
    ): ResponseMsgBean {
        // Same checks and defaults as bindMultiData, with screenId also passed through.
        if (mac == null) return ResponseMsgBean(201,  getString(StringResourceIds.no_select_tag))
        if (goodsId == null) return ResponseMsgBean(202, getString(StringResourceIds.no_select_data))
        return repo.bindMultiDataNoBrush(screenId, goodsId, mac, templateIdBean, gatewayMac ?: "").run {
            ResponseMsgBean(code, msg)
        }
    }

    suspend fun multiScreenBinding(
        mac: String?,
        list: List<BrushDataTemplate>?,
        gatewayMac: String? = null
    ): ResponseMsgBean? {
        // Only mac is checked; list and gatewayMac are forwarded as they are, including null,
        // unlike bindMultiData.
        if (mac == null) return ResponseMsgBean(201,  getString(StringResourceIds.no_select_tag))
        return repo.multiScreenBinding(mac, list, gatewayMac)
    }

    suspend fun multiScreenBindingApp(
        screenId: String?,
        mac: String?,
        list: List<BrushDataTemplate>?
    ): ResponseMsgBean? {
        // Same mac check as multiScreenBinding; screenId and list are forwarded without checks.
        if (mac == null) return ResponseMsgBean(201, getString(StringResourceIds.no_select_tag))
        return repo.multiScreenBindingApp(screenId, mac, list)
    }

    suspend fun tagBindUpdate(
        dataId: String?,
        mac: String?,
        templateIdBean: DemoIdMap?,
        gatewayMac: String? = null
    ): ResponseMsgBean {
        // Same 201/202 checks as tagBind, but the response is reduced to code and msg, and a null
        // gatewayMac becomes "".
        if (mac == null) return ResponseMsgBean(201, getString(StringResourceIds.no_select_tag))
        if (dataId == null) return ResponseMsgBean(202, getString(StringResourceIds.no_select_data))
        return repo.tagBindUpdate(dataId, mac, templateIdBean, gatewayMac ?: "").run {
            ResponseMsgBean(code, msg)
        }
    }

    suspend fun  tagLight(
        mac: String?,
        color: String?,
        total: String?
    ):ResponseResult<*>{
       // Forwards color and total without validation and returns the untyped response.
       return repo.tagLight(mac,color,total)
    }

    suspend fun  batchWake(
       list:ArrayList<String>?
    ):ResponseMsgBean{
       // This reduction reads msgCode rather than code from the repository response.
       return repo.batchWake(list).run {
           ResponseMsgBean(msgCode, msg)
       }
    }

    suspend fun  updateRemark(
        mac: String?,
        number: String?,
        remark: String?
    ): ResponseResult<*>{
     // Forwards the MAC, number and remark as they are.
     return repo.updateRemark(mac,number,remark)
    }

    suspend fun  uploadIP(
        ip: String?
    ): ResponseResult<*>{
        // Forwards the IP address string and returns the untyped response.
        return repo.uploadIP(ip)
    }

    suspend fun  uploadSingleImage(
        fileUrl: String?
    ): ResponseResult<*>{
        // The second argument is always the fixed string "2"; only fileUrl varies.
        return repo.uploadSingleImage(fileUrl,"2")
    }

    suspend fun  batchCutPage(
        imageRegion: Int,
        mac: String?
    ): ResponseResult<*>{
       // Forwards imageRegion and the MAC as they are.
       return repo.batchCutPage(imageRegion,mac)
    }

    suspend fun isDoubleSide(mac: String?): String {
        val isDoubleSide = repo.isDoubleSide(mac)
        // Returns the server value only for code 200 with non-empty data; every other case returns
        // "1". For example, code 500 gives "1", and so does code 200 with an empty string.
        if (isDoubleSide.code == 200 && !TextUtils.isEmpty(isDoubleSide.data)) {
            return isDoubleSide.data!!
        }
        return "1"
    }
    /**
     * Called by the base class to create repo; the LiveData passed in is the one the repository
     * reports messages through.
     */
    override fun initialTagRepo(msgLiveData: TagMutableLiveData<ResponseMsgBean>): TagRepo {
        return TagRepo(msgLiveData)
    }
    suspend fun  DoorlistTagPageNoDemoData(
        pageIndex: Int,
        queryString: String?
    ): BaseListResponse<DoorTagInfoItem>{
        // Passes queryString by name and no page size, unlike getUnBindTagList_new, which passes
        // size to the same repository method.
        return repo.DoorlistTagPageNoDemoData(pageIndex, queryString = queryString)
    }
    //可添加悬浮列表 分页
    suspend fun  DoorlistTagPage_NEW(
        pageIndex: Int,
        queryString: String?
    ) = repo.DoorlistTagPage_NEW(pageIndex,queryString)
    //可添加悬浮列表 分页
    @Throws(UnsupportedEncodingException::class)
    suspend fun  listTagPage2(
        pageIndex: Int,
        queryString: String?
    ) = repo.listTagPage2(pageIndex,queryString)
}
