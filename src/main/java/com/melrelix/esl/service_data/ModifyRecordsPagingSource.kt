/*
 * Loads one page of modification records for the repository's store id, filtered by the query, and
 * passes the response through repo.execute. The current time and the time one month earlier are
 * worked out and printed only. The request sends empty start and end times.
 */
package com.melrelix.esl.service_data

import com.melrelix.esl.network.EslApi
import com.melrelix.esl.network.base.BasePagingSource
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.response.RecordItemData
import com.melrelix.esl.network.response.ResponseResult
import java.util.Calendar

class ModifyRecordsPagingSource(
    repo: BaseTagRepo,
    private val service: EslApi,
    private val query: String,
) : BasePagingSource<RecordItemData>(repo) {
    override suspend fun load(pageIndex: Int, pageSize: Int): ResponseResult<RecordItemData> {

        val currentTimestamp = System.currentTimeMillis()
        println("当前时间戳: $currentTimestamp")

        val calendar = Calendar.getInstance()
        // Calendar clamps the day when stepping back a month, so March 31 becomes the last day of
        // February.
        calendar.add(Calendar.MONTH, -1)
        val oneMonthAgoTimestamp = calendar.timeInMillis
        println("一个月前的时间戳: $oneMonthAgoTimestamp")

        val resultApi = service.getUpDataRecord(
            startTime = "",
            endTime = "",
            pageIndex,
            pageSize,
            repo.getStoreId(),
            query
        )
        return repo.execute(resultApi)
    }
}
