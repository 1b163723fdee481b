/*
 * Keeps one process-wide BLE scan running through a shared view model and collects connectable
 * tags into a MAC-keyed map that callers can query. startScan, restartScan, pauseScan and exitScan
 * move STATE between ready, working and paused. Starting or restarting also arms a 60-second timer
 * whose daemon thread posts a forced cancel-and-start onto the main thread. listBindData feeds
 * results into mScanDeviceMap, and findOneTarget answers a single-MAC lookup either at once from
 * that map or by polling it every second, reporting through an oneTagResultListener.
 */
package com.melrelix.esl.common.ble

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import app.resource.StringResourceIds
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.melrelix.common.base.BaseFragment
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.interface11.GlobalScanInterface
import com.melrelix.esl.common.vm.GlobalScanViewModel
import com.valnora.esl.tagble_v3.bean.TagModule
import com.valnora.esl.tagble_v3.utils.LogUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 全局启动蓝牙扫描工具
 * 此工具是全局 持续运行 不用每个子页面进去都启动
 */
object GlobalScanDeviceUtil : GlobalScanInterface {
    private const val TAG = "GlobalScanDeviceUtil"
    private const val STATE_READY = 0
    private const val STATE_WORKING = 1
    private const val STATE_PAUSE = 2
    private var restartScanRunnable: Runnable? = null

    /**
     * startScan and restartScan act only from READY or PAUSE and just log while WORKING; the
     * periodic forced restart never checks it.
     */
    var STATE = STATE_READY

    /**
     * Used only as a non-null gate for restarts and as the source of strings for the dialog and
     * the cancel toast.
     */
    private var fragment: BaseFragment? = null

    private var viewModel: GlobalScanViewModel? = null

    private var mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Keyed by macAddressFormatted and emptied by exitScan; read by the main-thread polling
     * runnable.
     */
    var mScanDeviceMap = ConcurrentHashMap<String, TagModule>()

    private fun cancelRestartScanRunnable() {
        LogUtil.d(TAG, "取消重新启动")
        restartScanRunnable?.let {
            mainThreadHandler.removeCallbacks(it)
            restartScanRunnable = null
        }
    }

    private fun cancelScan() {
        viewModel?.cancelScan()
        cancelRestartScanRunnable()
    }

    /**
     * Skips the state check, so the timer restarts even a WORKING scan, but it does nothing once
     * exitScan has nulled viewModel and fragment.
     */
    private fun forceRestartScan() {
        eLog(TAG, "------准备开启强制扫描------")
        if (viewModel != null && fragment != null) {
            STATE = STATE_WORKING
            viewModel?.cancelScan()
            eLog(TAG, "开启强制扫描")
            viewModel?.startScan()
        }
    }

    /**
     * 生成重新扫描的Runnable
     */
    private fun generateRestartScanRunnable(): Runnable {
        eLog(TAG, "生成一个重新启动Runnable")
        val runnable = Runnable {
            eLog(
                TAG, "强制重新启动扫描"
            )
            forceRestartScan()
        }
        // Stored so cancelScan can remove it while still queued; each timer tick overwrites it
        // with a new one.
        restartScanRunnable = runnable
        return runnable
    }

    interface oneTagResultListener {

        fun onSuccess(bundle: Bundle)

        fun onCancelScan()

        fun onScanTimeOut()

        fun showDialog(
            msg: String,
            backPressedListener: OnBackPressedListener<WaitDialog>? = null
        )

        fun dismissDialog()

        fun showToast(msg: String)
    }

    /**
     * Nulled after success or timeout, so any later calls through ?. do nothing; a new
     * findOneTarget replaces it.
     */
    private var oneTagListener: oneTagResultListener? = null

    private var lastPrintTime = 0L
    private var oneTagCount = 0
    private const val PRINT_INTERVAL_MS = 10000L

    private var findOneTagRunnable: Runnable? = null
    private var findMac = ""
    /**
     * If a fragment is set, removes every pending callback on the main handler, which stops both
     * the polling runnable and any queued forced restart, then resets the count.
     */
    private val backpressListener = OnBackPressedListener<WaitDialog> {
        oneTagListener?.dismissDialog()
        fragment?.let { bf ->
            mainThreadHandler.removeCallbacksAndMessages(null)
            oneTagCount = 0
            oneTagListener?.onCancelScan()
            oneTagListener?.showToast(bf.getString(StringResourceIds.cancel_scan))
        }
        false
    }

    /**
     * 定时检查目标标签是否已扫描到，超过30次仍未找到则超时
     */
    private fun startFindOneTagOverTimeTimer(time: Long = 30_000L) {
        // Each run either finishes the lookup or reposts a fresh runnable for 1 s later, so the
        // 30-check limit is about 30 s of polling after the first delay; the count is reset when
        // the lookup finishes or is cancelled.
        findOneTagRunnable = Runnable {
            // Counting comes before the map check: with 1 s spacing, runs 1 to 30 check the map,
            // and the 31st run, about 31 s in, times out without checking.
            oneTagCount++
            if (oneTagCount > 30) {
                oneTagListener?.onScanTimeOut()
                findMac = ""
                oneTagListener?.dismissDialog()
                oneTagListener = null
                stopFindOneTagOverTimeTimer()
                oneTagCount = 0
                return@Runnable
            }

            // An entry without deviceInfo counts as not found, the same rule findOneTarget
            // applies.
            val deviceFind = mScanDeviceMap[findMac]
            if (deviceFind?.deviceInfo != null) {
                eLog(TAG, "searchOneTag 已找到设备")
                oneTagListener?.onSuccess(deviceFind.tagToBundle())
                findMac = ""
                oneTagListener?.dismissDialog()
                oneTagListener = null
                stopFindOneTagOverTimeTimer()
                oneTagCount = 0
            } else {
                startFindOneTagOverTimeTimer(1000L)
                eLog(TAG, "未找到设备")
            }
        }
        mainThreadHandler.postDelayed(findOneTagRunnable!!, time)
    }

    /**
     * 停止搜索单标签的定时器
     */
    private fun stopFindOneTagOverTimeTimer() {
        findOneTagRunnable?.let {
            mainThreadHandler.removeCallbacks(it)
        }
    }

    /**
     * Example: sides 2 gives isDoubleSide true and is5Side false, 5 the reverse, any other count
     * both false. "mac" is the searched key findMac, and "macAddress" is the module's own field.
     */
    private fun TagModule.tagToBundle(): Bundle {
        val screenId = this.deviceInfo.screenId
        val doubleScreenType = this.deviceInfo.doubleScreenType
        var isDoubleSide = false
        var is5Side = false
        when (this.sides) {
            2 -> isDoubleSide = true
            5 -> is5Side = true
        }
        return bundleOf(
            "mac" to findMac,
            "macAddress" to macAddress,
            "screenId" to screenId.toString(),
            "sides" to sides,
            "isDoubleSide" to isDoubleSide,
            "is5Side" to is5Side,
            "firmwareVersion" to this.deviceInfo?.firmwareVersion,
            "productId" to this.deviceInfo?.productId,
            "isOffLine" to true,
            "doubleScreenType" to doubleScreenType
        )
    }

    /**
     * The daemon thread only ticks the timer and does not keep the process alive; the scan calls
     * run on the main thread.
     */
    private val scheduler: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "GlobalScanDeviceScheduler").apply {
                isDaemon = true
            }
        }
    private var periodicFuture: ScheduledFuture<*>? = null

    private fun startPeriodicRestartScan() {
        // Stopping first keeps at most one timer when start or restart is called again.
        stopPeriodicRestartScan()
        periodicFuture = scheduler.scheduleAtFixedRate({
            mainThreadHandler.post(generateRestartScanRunnable())
        }, 60_000, 60_000, TimeUnit.MILLISECONDS)
    }

    private fun stopPeriodicRestartScan() {
        // A runnable already posted to the main handler still runs unless cancelScan removed it.
        periodicFuture?.cancel(true)
        periodicFuture = null
    }

    override fun startScan(model: GlobalScanViewModel, baseTagFragment: BaseFragment) {
        eLog(TAG, "------准备开启全局扫描------")
        if (STATE == STATE_READY || STATE == STATE_PAUSE) {
            STATE = STATE_WORKING
            viewModel = model
            // An existing fragment is kept, so a later caller's fragment is ignored until exitScan
            // or setFragment.
            if (fragment == null) {
                fragment = baseTagFragment
            }
            eLog(TAG, "开启全局扫描")
            viewModel?.startScan()
            startPeriodicRestartScan()
        } else {
            eLog(TAG, "------全局扫描进行中，不需要重新扫描------")
        }
    }

    override fun restartScan() {
        eLog(TAG, "------准备开启重新扫描------")
        if (STATE == STATE_READY || STATE == STATE_PAUSE) {
            // After pauseScan both references remain, so this resumes; after exitScan they are
            // null and nothing happens.
            if (viewModel != null && fragment != null) {
                STATE = STATE_WORKING
                viewModel?.cancelScan()
                eLog(TAG, "重新扫描")
                viewModel?.startScan()
                startPeriodicRestartScan()
            }
        } else {
            eLog(TAG, "------全局扫描进行中，不需要重新扫描------")
        }
    }



    /**
     * Changes neither STATE nor the scan; it lets restarts work again after exitScan.
     */
    fun setFragment(fg: BaseFragment, vm: GlobalScanViewModel) {
        fragment = fg
        viewModel = vm
    }

    override fun exitScan() {
        STATE = STATE_READY
        cancelScan()
        viewModel = null
        fragment = null
        mScanDeviceMap.clear()
        stopPeriodicRestartScan()
    }

    override fun pauseScan() {
        eLog(TAG, "暂停扫描")
        // PAUSE keeps viewModel, fragment and the collected map for a later restart.
        STATE = STATE_PAUSE
        cancelScan()
        stopPeriodicRestartScan()
    }

    fun findOneTarget(mac: String, listener: oneTagResultListener) {
        oneTagListener = listener
        findMac = mac

        mScanDeviceMap[mac]?.let {
            if (it.deviceInfo != null) {
                eLog(TAG, "设备已存在")
                oneTagListener?.onSuccess(it.tagToBundle())
                oneTagListener = null
                return
            }
        }
        eLog(TAG, "设备不存在")
        // The dialog is shown only when a fragment is set, but polling starts either way, with the
        // first check after 1 s.
        fragment?.run {
            oneTagListener?.showDialog(
                getString(StringResourceIds.scaning),
                backpressListener
            )
        }
        startFindOneTagOverTimeTimer(1000L)
    }

    fun listBindData(dataList: List<TagModule>) {
        try {
            for (date in dataList) {
                val macAddress = date.macAddressFormatted
                val p = date.deviceInfo
                // A tag that reports without deviceInfo or as not connectable is removed; tags
                // missing from the batch are left as they are.
                if (p != null && date.isConnectable) {
                    mScanDeviceMap[macAddress] = date
                } else {
                    mScanDeviceMap.remove(macAddress)
                }
                if (mScanDeviceMap.isEmpty()) {
                    eLog(TAG, "扫描数量为0，请检查蓝牙是否开启")
                }
            }
            val now = System.currentTimeMillis()
            // Example: with lastPrintTime 0 the first batch logs, then batches under 10,000 ms
            // after the last log stay silent.
            if (now - lastPrintTime >= PRINT_INTERVAL_MS) {
                lastPrintTime = now
                eLog(TAG, "可用设备数量:${mScanDeviceMap.size}")
            }
        } catch (e: Exception) {
            // An exception ends the batch early; entries already written stay in the map.
            e.printStackTrace()
            eLog(TAG, "listBindData 报错:$e")
        }
    }
}
