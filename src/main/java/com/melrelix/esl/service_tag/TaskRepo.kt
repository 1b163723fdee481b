/*
 * Wraps the tag API's task calls. Each suspend method builds a request, either as a JSON body, a
 * multipart file upload, or plain arguments. It then hands the call to the inherited execute. Task
 * lists are exposed as a paging flow backed by TasksPagingSource.
 */
package com.melrelix.esl.service_tag

import android.text.TextUtils
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.blankj.utilcode.util.GsonUtils
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.network.base.BaseTagRepo
import com.melrelix.esl.network.entity.UpdateTaskStatusRequest
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.TaskDetailItemData
import com.melrelix.esl.network.response.TaskItemData
import config.ImageUrlConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File

class TaskRepo(liveData: TagMutableLiveData<ResponseMsgBean>) : BaseTagRepo(liveData) {
    /**
     * Flattens the pairs into one JSON object, so a repeated key keeps only its last value.
     */
    suspend fun addTask(list: ArrayList<DataItemType>) = JSONObject().let { obj ->
        list.forEach {
            obj.put(it.key, it.value)
        }
        execute(tagApi.bindingImport(ImageUrlConfig.jsonBody(obj.toString())))
    }

    suspend fun addTask2(fileUrl: String, storeid: String) = File(fileUrl).let { file ->
        val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val multiBody = MultipartBody.Part.createFormData("file", file.name, body)
        // A blank store id is sent as a null part instead of an empty string part.
        execute(tagApi.importTasks(if (TextUtils.isEmpty(storeid)) {
            null
        } else
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), storeid), multiBody))
    }

    /**
     * Same multipart upload as addTask2, but sent to the tag-import endpoint.
     */
    suspend fun uploadDataExcel(fileUrl: String, storeid: String) = File(fileUrl).let { file ->
        val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val multiBody = MultipartBody.Part.createFormData("file", file.name, body)
        execute(tagApi.importTags(if (TextUtils.isEmpty(storeid)) {
            null
        } else RequestBody.create("multipart/form-data".toMediaTypeOrNull(), storeid), multiBody))
    }

    /**
     * Copies each returned row into a new TaskDetailItemData with the boolean flag set to true.
     * Null or empty data gives an empty list.
     */
    suspend fun detailsInquiry(opcode: String, storeId: String?): ResponseResult<List<TaskDetailItemData>> {
        val result = execute(tagApi.getListTaskDetail(opcode, storeId))
        val list = mutableListOf<TaskDetailItemData>()
        result.data?.takeIf { it.size > 0 }?.let {
            it.forEach { item ->
                list.add(
                    TaskDetailItemData(
                        item.id, item.opcode,
                        item.storeId, item.taskStatus, item.createTime, item.mac,
                        item.merchantCode, true, item.number
                    )
                )
            }
        }
        // A null msg is replaced by an empty string.
        return ResponseResult(result.code, result.msg ?: "", data = list)
    }

    /**
     * Pages hold 10 items with no placeholders. The factory builds a fresh TasksPagingSource on
     * each invalidation, reading BaseApplication.storeId at that moment.
     */
    fun listTaskPagers() = Pager<Int, TaskItemData>(
        PagingConfig(10, enablePlaceholders = false),
        pagingSourceFactory = { TasksPagingSource(this, tagApi, BaseApplication.storeId) }
    ).flow

    /**
     * Serializes the status update with Gson into a JSON body. storeId defaults to an empty string
     * when omitted.
     */
    suspend fun updateTaskStatus(mac: String?, opcode: Long, storeId: String? = "",taskStatus:Int) =
        execute(
            tagApi.updateExecution(
                ImageUrlConfig.jsonBody(
                    GsonUtils.toJson(UpdateTaskStatusRequest(mac, opcode, storeId, taskStatus))
                )
            )
        )

}
