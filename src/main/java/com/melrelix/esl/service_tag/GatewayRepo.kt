/*
 * Loads the store's gateway list and parses the raw JSON response text into GatewayItem objects.
 */
package com.melrelix.esl.service_tag

import android.text.TextUtils
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.response.GatewayItem
import org.json.JSONObject

class GatewayRepo(liveData: TagMutableLiveData<ResponseMsgBean>): BaseTagRepo(liveData) {

    suspend fun getGatewayList() = executeTransformList(
        tagApi.queryGateway(storeId)
    ){ response ->
            val list = arrayListOf<GatewayItem>()
            // An empty response, a missing or non-array "data" field, or an empty array each yield
            // an empty list.
            if(!TextUtils.isEmpty(response)){
                val dataArray = JSONObject(response).optJSONArray("data")
                when(null){
                    dataArray-> list
                    else -> {
                        val len = dataArray.length()
                        if(len == 0) list
                        else{
                            for (index in 0..<len) {
                                // Each element must be a JSON object that parses to a non-null
                                // GatewayItem, or the cast or the !! throws; e.g. a data array of
                                // two objects yields two items.
                                val item = dataArray.get(index) as JSONObject
                                val bean = fromJson(item.toString(), GatewayItem::class.java)!!
                                list.add(bean)
                            }
                            list
                        }
                    }
                }
            }else list
    }
}
