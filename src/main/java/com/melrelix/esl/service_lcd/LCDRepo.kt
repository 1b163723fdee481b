/*
 * Manages LCD price-tag devices for the current store: each suspend method builds a request from
 * its arguments and the store id, sends it through tagApi with the inherited execute, execute2 or
 * execute4 helper, and reshapes the reply for the caller. Bodies are serialized to JSON and
 * converted with toJsonBody before sending. Every method except unbindLCD ends in !!, so if a
 * helper returns null the caller gets a NullPointerException rather than a null result. unbindLCD
 * instead turns the reply into a ResponseMsgBean carrying a localized message.
 */
package com.melrelix.esl.service_lcd

import android.text.TextUtils
import app.resource.StringResourceIds
import com.google.gson.Gson
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.common.util.dLog
import com.melrelix.common.util.eLog
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.entity.BindLCDMultiRequest
import com.melrelix.esl.network.entity.BindLCDRequest
import com.melrelix.esl.network.entity.DemoIdMap
import com.melrelix.esl.network.entity.LCDListRequest
import com.melrelix.esl.network.entity.LcdDevicePagingQueryRequest
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.network.response.LCDInfoItem
import com.melrelix.esl.network.response.LCDTagBind
import com.melrelix.esl.network.response.LCDTemplate
import com.melrelix.esl.network.response.LcdVO
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.ResponseResult4
import config.ImageUrlConfig.toJsonBody

class LCDRepo(
    liveData: TagMutableLiveData<ResponseMsgBean>,
) : BaseTagRepo(liveData) {

    /**
     * 查询电子价签表具绑定的商品
     */
    suspend fun queryLCDBind(mac: String): ResponseResult4<LCDTagBind> {
        return execute4(tagApi.queryLcdBind(mac, BaseApplication.storeId))?.let {
            val list = mutableListOf<LCDTagBind>()
            it.data ?.forEach {
                val goods = HashMap<String, String>()
                // Only entries whose value is a String are copied; any other value type is
                // dropped, so a goods map with one String entry and one non-String entry yields a
                // one-entry map.
                it.goods.forEach {
                    if (it.value is String){
                        goods[it.key] = it.value as String
                    }
                }
                list.add(
                    LCDTagBind(
                        goods,
                        it.lcdTemplate,
                        it.mac,
                        it.storeId
                    )
                )
            }
            // The returned code is always 200 regardless of the server's code; only msg and the
            // rebuilt list come from the reply.
            ResponseResult4(200, it.msg, list)
        }!!
    }

    /**
     * 添加电子价签表具
     */
    suspend fun addLcd(deviceMac: String, bluetoothName: String): ResponseResult<List<String>> {
        val lcdVO = AddLcdTemp(bluetoothName,"",deviceMac,storeId)
        val jsonBody = Gson().toJson(lcdVO)
        dLog("lcdVO = $lcdVO")
        dLog("jsonBody = $jsonBody")
        return execute(tagApi.addLcd(jsonBody.toJsonBody))!!
    }

    /**
     * 添加电子价签表具
     */
    suspend fun addLcdByBatch(lcdVOList: List<LcdVO>): ResponseResult<List<String>> {
        // The list and store id are wrapped together, so the body takes the form
        // {"lcdVOList":[...],"storeId":...}.
        val map = mapOf(
            "lcdVOList" to lcdVOList,
            "storeId" to BaseApplication.storeId
        )
        val json = Gson().toJson(map)
        dLog("addTagByBatch = $json")
        return execute(tagApi.addLcdTemplate(json.toJsonBody))!!
    }

    /**
     * 查询电子价签(子)(状态) 列表
     */
    suspend fun lcdPage(pageIndex: Int, query: String = ""): BaseListResponse<LCDInfoItem> {
        // The page size is fixed at 10 per page.
        val data = LcdDevicePagingQueryRequest(pageIndex, 10, storeId, query)
        val json = toJson(data)
        eLog("TagRepo", "tagBind $json")
        return execute2(tagApi.getLcdPage(json.toJsonBody))?.let {
            val result = arrayListOf<LCDInfoItem>()
            it.items?.forEach {
                result.add(it)
            }
            // A null items list gives an empty result, and a null msg becomes an empty string.
            BaseListResponse(it.code, it.msg ?: "", it.totalPage, result)
        }!!
    }

    /**
     * 查询电子价签模板列表，与 templateId 匹配的模板排在首位
     */
    suspend fun queryLCDTemplateList(
        templateId: String?,
        screenId: String,
        pageIndex: Int,
        query: String,
        templateType: Int
    ): BaseListResponse<LCDTemplate> {
        // screenId must parse as a number: "2.9" is sent as 2.9, while a non-numeric string throws
        // NumberFormatException before any request is made.
        val data = LCDListRequest("", query, screenId.toDouble(), pageIndex, templateType, 10, storeId, 0)
        val json = toJson(data)
        eLog("TagRepo", "tagBind $json")
        return execute2(tagApi.getLcdTemp(json.toJsonBody))?.let {
            var result = arrayListOf<LCDTemplate>()
            if (it.items != null && it.items!!.size > 0) {
                it.items!!.forEach {
                    result.add(it)
                }
            }
            // Reordering happens only when a templateId is given and at least one template came
            // back.
            if (templateId != null && result.size > 0) {
                val tem = arrayListOf<LCDTemplate>()
                result.forEach {
                    tem.add(it)
                }
                var default: LCDTemplate = tem[0]
                // The loop does not stop at the first match, so the last matching template wins.
                // For example, with [t1, t2, t3] where t2 and t3 match, the result is [t3, t1,
                // t2]. With no match, the first element is removed and reinserted at index 0,
                // leaving the order unchanged.
                for (i in tem.indices){
                    val template = tem[i]
                    if (template.demoId?.contains(templateId) == true){
                        default = template
                    }
                }
                tem.remove(default)
                tem.add(0,default)
                result = tem
            }
            BaseListResponse(it.code, it.msg ?: "", it.totalPage, result)
        }!!
    }
    /***
     * 换绑定电子价签(子)
     */
    suspend fun tagLCDBindUpdate(
        dataId: String,
        mac: String,
        templateIdBean: DemoIdMap
    ): ResponseResult<String> {
        // The template id sent is the A field of templateIdBean.
        val data = BindLCDRequest(dataId, templateIdBean.A, mac, storeId)
        val json = toJson(data)
        eLog("tagLCDBindUpdate", "tagLCDBindUpdate $json")
        return execute(tagApi.getLcdBind(json.toJsonBody))!!
    }


    /**
     * 删除电子价签
     */
    suspend fun deleteLcd(id: String): ResponseResult<Any> {
        return execute(tagApi.deleteLcd(id, BaseApplication.storeId))!!
    }

    /**
     * 解绑电子价签
     */
    suspend fun unbindLCD(lcdMac: String): ResponseMsgBean {
        // A code of 200 yields the unbind_success string. Otherwise the server's message is used
        // if it is non-empty, falling back to unbind_failed.
        return execute(tagApi.lcdUnBind(lcdMac, storeId)).let {
            ResponseMsgBean(it.code,
                if (it.code == 200) getString(StringResourceIds.unbind_success)
                else if (!TextUtils.isEmpty(it.msg)) it.msg else getString(StringResourceIds.unbind_failed)
            )
        }
    }
    /**
     * 绑定电子价签子bindLCDMultiRequest
     */
    suspend fun bindLCDMultiData(goodsId: List<String>, mac: String, templateIdBean: DemoIdMap): ResponseResult<String>{
        // All goods ids go in one request and are bound to the single device mac.
        val data = BindLCDMultiRequest(goodsId, mac, storeId, templateIdBean.A)
        val json = toJson(data)
        eLog("TagRepo", "tagBind $json")
        return execute(tagApi.getMultiDataBind(json.toJsonBody))!!
    }

}
