/*
 * Pages through door tag records for one store and one search query, fetching each page from
 * queryGoodsLabels by page index and size through the repository's execute.
 */
package com.melrelix.esl.service_tag

import com.melrelix.esl.network.EslApi
import com.melrelix.esl.network.base.BasePagingSource
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.template.bean.DoorTagInfoItem

class DoorTagPagingSource(
    repo: BaseTagRepo,
    private val service: EslApi,
    private val storeId: String,
    private val query: String,
): BasePagingSource<DoorTagInfoItem>(repo) {
    override suspend fun load(pageIndex: Int, pageSize: Int) =
        repo.execute(service.queryGoodsLabels(pageIndex, pageSize, storeId, query))
}
