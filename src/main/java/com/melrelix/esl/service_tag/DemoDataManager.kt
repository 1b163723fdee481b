/*
 * Downloads demo data by id on the IO dispatcher, with at most maxConcurrentRequests fetches in
 * flight, and publishes results as maps through dataResults. addItem either re-emits a cached
 * entry or queues the id and starts the single queue loop, which launches one child coroutine per
 * id. loadingState is Loading while that loop runs and Idle after it ends. cancelAllRequests
 * clears the cache and the queue, cancels the loop and resets the counters.
 */
package com.melrelix.esl.service_tag

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.melrelix.common.util.eLog
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 支持并发控制的通用数据请求管理器
 * @param fragment 所属Fragment
 * @param repo 数据仓库
 * @param maxConcurrentRequests 最大并发请求数，默认为3
 */
class DemoDataManager(
    private val fragment: Fragment,
    private val repo: TagRepo,
    private val maxConcurrentRequests: Int = 3,
) {
    private var currentJob: Job? = null
    /**
     * Cache by id: an entry with non-empty demoData counts as downloaded, and an empty one is a
     * placeholder written by addItem.
     */
    private val demoDataMap =  ConcurrentHashMap<String, ItemData>()
    // 请求队列
    private val requestQueue = ConcurrentLinkedQueue<String>()

    // 正在请求的数量
    private val activeRequests = AtomicInteger(0)

    // 是否正在处理队列
    private val isProcessing = AtomicBoolean(false)

    // 加载状态
    private val _loadingState = MutableStateFlow<LoadingState>(LoadingState.Idle)
    val loadingState: StateFlow<LoadingState> = _loadingState.asStateFlow()

    // 数据结果
    private val _dataResults = MutableSharedFlow<Map<String, ItemData>>()
    val dataResults: SharedFlow<Map<String, ItemData>> = _dataResults.asSharedFlow()
    /**
     * 请求数据 - 在子线程执行
     * @param id 数据ID
     * @return 请求结果
     */
    private suspend fun fetchData(id: String): ItemData {
        // Wall-clock time around the repository call gives downloadTime in milliseconds, e.g. a
        // start of 1000 and an end of 1250 give 250.
        val startTime = System.currentTimeMillis()
        val result = repo.getTemplateData(id)
        val downloadTime = System.currentTimeMillis() - startTime
        // Only a response with non-null data and non-empty demoData is cached; otherwise an empty
        // item carrying the elapsed time is returned and the cache is left as it is.
        if (result.data != null && !TextUtils.isEmpty(result.data?.demoData)) {
            val item = ItemData(id, result.data?.demoName ?: "", result.data?.demoData ?: "", downloadTime)
            demoDataMap[id] = item
            return item
        }
        return ItemData(id, "", "", downloadTime)
    }

    /**
     * 处理请求错误 - 在子线程执行
     */
    private fun handleRequestError(id: String, error: Exception) {
        eLog("Download", "ID为【$id】的数据下载失败：${error.message}")
    }

    /**
     * 处理请求队列 - 在子线程执行
     */
    private suspend fun processQueue() {
        // The loop ends as soon as the queue is empty, even while fetches it launched are still
        // running.
        while (requestQueue.isNotEmpty() && NonCancellable.isActive) {
            // 限制并发数量
            if (activeRequests.get() >= maxConcurrentRequests) {
                // 等待一段时间再继续
                delay(100)
                // At the limit the loop checks again every 100 ms; e.g. with a limit of 3 and five
                // queued ids, three launch at once and the other two wait for a slot.
                continue
            }

            // 获取下一个请求
            val id = requestQueue.poll() ?: continue

            // 增加活跃请求计数
            activeRequests.incrementAndGet()

            // 启动子协程处理单个请求
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // The catch turns a failure into an empty result with time 0, so each dequeued id
                // still gets an emission, and finally always frees its slot.
                try {
                    val data = fetchData(id)
                    updateResult(id, data)
                } catch (e: Exception) {
                    handleRequestError(id, e)
                    updateResult(id, ItemData(id, "", "", 0))
                } finally {
                    // 减少活跃请求计数
                    activeRequests.decrementAndGet()
                }
            }
        }
    }

    /**
     * 开始处理队列 - 在主线程调用，实际处理在子线程执行
     */
    private fun startProcessingQueue() {
        // 确保只有一个处理循环在运行
        if (isProcessing.compareAndSet(false, true)) {
            // The compareAndSet keeps at most one loop running; finally clears the flag so a later
            // addItem can start a new loop.
            currentJob = fragment.lifecycleScope.launch(Dispatchers.IO) {
                _loadingState.value = LoadingState.Loading
                try {
                    processQueue()
                } catch (e: CancellationException) {
                    // 正常取消
                } catch (e: Exception) {
                    _loadingState.value = LoadingState.Error(e.message?:"未知错误")
                } finally {
                    isProcessing.set(false)
                    // 所有任务完成后更新状态
                    _loadingState.value = LoadingState.Idle
                }
            }
        }
    }

    /**
     * 更新结果，通过SharedFlow发出
     */
    private suspend fun updateResult(id: String, result: ItemData) {
        // Copies the last replayed map if the flow has one and sets this id, so each emission is a
        // fresh map.
        val currentResults = _dataResults.replayCache.lastOrNull()?.toMutableMap() ?: mutableMapOf()
        currentResults[id] = result
        _dataResults.emit(currentResults)
    }

    /**
     * 添加请求到队列 - 可从主线程调用
     * @param demoId 数据ID
     */
    suspend fun addItem(demoId: String) {
       val data = demoDataMap[demoId]
        // An id that is already downloaded skips the network and is emitted again from the cache.
        if(data!= null && !TextUtils.isEmpty(data.demoData)){
            eLog("Download","ID为【$demoId】的数据已经下载好，不需要重复下载")
            updateResult(demoId, data)
        }else{
            eLog("Download","准备下载ID为【$demoId】的数据")
            // The placeholder has empty demoData, so a repeat call for the same id before its
            // fetch completes queues it again.
            demoDataMap[demoId] = ItemData(demoId, "","", 0)
            requestQueue.add(demoId)
            LogUtils.e("添加任务=$demoId")
            startProcessingQueue()
        }
    }


    /**
     * 取消所有请求 - 可从主线程调用
     */
    fun cancelAllRequests() {
        // With the cache cleared, later addItem calls download every id again.
        demoDataMap.clear()
        currentJob?.cancel()
        requestQueue.clear()
        activeRequests.getAndSet(0)
        isProcessing.set(false)
        _loadingState.value = LoadingState.Idle
    }

    /**
     * 清空数据 - 可从主线程调用
     */
    suspend fun clearData() {
        // Emits an empty map so collectors drop all results; demoDataMap is left untouched.
        _dataResults.emit(mapOf())
    }

}
