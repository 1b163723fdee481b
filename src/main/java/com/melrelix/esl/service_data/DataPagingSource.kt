/*
 * Loads one page of store data from service.getStoreId using the store id and query. It turns the
 * JSON body into generic key/value rows. repo.executeTransformList passes the raw JSON text to the
 * lambda, which builds the list. Each object in the "items" array becomes one DataItemData with
 * one DataItemType per key, in the order keys() yields them.
 */
package com.melrelix.esl.service_data

import android.text.TextUtils
import com.melrelix.esl.network.EslApi
import com.melrelix.esl.network.base.BasePagingSource
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.ResponseResult
import org.json.JSONObject

class DataPagingSource(
    repo: BaseTagRepo,
    private val service: EslApi,
    private val storeId: String,
    private val query: String,
) : BasePagingSource<DataItemData>(repo) {
    override suspend fun load(pageIndex: Int, pageSize: Int): ResponseResult<DataItemData> {
        val resultApi = service.getStoreId(pageIndex, pageSize, storeId, query)
        return repo.executeTransformList(resultApi) { json ->
            val list = mutableListOf<DataItemData>()
            // A null or empty body produces an empty list instead of a parse error.
            if (!TextUtils.isEmpty(json)) {
                val jsonObject = JSONObject(json)
                val dataJsonArray = jsonObject.optJSONArray("items")
                // A missing or empty "items" array returns the empty list early.
                if (dataJsonArray == null || dataJsonArray.length() == 0) return@executeTransformList list

                val size = dataJsonArray.length()
                for (index in 0 until size) {
                    val objectList = arrayListOf<DataItemType>()
                    // The cast throws if an array element is not a JSON object.
                    val jsonItem = dataJsonArray[index] as JSONObject
                    val names = jsonItem.keys()
                    val data = DataItemData(objectList)
                    while (names.hasNext()) {
                        val key = names.next() as String
                        // getString turns numbers, booleans and nested values into text, so 5
                        // becomes "5".
                        val value = jsonItem.getString(key)
                        objectList.add(DataItemType(key, value))
                    }
                    list.add(data)
                }
            }
            return@executeTransformList list
        }
    }
}
