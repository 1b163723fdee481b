/*
 * Turns a JSON response into a single DataItemData whose pairs are the keys and string values of
 * its "data" object, parsing the same way as TagRepoGetTemplateByScreenIDAndType.
 */
package com.melrelix.esl.service_tag

import android.text.TextUtils
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import org.json.JSONObject

internal class TagRepoQueryTemplateName : (String) -> DataItemData {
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
