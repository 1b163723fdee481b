/*
 * Keeps the gateway list in the shared ConstantData.list and its filtered view in
 * ConstantData.filterList. getGatewayList clears both lists, fetches from GatewayRepo and refills
 * them with the selected gateway first. filterGateway then rebuilds filterList from a copy of list
 * on a background dispatcher. Each new filter cancels the previous one. The callback receives the
 * shared filterList itself, so a later call changes the list an earlier caller holds.
 */
package com.melrelix.esl.common.vm

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.BaseTagViewModel
import com.melrelix.esl.network.response.GatewayItem
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.service_tag.GatewayRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class GatewayViewModel : BaseTagViewModel<GatewayRepo>() {

    override fun initialTagRepo(msgLiveData: TagMutableLiveData<ResponseMsgBean>): GatewayRepo {
        return GatewayRepo(msgLiveData)
    }

    /**
     * Holds the running filter so a newer query can cancel it before its results reach filterList.
     */
    private var filterJob: Job? = null

    fun filterGateway(filter: String, result: (ArrayList<GatewayItem>) -> Unit) {
        filterJob?.cancel()
        filterJob = viewModelScope.launch {
            // The copy is taken before switching threads, so a concurrent clear of
            // ConstantData.list cannot disturb the loop.
            val source = ArrayList(ConstantData.list)
            val filtered = withContext(Dispatchers.Default) {
                val matches = ArrayList<GatewayItem>()
                if (filter.isEmpty()) {
                    matches.addAll(source)
                } else {
                    // Match on the name first, then on the MAC without colons in lower case
                    for (item in source) {
                        // The name match is case-sensitive, while the MAC branch lowercases both
                        // sides. An item whose name matches is added once, without checking its
                        // MAC.
                        if (item.name != null && item.name!!.contains(filter)) {
                            matches.add(item)
                        } else if (item.mac != null) {
                            val mac = item.mac!!.replace(":", "")
                                .lowercase(Locale.getDefault())
                            // Colons are not stripped from the filter: "AC:23:3F" becomes "ac233f",
                            // which matches "233F" but not "23:3F".
                            if (mac.contains(filter.lowercase(Locale.getDefault()))) {
                                matches.add(item)
                            }
                        }
                    }
                }
                matches
            }
            // This runs back on the launching dispatcher. A cancelled job throws out of
            // withContext first, so it leaves the previous filterList as it was.
            ConstantData.filterList.clear()
            ConstantData.filterList.addAll(filtered)
            result.invoke(ConstantData.filterList)
        }
    }

    suspend fun getGatewayList(): ResponseResult<*> {
        // Both lists are cleared first, so on a non-200 code, null items or an empty list they
        // stay empty, and the raw result is still returned.
        ConstantData.list.clear()
        ConstantData.filterList.clear()
        val result = repo.getGatewayList()
        if (result.code == 200 && result.items != null) {
            val list = result.items
            if (!list.isNullOrEmpty()) {
                if (!TextUtils.isEmpty(ConstantData.selectGatewayMac)) {
                    // Move the selected gateway to the top of the list
                    var resultItem = list[0]
                    var position = -1
                    for (i in list.indices) {
                        if (ConstantData.selectGatewayMac!! == list[i].mac) {
                            resultItem = list[i]
                            position = i
                            break
                        }
                    }
                    ConstantData.list.addAll(list)
                    // Example: items [A, B, C] with C's MAC selected gives position 2, so the list
                    // becomes [C, A, B]. With no match the server order is kept.
                    if (position != -1) {
                        ConstantData.list.removeAt(position)
                        ConstantData.list.add(0, resultItem)
                    }
                } else {
                    ConstantData.list.addAll(list)
                }
                ConstantData.filterList.addAll(ConstantData.list)
            }
        }
        return result
    }


}
