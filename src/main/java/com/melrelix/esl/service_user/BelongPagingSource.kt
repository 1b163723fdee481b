/*
 * Feeds the shared paging base with belong items matching a search query: each load asks
 * getBelongData for the page and size, with a fixed third argument of 1, and runs the call through
 * the repo.
 */
package com.melrelix.esl.service_user

import com.melrelix.esl.network.EslApi
import com.melrelix.esl.network.base.BasePagingSource
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.response.BelongItemData
import com.melrelix.esl.network.response.BelongResponseData
import com.melrelix.esl.network.response.ResponseResult

class BelongPagingSource(
    repo: BaseTagRepo,
    private val service: EslApi,
    val query: String
) :
    BasePagingSource<BelongItemData>(repo) {
    override suspend fun load(page: Int, size: Int): ResponseResult<BelongItemData> {
        val belongInfoData = repo.execute<BelongResponseData>(
            service.getBelongData(page, size, 1, query)
        )
        // Only the code, message and items are kept, and items stay null when the response has no
        // data.
        return ResponseResult(
            belongInfoData.code,
            belongInfoData.msg,
            items = belongInfoData.data?.items
        )
    }

}
