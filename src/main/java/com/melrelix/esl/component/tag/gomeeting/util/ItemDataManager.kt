/*
 * Downloads template data by id through the view model with a cap on concurrent fetches, and
 * publishes each result on a shared flow. addItem answers cached ids directly; otherwise it queues
 * the id and starts one draining coroutine in the fragment's lifecycle scope, which launches a
 * child job per id while fewer than maxConcurrentRequests are active. Each job caches non-empty
 * data, emits its result and frees its slot. cancelAllRequests clears the cache, queue and jobs
 * and resets the state to Idle.
 */
package com.melrelix.esl.component.tag.gomeeting.util

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.network.entity.TemplateData
import com.melrelix.esl.service_tag.ItemData
import com.melrelix.esl.service_tag.LoadingState
import com.valnora.esl.tagble_v3.utils.LogUtil
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ItemDataManager(
    private val fragment: Fragment,
    private val viewModel: TagViewModel,
    private val maxConcurrentRequests: Int = 3
) {

    /**
     * Keyed by id; holds an empty placeholder from addItem until a fetch with non-empty demoData
     * replaces it.
     */
    private val demoDataMap = ConcurrentHashMap<String, ItemData>()

    // 已启动的单个请求
    private val requestJobs: MutableSet<Job> = ConcurrentHashMap.newKeySet()

    // 请求队列
    private val requestQueue = ConcurrentLinkedQueue<String>()

    // 当前正在执行的请求数
    private val activeRequests = AtomicInteger(0)

    // 是否正在处理队列
    private val isProcessing = AtomicBoolean(false)

    // 状态流
    private val _loadingState = MutableStateFlow<LoadingState>(LoadingState.Idle)
    val loadingState: StateFlow<LoadingState> = _loadingState.asStateFlow()

    /**
     * With replay 0, only collectors active at emission time receive a map; later collectors get
     * nothing earlier.
     */
    private val _dataResults = MutableSharedFlow<Map<String, ItemData>>(replay = 0)
    val dataResults: SharedFlow<Map<String, ItemData>> = _dataResults.asSharedFlow()

    private var currentJob: Job? = null

    private suspend fun processQueue() {
        while (requestQueue.isNotEmpty() && NonCancellable.isActive) {
            // With the default limit of 3, a fourth id waits here, re-checking every 100 ms until
            // a job's finally frees a slot.
            if (activeRequests.get() >= maxConcurrentRequests) {
                delay(100) // 等待可用槽位
                continue
            }

            // poll can return null if the queue was emptied meanwhile, for example by
            // cancelAllRequests; the loop then re-checks its condition.
            val id = requestQueue.poll() ?: continue
            activeRequests.incrementAndGet()

            // 启动单个请求（不阻塞队列处理）
            val job = fragment.lifecycleScope.launch(Dispatchers.Default, CoroutineStart.LAZY) {
                try {
                    val result = fetchData(id)
                    updateResult(id, result)
                } catch (e: Exception) {
                    // A failed fetch still emits an entry for the id, with empty fields and zero
                    // time, so collectors get an answer for it.
                    handleRequestError(id, e)
                    updateResult(id, ItemData(id, "", "", 0))
                } finally {
                    // Only the caller that removes the job from requestJobs decrements the
                    // counter, so this finally and cancelAllRequests never both decrement for one
                    // job.
                    if (requestJobs.remove(coroutineContext[Job]!!)) activeRequests.decrementAndGet()
                }
            }
            // The job is lazy and added before start so the finally above can find it; started
            // eagerly, it could finish before this add and never free its slot.
            requestJobs.add(job)
            job.start()
        }
    }

    private fun startProcessingQueue() {
        // Only one draining coroutine runs at a time; calls made while it runs just add to the
        // queue it is reading.
        if (isProcessing.compareAndSet(false, true)) {
            currentJob = fragment.lifecycleScope.launch(Dispatchers.Default) {
                try {
                    // 设置加载状态
                    _loadingState.value = LoadingState.Loading

                    processQueue()
                } catch (e: CancellationException) {
                    // cancellation only resets the state below
                } catch (e: Exception) {
                    _loadingState.value = LoadingState.Error(e.message ?: "未知错误")
                } finally {
                    // Runs on normal end, error and cancellation, so the next addItem can start a
                    // new drain.
                    isProcessing.set(false)
                    // 重置加载状态
                    _loadingState.value = LoadingState.Idle
                }
            }
        }
    }

    suspend fun addItem(id: String) {
        // Ids whose cached demoData is non-empty are answered from the cache without a fetch.
        if (TextUtils.isEmpty(demoDataMap[id]?.demoData).not()) {
            eLog("Download","ID为【$id】的数据已经下载好，不需要重复下载")
            updateResult(id,demoDataMap[id]!!)
        }else{
            eLog("Download","准备下载ID为【$id】的数据")
            // The placeholder has empty demoData, so calling addItem again for an id still in
            // flight queues it a second time.
            demoDataMap[id] = ItemData(id, "", "", 0)
            requestQueue.add(id)
            LogUtil.e("添加任务=$id")
            startProcessingQueue()
        }
    }


    /**
     * Only sends an empty map to collectors; the cache, queue and running jobs are left as they
     * are.
     */
    suspend fun clearData() {
        _dataResults.emit(emptyMap())
    }

    private suspend fun fetchData(id: String): ItemData {
        val startTime = System.currentTimeMillis()
        val downloadTime = System.currentTimeMillis() - startTime
        // A null response body and empty demoData both yield an ItemData with empty name and data;
        // only the non-empty case is written to the cache.
        return (viewModel.getTemplateData(id).data as TemplateData?)?.run {
            if (TextUtils.isEmpty(this.demoData).not()){
                ItemData(
                    demoId = id,
                    demoName = this.demoName ?: "",
                    demoData = this.demoData ?: "",
                    downloadTimeMillis = downloadTime
                ).also {
                    demoDataMap[id] = it
                }
            }else{
                ItemData(demoId = id, demoName = "", demoData = "", downloadTimeMillis = downloadTime)
            }
        } ?: run {
            ItemData(demoId = id, demoName = "", demoData = "", downloadTimeMillis = downloadTime)
        }

    }

    private suspend fun updateResult(id: String, data: ItemData) {
        // Builds a new map from the first replay-cache entry, or from an empty map, and sets this
        // id in it.
        val currentCache = _dataResults.replayCache.firstOrNull() ?: emptyMap()
        val updatedMap = currentCache.toMutableMap().apply {
            this[id] = data
        }
        _dataResults.emit(updatedMap)
    }

    private fun handleRequestError(id: String, error: Exception) {
        eLog("Download", "ID为【$id】的数据下载失败：${error.message}")
    }

    /**
     * Clearing the cache first means any id requested afterwards is fetched again rather than
     * served from memory.
     */
    fun cancelAllRequests() {
        demoDataMap.clear()
        currentJob?.cancel()
        requestQueue.clear()
        requestJobs.forEach { if (requestJobs.remove(it)) { it.cancel(); activeRequests.decrementAndGet() } }
        isProcessing.set(false)
        _loadingState.value = LoadingState.Idle
    }

}
