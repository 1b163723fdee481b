/*
 * Loads pages of template rows for one screen: each load picks one of two endpoints by
 * templateType, runs it through the repo with the store id and query, and moves the row for the
 * current templateId to the front.
 */
package com.melrelix.esl.service_tag

import com.melrelix.common.util.eLog
import com.melrelix.esl.network.EslApi
import com.melrelix.esl.network.base.BasePagingSource
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.TemplateGetData
import com.melrelix.esl.network.response.TemplateResponseData2

class TemplateShowPagingSource2(
    repo: BaseTagRepo,
    private val service: EslApi,
    private val screenId: String,
    private val templateId: String?,
    private val query: String,
    private val templateType: Int = 0
) : BasePagingSource<TemplateGetData>(repo) {

    override suspend fun load(
        page: Int,
        size: Int
    ): ResponseResult<TemplateGetData> {
        eLog("TemplateShowPagingSource2", "templateType=${templateType}")
        // A nonzero templateType uses the V2 endpoint, and zero, the default, uses the _old one;
        // both calls still receive the type.
        val r = if (templateType != 0) {
            repo.execute<TemplateResponseData2>(
                service.getTemplatesByScreenIdV2(
                    screenId, page, size, repo.storeId, query
                    , templateType
                )
            )
        } else {
            repo.execute<TemplateResponseData2>(
                service.listTemplatePageByScreenId2_old(
                    screenId, page, size, repo.storeId, query
                    , templateType
                )
            )
        }
        var list = r.data?.rows

        // Move the item matching the current template to the top of the list
        if (templateId != null && !list.isNullOrEmpty()) {
            var selectedItem = list[0]
            // The last row whose demoId contains templateId wins; with no match, list[0] is
            // removed and put back at index 0, so the order is unchanged.
            list.forEach { it ->
                if (it.demoId?.contains(templateId) == true) {
                    selectedItem = it
                }
            }
            // The move mutates the list in place, so the rows returned below carry the new order.
            list.remove(selectedItem)
            list.add(0, selectedItem)
        }

        return ResponseResult(r.code, r.msg, items = r.data?.rows)
    }
}
