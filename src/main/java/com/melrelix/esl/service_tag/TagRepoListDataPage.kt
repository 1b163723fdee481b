/*
 * Turns a JSON string into one DataItemData per element of its "items" array, each holding that
 * element's keys and string values. Empty input or a missing or empty array gives an empty list.
 */
package com.melrelix.esl.service_tag

import android.text.TextUtils
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import org.json.JSONObject

internal class TagRepoListDataPage : (String) -> List<DataItemData> {
    override fun invoke(json: String) = mutableListOf<DataItemData>().apply {
        if (!TextUtils.isEmpty(json)) {
            val items = JSONObject(json).optJSONArray("items")?.takeIf { it.length() != 0 } ?: return@apply
            0.until(items.length()).forEach {
                // Each array element must be a JSON object, or this cast throws a
                // ClassCastException.
                val itemJson = items.get(it) as JSONObject
                val list = arrayListOf<DataItemType>()
                itemJson.keys().forEach { item ->
                    list.add(DataItemType(item, itemJson.getString(item)))
                }
                add(DataItemData(list))
            }
        }
    }
}
