/*
 * Exposes LCD screen operations to the UI by forwarding each call to an LCDRepo, which is built
 * from the message LiveData handed to initialTagRepo. Bind and update calls check their inputs
 * first and return local 201 or 202 codes before the repo is ever called. Repo results are either
 * returned as they are or reduced to their code and msg in a ResponseMsgBean. requesLCDUnbind
 * returns a cold flow, so its dynamic-field and binding requests run only when a collector starts
 * it.
 */
package com.melrelix.esl.common.vm

import app.resource.StringResourceIds
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.common.util.iLog
import com.melrelix.esl.common.base.BaseTagViewModel
import com.melrelix.esl.common.util.PublicRequest
import com.melrelix.esl.network.entity.DemoIdMap
import com.melrelix.esl.network.response.LCDTagBind
import com.melrelix.esl.network.response.LcdVO
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.service_lcd.LCDRepo
import kotlinx.coroutines.flow.flow

class LCDViewModel : BaseTagViewModel<LCDRepo>() {

    /**
     * The repo receives the same msgLiveData this ViewModel was given.
     */
    override fun initialTagRepo(msgLiveData: TagMutableLiveData<ResponseMsgBean>): LCDRepo = LCDRepo(

        msgLiveData
    )

    private val TAG = "LCDViewModel"

    suspend fun addLcd(deviceMac: String, bluetoothName: String): ResponseResult<*> {
        return repo.addLcd(deviceMac, bluetoothName)
    }

    suspend fun addLcdByBatch(lcdVOList: List<LcdVO>): ResponseResult<*> {
        return repo.addLcdByBatch(lcdVOList)
    }

    suspend fun bindLCDMultiData(
        goodsId: List<String>?,
        mac: String?,
        templateIdBean: DemoIdMap
    ): ResponseMsgBean {
        // mac is checked first, so when both arguments are null the caller gets 201, not 202.
        if (mac == null) {
            return ResponseMsgBean(201, getString(StringResourceIds.no_select_tag))
        }
        if (goodsId == null) {
            return ResponseMsgBean(202, getString(StringResourceIds.no_select_data))
        }
        // Only code and msg from the repo response are kept; any payload is dropped.
        val bindLCDMultiData = repo.bindLCDMultiData(goodsId, mac, templateIdBean)
        return ResponseMsgBean(bindLCDMultiData.code, bindLCDMultiData.msg)
    }

    suspend fun deleteLcd(id: String): ResponseMsgBean {
        val deleteLcd = repo.deleteLcd(id)
        return ResponseMsgBean(deleteLcd.code, deleteLcd.msg)
    }

    suspend fun lcdPage(pageIndex: Int, queryString: String) =
        repo.lcdPage(pageIndex, queryString)

    /**
     * The repo call takes templateId before screenId, the reverse of this method's own parameter
     * order.
     */
    suspend fun queryLCDTemplateList(
        screenId: String,
        templateId: String,
        pageIndex: Int,
        query: String,
        templateType: Int
    ) =
        repo.queryLCDTemplateList(templateId, screenId, pageIndex, query, templateType)


    // Loads the dynamic fields and the LCD's bindings, then hands both to nextAction;
    // failures are emitted as ResponseMsgBean instead.
    suspend fun requesLCDUnbind(
        mac: String,
        nextAction: (List<LCDTagBind>?, List<*>?) -> Unit
    ) = flow {
        // Dynamic fields must load first; a non-200 code ends the flow before bindings are
        // queried, and no callback runs.
        val dynamicField = PublicRequest.getDynamicField(repo)
        if (dynamicField.code != 200) {
            iLog(TAG, "handleDataWithTag 动态字段获取失败！ ${dynamicField.code}")
            val responseMsgBean = ResponseMsgBean(dynamicField.code, getString(StringResourceIds.retry_get_data_please))
            emit(responseMsgBean)
            return@flow
        }
        val items = dynamicField.items
        val queryLCDBind = repo.queryLCDBind(mac)
        if (queryLCDBind.code == 200) {
            // Only the first binding's goods is inspected; if it is null, nextAction gets null for
            // the whole list, even when later entries have goods.
            if (queryLCDBind.data != null && queryLCDBind.data!!.isNotEmpty()) {
                val first = queryLCDBind.data!![0]
                if (first.goods != null) {
                    // Successful paths emit nothing, so the collector sees values only on failure
                    // and results arrive only through nextAction.
                    nextAction.invoke(queryLCDBind.data, items)
                    return@flow
                } else {
                    iLog(TAG, "requesLCDUnbind 查询到的数据（商品）为空")
                    nextAction.invoke(null, items)
                    return@flow
                }
            } else {
                iLog(TAG, "requesLCDUnbind 查询到的数据（商品）为空")
                nextAction.invoke(null, items)
                return@flow
            }
        } else {
            iLog(TAG, "handleDataWithTag 查询绑定数据失败！ ${queryLCDBind.code}")
            val responseMsgBean = ResponseMsgBean(queryLCDBind.code, getString(StringResourceIds.retry_get_data_please))
            emit(responseMsgBean)
            return@flow
        }
    }

    suspend fun tagLCDBindUpdate(
        dataId: String?,
        mac: String?,
        templateIdBean: DemoIdMap
    ): ResponseMsgBean {
        // Same checks and codes as bindLCDMultiData: a missing mac gives 201, and a missing dataId
        // gives 202.
        if (mac == null) {
            return ResponseMsgBean(201, getString(StringResourceIds.no_select_tag))
        }
        if (dataId == null) {
            return ResponseMsgBean(202, getString(StringResourceIds.no_select_data))
        }
        val tagLCDBindUpdate = repo.tagLCDBindUpdate(dataId, mac, templateIdBean)
        return ResponseMsgBean(tagLCDBindUpdate.code, tagLCDBindUpdate.msg)
    }

    /**
     * Returns the repo's response unchanged, unlike deleteLcd, which reduces it to code and msg.
     */
    suspend fun unbindLCD(lcdMac: String) = repo.unbindLCD(lcdMac)
}
