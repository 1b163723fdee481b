/*
 * Pages tag info for one store: each load passes the page index, page size, store id and query to
 * the tag-list endpoint and returns the repo's execute result.
 */
package com.melrelix.esl.service_tag

import com.melrelix.esl.network.EslApi
import com.melrelix.esl.network.base.BasePagingSource
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.response.TagInfoItem

/**
 * 价签 分页
 */
class TagPagingSource(repo: BaseTagRepo, private val service: EslApi, private val storeId: String, private val query: String) : BasePagingSource<TagInfoItem>(repo) {
    suspend override fun load(pageIndex: Int, pageSize: Int) = repo.execute(service.listTagPage(pageIndex, pageSize, storeId, query))
}
