/*
 * Loads task pages. Each load serializes the page index, page size and the repo's store id into a
 * JSON body, then returns the repo's execute result for the task-list endpoint.
 */
package com.melrelix.esl.service_tag

import com.blankj.utilcode.util.GsonUtils
import com.melrelix.esl.network.EslApi
import com.melrelix.esl.network.base.BasePagingSource
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.entity.TaskListRequest
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.TaskItemData
import config.ImageUrlConfig

/**
 * 加载分页
 */
class TasksPagingSource(repo: BaseTagRepo, private val service: EslApi, private val query: String) : BasePagingSource<TaskItemData>(repo) {
    suspend override fun load(pageIndex: Int, pageSize: Int): ResponseResult<TaskItemData> {
        // The Gson serialization of TaskListRequest sets the field names in the body.
        return repo.execute(service.getTask(ImageUrlConfig.jsonBody(GsonUtils.toJson(
            TaskListRequest(pageIndex, pageSize, repo.storeId)
        ))))
    }
}
