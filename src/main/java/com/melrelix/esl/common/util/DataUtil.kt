/*
 * Extracts an id from a DataItemData's key-value entries.
 */
package com.melrelix.esl.common.util

import com.melrelix.esl.network.response.DataItemData

object DataUtil {
    /**
     * data里面获取id需要从dataArray中获取key=id的数据
     */
    fun getId(data: DataItemData): String? {
        data.dataArray.forEach {
            // Only the exact keys "id" or "ID" match; the first match wins, and no match gives
            // null.
            if (it.key == "id" || it.key == "ID") {
                return it.value;
            }
        }
        return null;
    }
}
