/*
 * Loads template pages for one screen and, when a templateId is given, moves the matching template
 * to the top of each page. Rows are copied into a mutable list and reordered. They are returned in
 * a new ResponseResult that keeps the original code and message.
 */
package com.melrelix.esl.service_tag

import com.melrelix.esl.network.EslApi
import com.melrelix.esl.network.base.BasePagingSource
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.TemplateResponseData
import com.melrelix.esl.template.bean.TemplateDetailBean

/**
 * 模板 分页
 * @param templateId 默认加载的第一个模版的id
 */
class TemplateShowPagingSource(repo: BaseTagRepo, private val service: EslApi, private val screenId: String, private val templateId: String?, private val query: String, private val templateType: Int = 0) : BasePagingSource<TemplateDetailBean>(repo) {
    suspend override fun load(pageIndex: Int, pageSize: Int) = repo.execute(service.listTemplatePageByScreenId(screenId, pageIndex, pageSize, repo.storeId, query, templateType)).let {
        val data = it.data
        val list = data?.rows?.toMutableList()
        templateId?.let { id ->
            list?.takeIf { items -> items.size != 0 }?.let { items ->
                var defBean = items[0]
                // The last row whose demoId matches wins, and with no match the first row stays
                // first. For example, rows A, B, C with B matching become B, A, C.
                items.forEach { item ->
                    if (item.demoId == id) {
                        defBean = item
                    }
                }
                list.remove(defBean)
                list.add(0, defBean)
            }
        }
        return@let ResponseResult<TemplateDetailBean>(it.code, it.msg, items = list)
    }
}
