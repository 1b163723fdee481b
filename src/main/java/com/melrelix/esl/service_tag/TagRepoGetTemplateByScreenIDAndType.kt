/*
 * Parses a JSON string into one DataItemData by copying each key of its "data" object as a
 * key/string-value pair. Empty input, or a missing or empty "data" object, gives an empty list.
 */
package com.melrelix.esl.service_tag

import android.text.TextUtils
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import org.json.JSONObject

internal class TagRepoGetTemplateByScreenIDAndType : (String) -> DataItemData {
    override fun invoke(json: String) = DataItemData(arrayListOf()).apply {
        if (!TextUtils.isEmpty(json)) {
            JSONObject(json).optJSONObject("data")?.takeIf { it.length() != 0 }?.let {
                it.keys().forEach { item ->
                    this.dataArray.add(DataItemType(item, it.getString(item)))
                }
            }
        }
    }
}
