/*
 * Loads the dynamic field definitions through queryScene and turns the raw response text into a
 * list of FieldItem, mapping each array element with the repository's own JSON converter.
 */
package com.melrelix.esl.common.util

import android.text.TextUtils
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.response.FieldItem
import org.json.JSONObject

object PublicRequest {

    suspend fun getDynamicField(
        repo: BaseTagRepo
    ) = repo.executeTransformList(repo.tagApi.queryScene()) { data ->
        val list = arrayListOf<FieldItem>()
        // An empty body or a code of 14002 gives an empty list; otherwise a missing data array
        // throws, and so does a null from fromJson.
        if (!TextUtils.isEmpty(data)) {
            val jsonObject = JSONObject(data)
            val code = jsonObject.optInt("code")
            if (code != 14002) {
                val jsonArray = jsonObject.getJSONArray("data")
                val size = jsonArray.length()
                for (i in 0 until size) {
                    val item = (jsonArray.get(i) as JSONObject).toString()
                    val dataItem = repo.fromJson(item, FieldItem::class.java)
                    list.add(dataItem!!)

                }
            }

        }
        list
    }
}
