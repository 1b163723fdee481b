/*
 * Keeps one app-wide BLE scan running through a view model and caches the connectable tags it
 * reports, so a tag can be looked up by MAC without a fresh scan. startScan or restartScan move
 * STATE from ready or paused to working, start the view model scan, and schedule a self-renewing
 * runnable that forces a new scan every 60 seconds. pauseScan and exitScan stop the scan and that
 * schedule. Scan lists reach listBindData through observer, which fills mScanDeviceMap.
 * findOneTarget answers from that map at once, or polls it each second behind a wait dialog until
 * the tag appears or about 31 seconds pass.
 */
package com.melrelix.esl.common.ble

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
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

object GlobalScanDeviceUtil_backup : GlobalScanInterface {

    private const val TAG = "GlobalScanDeviceUtil_backup"

    private const val STATE_READY = 0 //初始状态
    private const val STATE_WORKING = 1 //工作状态
    private const val STATE_PAUSE = 2 //暂停状态

    /**
     * In ready or paused, startScan and restartScan begin a scan; in working, they only log.
     */
    var STATE = STATE_READY //当前扫描策略的模式

    private var mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Keys are MACs with colons removed and lower-cased by listBindData, e.g. "AA:BB:CC:DD:EE:FF"
     * becomes "aabbccddeeff". Only tags that have deviceInfo and are connectable are kept.
     */
    var mScanDeviceMap = ConcurrentHashMap<String, TagModule>()//存储扫描数据

    private var fragment: BaseFragment? = null
    private var viewModel: GlobalScanViewModel? = null

    private var findOneTagRunnable: Runnable? = null
    /**
     * MAC of the tag being searched. tagToBundle copies it into the result, so it must stay set
     * until the bundle is built.
     */
    private var findMac: String = ""

    private var oneTagCount: Int = 0
    private var oneTagListener: oneTagResultListener? = null

    /**
     * Always holds the latest scheduled restart runnable, so cancelRestartScanRunnable can remove
     * whichever one is pending.
     */
    private var restartScanRunnable: Runnable? = null
    private var isFirstLoad: Boolean = true

    /**
     * Runs when the wait dialog is left with back. removeCallbacksAndMessages(null) drops every
     * pending runnable on the shared handler, which ends the tag polling and also the pending
     * periodic scan restart.
     */
    private val backpressListener = OnBackPressedListener<WaitDialog> {
        oneTagListener?.dismissDialog()
        fragment?.let {
            mainThreadHandler.removeCallbacksAndMessages(null)
            oneTagCount = 0
            oneTagListener?.onCancelScan()
            oneTagListener?.showToast(it.getString(StringResourceIds.cancel_scan))
        }
        false
    }

    //取消重新启动扫描的Runnable
    private fun cancelRestartScanRunnable() {
        LogUtil.d(TAG, "取消重新启动")
        restartScanRunnable?.apply {
            mainThreadHandler.removeCallbacks(this)
            restartScanRunnable = null
        }
    }

    /**
     * Stops the view model scan and the periodic restart but leaves STATE unchanged; callers set
     * it themselves.
     */
    private fun cancelScan() {
        viewModel?.cancelScan()
        cancelRestartScanRunnable()
    }

    //强制重启扫描
    private fun forceRestartScan() {
        // Sets working whatever the current state is and starts the view model scan again without
        // touching the restart schedule. It does nothing if the view model or fragment has been
        // released.
        eLog(TAG, "------准备开启强制扫描------")
        viewModel ?: return
        fragment ?: return

        STATE = STATE_WORKING //设备进入工作状态

        initObserve()
        eLog(TAG, "开启强制扫描")
        viewModel?.startScan()
    }

    //生成一个重新启动Runnable并且返回
    private fun generateRestartScanRunnable(): Runnable {
        // Each run forces a rescan, then builds and posts a new runnable 60 s later, so one call
        // starts an endless chain. Every new link is stored in restartScanRunnable, so
        // cancelRestartScanRunnable can cut the chain at any step.
        eLog(TAG, "生成一个重新启动Runnable")
        restartScanRunnable = Runnable {
            eLog(TAG, "强制重新启动扫描")
            forceRestartScan()
            //生成下一个重启Runnable
            val runnable = generateRestartScanRunnable()
            //60s之后执行这个
            mainThreadHandler.postDelayed(runnable, 60000)
        }
        return restartScanRunnable!!
    }

    private fun initObserve() {
    }

    private fun removeObserve() {
    }

    //开启寻找标签超时计时器，1s执行一次
    private fun startFindOneTagOverTimeTimer(time: Long = 30000) {
        // Each run that finds nothing posts a fresh runnable in place of findOneTagRunnable, so
        // only one poll is pending at a time. Example: started at t=0 by findOneTarget with 1000
        // ms, runs 1 to 30 check the map at 1 s to 30 s, and run 31 at about 31 s reports the
        // timeout.
        findOneTagRunnable = Runnable {
            // The counter is pre-incremented, so the 31st run is the one that reports the timeout.
            // The count is reset to 0 when a search ends or is cancelled, so a new search must not
            // start while one is still running.
            if (++oneTagCount > 30) {
                oneTagListener?.onScanTimeOut()
                findMac = ""
                oneTagListener?.dismissDialog()
                oneTagListener = null
                stopFindOneTagOverTimeTimer()
                oneTagCount = 0
                return@Runnable
            }

            // Looked up by findMac as given, so it only matches if the caller passes the same
            // colon-free, lower-case form used as map keys.
            val module = mScanDeviceMap[findMac]
            if (module?.deviceInfo == null) {
                // 标签不存在，继续查找
                startFindOneTagOverTimeTimer(1000)
                eLog(TAG, "未找到设备")
            } else {
                eLog(TAG, "searchOneTag 已找到设备")
                // The bundle is built before findMac is cleared on the next line, because
                // tagToBundle reads it.
                oneTagListener?.onSuccess(tagToBundle(module))
                findMac = ""
                oneTagListener?.dismissDialog()
                oneTagListener = null
                stopFindOneTagOverTimeTimer()
                oneTagCount = 0
            }
        }
        mainThreadHandler.postDelayed(findOneTagRunnable!!, time)
    }

    private fun stopFindOneTagOverTimeTimer() {
        findOneTagRunnable?.apply {
            mainThreadHandler.removeCallbacks(this)
        }
    }

    /**
     * Builds the result for onSuccess. "mac" is the searched key from findMac, while "macAddress"
     * is the tag's own address. A sides value of 2 or 5 sets isDoubleSide or is5Side, and
     * isOffLine is always true.
     */
    private fun tagToBundle(tag: TagModule): Bundle {
        val screenId = tag.deviceInfo.screenId
        val doubleScreenType = tag.deviceInfo.doubleScreenType
        val sides = tag.sides
        val isDoubleSid = sides == 2
        val isFiveSid = sides == 5
        val firmwareVersion = tag.deviceInfo?.firmwareVersion
        val productId = tag.deviceInfo?.productId
        return bundleOf(
            "mac" to findMac,
            "macAddress" to tag.macAddress,
            "screenId" to screenId.toString(),
            "sides" to sides,
            "isDoubleSide" to isDoubleSid,
            "is5Side" to isFiveSid,
            "firmwareVersion" to firmwareVersion,
            "productId" to productId,
            "isOffLine" to true,
            "doubleScreenType" to doubleScreenType,
        )
    }

    /**
     * Callbacks for a single tag search. After onSuccess or onScanTimeOut the listener reference
     * is dropped, so each search needs a new call to findOneTarget.
     */
    interface oneTagResultListener {
        fun onSuccess(bundle: Bundle)
        fun showDialog(msg: String, backPressedListener: OnBackPressedListener<WaitDialog>? = null)

        fun dismissDialog()
        fun onScanTimeOut()
        fun showToast(msg: String)
        fun onCancelScan()
    }

    /**
     * 停止扫描
     * 扫描状态变为初始状态
     */
    override fun exitScan() {
        // Unlike pauseScan, this also releases the view model and fragment and empties the cache.
        // Afterwards restartScan returns early, and only startScan can begin again.
        STATE = STATE_READY
        cancelScan()
        removeObserve()
        viewModel = null
        fragment = null
        mScanDeviceMap.clear()
        cancelRestartScanRunnable()
    }

    /**
     *查找标签
     */
    fun findOneTarget(mac: String, listener: oneTagResultListener) {
        // A cached hit reports at once, without a dialog or timer. On a miss the wait dialog
        // appears only when a fragment is held, but polling starts either way.
        oneTagListener = listener
        findMac = mac
        val module = mScanDeviceMap[mac]
        if (module?.deviceInfo != null) {
            eLog(TAG, "设备已存在")
            oneTagListener?.onSuccess(tagToBundle(module))
            oneTagListener = null
        } else {
            eLog(TAG, "设备不存在")
            fragment?.let {
                oneTagListener?.showDialog(it.getString(StringResourceIds.scaning), backpressListener)
            }
            startFindOneTagOverTimeTimer(1000)
        }
    }

    /**
     * 根据Tag数据列表绑定数据
     * dataList:搜索到的所有同协议电子面签
     */
    fun listBindData(dataList: List<TagModule>) {
        try {
            for (tag in dataList) {
                val info = tag.deviceInfo
                val mac = tag.macAddress.replace(":", "").lowercase()
                // A tag that loses deviceInfo or stops being connectable is removed. MACs absent
                // from dataList keep their old entry.
                if (info != null && tag.isConnectable) {
                    mScanDeviceMap[mac] = tag
                } else if (mScanDeviceMap.containsKey(mac)) {
                    mScanDeviceMap.remove(mac)
                }
                // This is checked after every tag, so an empty map can be logged several times in
                // one call.
                if (mScanDeviceMap.isEmpty()) {
                    eLog(TAG, "扫描数量为0，请检查蓝牙是否开启")
                }
            }
        } catch (e: Exception) {
            // An exception ends the loop; tags already processed stay in the map.
            e.printStackTrace()
            eLog(TAG, "listBindData 报错:$e")
        }
    }

    /**
     * 暂停扫描，扫描状态变为暂停状态
     */
    override fun pauseScan() {
        // Keeps the view model, fragment and cached tags, so restartScan can resume later.
        eLog(TAG, "暂停扫描")
        STATE = STATE_PAUSE
        cancelScan()
        removeObserve()
        cancelRestartScanRunnable()
    }

    /**
     * 重新开始扫描
     */
    override fun restartScan() {
        eLog(TAG, "------准备开启重新扫描------")
        // Needs a view model and fragment from setFragment or an earlier startScan. Without them
        // it returns and leaves STATE as it was.
        if (STATE == STATE_READY || STATE == STATE_PAUSE) {
            viewModel ?: return
            fragment ?: return

            initObserve()

            STATE = STATE_WORKING //开启重新扫描

            eLog(TAG, "已开启重新扫描")
            viewModel?.startScan()
            // The old restart chain is cancelled before a new one is posted, so only one periodic
            // restart is pending.
            cancelRestartScanRunnable()
            mainThreadHandler.postDelayed(generateRestartScanRunnable(), 60000)
        } else {
            eLog(TAG, "------全局扫描进行中，不需要重新扫描------")
        }
    }

    /**
     * 为扫描类提供上下文
     */
    fun setFragment(fg: BaseFragment, vm: GlobalScanViewModel) {
        // Only stores the references; it neither changes STATE nor starts a scan.
        fragment = fg
        viewModel = vm
    }

    /**
     * 开始扫描
     */
    override fun startScan(model: GlobalScanViewModel, baseTagFragment: BaseFragment) {
        eLog(TAG, "------准备开启全局扫描------")
        if (STATE == STATE_READY || STATE == STATE_PAUSE) {
            STATE = STATE_WORKING //全局扫描开始
            viewModel = model
            // A fragment already held is kept, while the view model is always replaced.
            if (fragment == null) {
                fragment = baseTagFragment
            }
            initObserve()
            eLog(TAG, "已开启全局扫描")
            viewModel?.startScan()
            // Same as in restartScan: cancelling first keeps a single restart chain alive.
            cancelRestartScanRunnable()
            mainThreadHandler.postDelayed(generateRestartScanRunnable(), 60000)
        } else {
            eLog(TAG, "------全局扫描进行中，不需要重新扫描------")
        }
    }


    /**
     * Forwards each list it receives to listBindData, which updates the cache.
     */
    var observer = Observer<List<TagModule>> {
        listBindData(it)
    }
}
