/*
 * Exposes task operations to the UI by passing each call to a TaskRepo and reshaping its reply.
 * The write calls keep only the reply's code and message. The details query returns the
 * repository's result unchanged. The task list is a paging stream cached in the view model's
 * scope. The repository is built in initialTagRepo from the shared message live data.
 */
package com.melrelix.esl.common.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import com.melrelix.common.base.BaseApplication
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.common.base.BaseTagViewModel
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.service_tag.TaskRepo

class TaskModel : BaseTagViewModel<TaskRepo>() {

    suspend fun addTask2(fileUrl: String, storeid: String): ResponseMsgBean {
        val response = repo.addTask2(fileUrl, storeid)

        return ResponseMsgBean(response.code, response.msg)
    }

    suspend fun uploadDataExcel(fileUrl: String, storeid: String): ResponseMsgBean {
        val response = repo.uploadDataExcel(fileUrl, storeid)

        return ResponseMsgBean(response.code, response.msg)
    }

    suspend fun updateTaskStatus(
        mac: String,
        opcode: Long,
        storeId: String = "",
        taskStatus: Int
    ): ResponseMsgBean {
        val response = repo.updateTaskStatus(mac, opcode, storeId, taskStatus)

        return ResponseMsgBean(response.code, response.msg)
    }

    suspend fun detailsInquiry(opcode: String): ResponseResult<*> {
        // The store comes from BaseApplication.storeId when the call runs, not from the caller.
        val response = repo.detailsInquiry(opcode, BaseApplication.storeId)
        return response
    }
    /**
     * cachedIn keeps loaded pages when the flow is collected again, and drops them when
     * viewModelScope is cancelled.
     */
    suspend fun listTaskPagers() = repo.listTaskPagers().cachedIn(viewModelScope)


    override fun initialTagRepo(msgLiveData: TagMutableLiveData<ResponseMsgBean>): TaskRepo {
        return TaskRepo(msgLiveData)
    }
}
