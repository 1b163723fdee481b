/*
 * Runs a batch of tag image-refresh tasks one at a time over Bluetooth. startTask takes a snapshot
 * of the global scan map, then startConnect matches each unfinished task to a scanned
 * advertisement, fills in the task's screen id, firmware and side count, fetches the tag's key and
 * connects. On connection, getTaskInfo may bind templates first, then getBrushkInfo downloads the
 * image data and startBrush sends it through the tag manager. Each failure path ends in
 * updateCurrentTask, or in the isFinish flag plus startNextTask, which disconnects, advances the
 * index and, at the end of the list, waits and starts another pass or reports completion.
 * currentTask, currentTaskIndex and currentExcuteTime are the state shared by all these
 * asynchronous callbacks.
 */
package com.melrelix.esl.common.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.util.MacFormatUtils
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.ble.DeviceViewModel
import com.melrelix.esl.common.ble.GlobalConnectDeviceUtilForBatchTask
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.network.entity.LocalBrushResult
import com.melrelix.esl.network.response.TaskBrushStatus
import com.valnora.esl.tagble_v3.bean.TagModule
import com.valnora.esl.tagble_v3.commands.image.ImageCommandBuilder
import com.valnora.esl.tagble_v3.enums.ConnectionState
import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener
import com.valnora.esl.tagble_v3.manager.MTTagBleManager
import com.valnora.esl.tagble_v3.utils.LogUtil
import com.valnora.esl.tagble_v3.utils.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The entries of tasksList are changed in place (isFinish, isSuccess, reason, screenId and
 * others), and isNeedBind decides whether template binding runs before the image data is fetched.
 */
class BatchTaskLogic(
    val fragment: Fragment, val viewModel: TagViewModel,
    val deviceViewModel: DeviceViewModel,
    var tasksList: ArrayList<TaskBrushStatus>,
    val isNeedBind: Boolean
) {
    private val TAG = "BatchTaskLogic"
    /**
     * Caps the number of passes: startTask increments currentExcuteTime and exits once it goes
     * above this value, so there are at most three passes over the list.
     */
    private val totalRepeatTime = 3//搜索蓝牙次数
    private val tagBleManager: MTTagBleManager by lazy {
        MTTagBleManager.getInstance()
    }
    private var currentExcuteTime = 0//已执行次数
    private var currentTaskIndex = 0
    /**
     * Set in startConnect and cleared in closeLastTask; the connect and key callbacks compare its
     * MAC with the one they report, so events from a stale device are ignored.
     */
    private var currentTask: TaskBrushStatus? = null
    /**
     * Replaced only in startTask, so a tag that appears in the scan map during a pass is found on
     * the next pass.
     */
    private var scanList = ArrayList<TagModule>()
    private var mainThreadHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds the single pending delayed restart; stopOverTimeTimer removes it before scan posts a
     * new one.
     */
    private var overTimeRunnable: Runnable? = null

    private val connectListener: GlobalConnectDeviceUtilForBatchTask.oResultListener =
        object : GlobalConnectDeviceUtilForBatchTask.oResultListener {
            override fun showDialog(msg: String, backPressedListener: OnBackPressedListener<WaitDialog>?) {
                eLog(TAG, "task:正在连接设备......")
            }

            override fun dismissDialog() {
            }

            // The non-null assertions rely on getBleData having filled screenId and
            // firmwareVersion, because startConnect only connects after that match succeeds.
            override fun onSuccess() {
                val task = currentTask
                if (task != null) {
                    getTaskInfo(
                        task,
                        task.mac!!,
                        task.screenId!!,
                        task.firmwareVersion!!,
                        task.isDoubleSides
                    )
                }
            }

            override fun onFail(macAddress: String, msg: String) {
                eLog(TAG, "task:断开连接或连接该设备异常=$macAddress，msg=$msg")
                val task = currentTask
                if (task != null) {
                    // The task stores a bare MAC, so it is converted to colon form before
                    // comparing. The isFinish check stops a second failure report for the same
                    // task from advancing the queue twice.
                    if (MacFormatUtils.macToMacAddress(task.mac!!).equals(macAddress) && !task.isFinish) {
                        task.isFinish = true
                        startNextTask()
                    } else {
                        eLog(TAG, "task:mac不一致，不处理该任务")
                    }
                }
            }
        }

    private fun startConnect(pos: Int) {
        currentTask = tasksList[pos]
        // Clearing isFinish on every visit lets failure callbacks for this task take effect again
        // on a later pass.
        currentTask?.let { it.isFinish = false }
        // Skipped tasks call startNextTask straight away, so a run of skips recurses synchronously
        // until an unsuccessful, scanned task is reached.
        if (currentTask!!.isSuccess) {
            eLog(TAG, "task:已成功刷图，跳过=${currentTask?.mac}")
            //成功刷图，直接下一个
            startNextTask()
            return
        }
        val bleData = getBleData(currentTask!!)
        // A task with no advertisement in the snapshot stays unsuccessful for this pass and is
        // retried after the next scan.
        if (bleData == null) {
            eLog(TAG, "task:未扫描到广播，跳过=${currentTask?.mac}")
            //未扫描到广播，直接下一个
            startNextTask()
            return
        } else {
            eLog(TAG, "task:开始连接设备=${currentTask?.toString()}")

            doConnect(MacFormatUtils.macToMacAddress(currentTask!!.mac!!)!!)
        }


    }

    /**
     * Normalises each scanned MAC before comparing, for example "AA:BB:CC:DD:EE:FF" becomes
     * "aabbccddeeff", and compares it to task.mac ignoring case. Entries without device info are
     * passed over. On a match the same task object is updated (a side count of 2 means
     * double-sided) and returned; otherwise the result is null.
     */
    private fun getBleData(task: TaskBrushStatus): TaskBrushStatus? {
        //获得mac 筛选条ID屏
        for (tagModule in scanList) {
            val mac: String = tagModule.getMacAddress()
            var replace = mac.replace(":", "").lowercase()
            if (!task.isSuccess) {
                if (replace.equals(task.mac, ignoreCase = true) && tagModule.getDeviceInfo() != null) {
                    //扫描到设备的广播
                    tagModule.let {
                        val screenID = tagModule.getDeviceInfo().getScreenId()
                        val sides = it.getSides() == 2
                        val firmwareVersion = tagModule.getDeviceInfo().getFirmwareVersion()
                        task.screenId = screenID.toString()
                        task.firmwareVersion = firmwareVersion
                        task.isDoubleSides = sides
                        return task
                    }
                }
            }
        }
        return null
    }


    private fun doConnect(address: String) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // findByMac is queried with the bare lowercase form, while setKey and the connect
            // utility get the colon form.
            val macAddress = MacFormatUtils.macAddressToMac(address).lowercase(Locale.getDefault())
            viewModel.findByMac(macAddress!!.lowercase(Locale.getDefault()), { tagInfo ->
                val akey = tagInfo.activekey
                // Connection is attempted only when the stored active key is non-empty; an empty
                // key, and each value emitted by the returned flow, is handled as a key failure
                // that skips to the next task.
                if (!TextUtils.isEmpty(akey)) {
                    LogUtil.e("key11111")
                    tagBleManager.setKey(
                        MacFormatUtils.macToMacAddress(macAddress.lowercase(Locale.getDefault())),
                        akey
                    )
                    GlobalConnectDeviceUtilForBatchTask.startConnect(
                        deviceViewModel,
                        fragment,
                        address,
                        connectListener
                    )
                } else {
                    getKeyFail(address)
                }
            }).collect {
                getKeyFail(address)
            }
        }
    }

    private fun getKeyFail(address: String?) {
        val task = currentTask
        if (task != null) {
            // Uses the same guard as onFail: act only on the current task's MAC and only once per
            // visit.
            if (MacFormatUtils.macToMacAddress(task.mac!!).equals(address) && !task.isFinish) {
                task.isFinish = true
                startNextTask()
            } else {
                eLog(TAG, "getKeyFail task:mac不一致，不处理该任务")
            }
        }
    }


    private fun closeLastTask() {
        if (currentTask != null) {
            // Status 3 is reported for a task that ends without success; success reports status 2
            // from onWriteSuccess.
            if (!currentTask!!.isSuccess) {
                //不是成功状态失败退出
                currentTask?.let {
                    updateTaskStatusByHttp(it, 3)
                }
            }
            // Must run before currentTask is cleared, because disConnectTag reads the MAC from
            // currentTask.
            disConnectTag()
            currentTask = null
        }
    }


    private fun exit() {
        listener?.onFinish()
    }

    /**
     * Records the outcome on the current task, sends the whole list to the listener and moves on;
     * it does nothing when currentTask is null.
     */
    private fun updateCurrentTask(reason: String, isSuccess: Boolean) {
        if (currentTask != null) {
            currentTask?.let {
                it.reason = reason
                it.isSuccess = isSuccess
                listener?.onUpdate(tasksList)
            }
            eLog(TAG, "task:更新任务状态" + currentTask?.toString())
            startNextTask()
        }

    }


    private fun getTaskInfo(
        task: TaskBrushStatus,
        mac: String,
        screenId: String,
        firmwareVersion: String,
        isDoubleSides: Boolean
    ) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            //需要绑定时先绑定模板，再获取绑定数据
            if (isNeedBind) {
                eLog(TAG, "task开始绑定")
                val result = viewModel.labelTemplateBinding(
                    mac,
                    BaseApplication.storeId,
                    task.dataId!!,
                    isDoubleSides,
                    task.templateIdA,
                    task.templateIdB,
                    screenId
                )
                // Any binding result code other than 200 ends the task with the server message as
                // its reason.
                if (result.code != 200) {
                    updateCurrentTask("绑定数据失败：" + result.msg, false)
                    return@launch
                }
            }
            eLog(TAG, "task:获取绑定数据")
            viewModel.handleDataWithTagV3AppSimple(mac, screenId, { list ->
                var templateIdA: String? = null
                var templateIdB: String? = null
                // The first entry gives the side A template and the second gives side B only when
                // there are exactly two entries; with a single entry, templateIdB stays null.
                if (!list.isNullOrEmpty()) {
                    templateIdA = list[0].goodsLabel.demoId
                    if (list.size == 2) {
                        templateIdB = list[1].goodsLabel.demoId
                    }
                }
                getBrushkInfo(mac, screenId, firmwareVersion, isDoubleSides, templateIdA, templateIdB)
            }).collect {
                updateCurrentTask("获取绑定数据失败", false)
            }
        }
    }


    private fun getBrushkInfo(
        mac: String, screenId: String,
        firmwareVersion: String,
        isDoubleSides: Boolean,
        templateIdA: String?,
        templateIdB: String?
    ) {
        eLog(TAG, "task:获取刷图数据")
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.getSingleTagBrushData(
                mac, BaseApplication.storeId, screenId, firmwareVersion
            ).apply {
                // Both the outer response code and the inner LocalBrushResult code must be 200
                // before any image data is used.
                if (code == 200 && (data as LocalBrushResult?)?.code == 200) {
                    // Stops here before currentTask is dereferenced by the non-null assertions
                    // below.
                    if (null == currentTask) {
                        updateCurrentTask("刷图失败：设备已断开连接", false)
                        return@launch
                    }
                    val brushResult = this.data as LocalBrushResult?
                    val datas = brushResult?.data
                    //判断是双面还是单面

                    if (isDoubleSides) {
                        var imageAData: String? = null
                        var imageBData: String? = null
                        val brushImageAData = datas?.getOrNull(0)
                        val brushImageBData = datas?.getOrNull(1)
                        if (brushImageAData != null) {
                            imageAData = brushImageAData.raw?.base
                        }
                        if (brushImageBData != null) {
                            imageBData = brushImageBData.raw?.base
                        }
                        // Also true when both ids are null, for example when the binding list came
                        // back empty.
                        val isSameTemplateImage = templateIdA == templateIdB
                        if (brushImageAData != null) {
                            // The full data entries are handed to TempUtil before sending; the
                            // compression flags read from ConstantData in startBrush come from
                            // there.
                            TempUtil.setCompressA(brushImageAData)
                        }
                        if (brushImageBData != null) {
                            TempUtil.setCompressB(brushImageBData)
                        }
                        startBrush(
                            imageAData,
                            imageBData,
                            currentTask!!,
                            isSameTemplateImage
                        )
                    } else {
                        // Single-sided tags send an empty side B and never mark the template as
                        // shared.
                        var imageAData: String? = null
                        val brushImageAData = datas?.getOrNull(0)
                        if (brushImageAData != null) {
                            imageAData = brushImageAData.raw?.base
                        }

                        if (brushImageAData != null) {
                            TempUtil.setCompressA(brushImageAData)
                        }

                        startBrush(
                            imageAData,
                            null,
                            currentTask!!,
                            false
                        )
                    }

                } else {
                    updateCurrentTask("获取刷图数据失败：" + this.msg, false)
                }
            }


        }
    }

    private fun startBrush(
        imageAData: String?,
        imageBData: String?,
        tagModule: TaskBrushStatus,
        isSameImageTemplate: Boolean
    ) {
        eLog(TAG, "task:正式开始刷图")
        var aData = byteArrayOf()
        var bData = byteArrayOf()
        // A null or empty hex string leaves that side as an empty byte array instead of decoding
        // it.
        if (!TextUtils.isEmpty(imageAData)) {
            LogUtil.e("brush imageAData=$imageAData")
            aData = StringUtil.hexToByteArray(imageAData)
        }
        if (!TextUtils.isEmpty(imageBData)) {
            LogUtil.e("brush imageBData=$imageBData")
            bData = StringUtil.hexToByteArray(imageBData)
        }
        val mac = MacFormatUtils.macToMacAddress(tagModule.mac!!)

        // Building the command and writing over Bluetooth run on the IO dispatcher, so the
        // listener callbacks below are not assumed to be on the main thread.
        fragment.lifecycleScope.launch(Dispatchers.IO) { // 在后台线程中运行
            val imageCmd = ImageCommandBuilder(
                aData,
                bData, ConstantData.isCompressA, ConstantData.isCompressB, isSameImageTemplate
            )
            tagBleManager.createCommandSender(fragment.requireContext(), mac!!)
                .addCommand(imageCmd)
                .setWriteListener(object : OnWriteLargeDataListener {
                    override fun onWriteSuccess(mac: String) {
                        eLog(TAG, "task:刷图成功")
                        // The reported colon MAC is turned back into the bare form, and every task
                        // with that MAC, duplicates included, is marked successful with status 2
                        // before the listener is notified.
                        val macAddress = MacFormatUtils.macAddressToMac(mac).toString()
                        tasksList.forEachIndexed { index, taskBrushStatus ->
                            if (taskBrushStatus.mac.equals(macAddress, ignoreCase = true)) {
                                taskBrushStatus.reason = ""
                                taskBrushStatus.isSuccess = true
                                updateTaskStatusByHttp(
                                    taskBrushStatus,
                                    2
                                )
                            }
                            tasksList[index] = taskBrushStatus
                        }
                        listener?.onUpdate(tasksList)
                    }

                    override fun onWriteFailed(errorCode: Int, mac: String) {
                        eLog(TAG, "task:刷图失败：$errorCode")
                    }

                    override fun onWriteUpdate(index: Int, total: Int) {
                        // Progress is logged as a fraction, for example index 50 of total 200
                        // gives 0.25.
                        LogUtil.e("brush onWriteUpdate index=$index ,total=$total ,percent=${index.toFloat() / total.toFloat()}")
                    }
                }).send()
        }


    }

    /**
     * Within the list it connects the next index. At the end, if three passes have already
     * started, startTask runs and exits because the count goes past the cap. Otherwise it exits
     * when nothing has failed, or calls scan to retry the failures after a delay.
     */
    private fun startNextTask() {//循环到底重新开始
        //关闭当前连接
        closeLastTask()
        currentTaskIndex++
        if (currentTaskIndex < tasksList.size) {//小于列表 继续
            startConnect(currentTaskIndex)
        } else {
            if (currentExcuteTime >= totalRepeatTime) {
                //重新开始
                startTask()
            } else {
                //查找失败的，重新扫描，如果失败重新启动
                var fail = ArrayList<TaskBrushStatus>()
                tasksList.forEach {
                    if (!it.isSuccess) {
                        fail.add(it)
                    }
                }
                if (fail.size == 0) {
                    exit()
                } else {
                    scan()
                }
            }

        }
    }


    private fun disConnectTag() {
        //断开连接
        if (currentTask != null) {
            val macAddress =
                MacFormatUtils.macToMacAddress(currentTask?.mac!!)
            eLog(TAG, "task:设备连接中，断开上次task的设备")
            // Uses the shared manager instance, the same singleton as tagBleManager.
            MTTagBleManager.getInstance().disConnect(macAddress)
        }
    }

    private fun isConnect(macAddress: String): Boolean {

        // True only for the Connect_Complete state; any other state counts as not connected.
        return tagBleManager.getDeviceState(macAddress) == ConnectionState.Connect_Complete
    }


    private fun updateTaskStatusByHttp(task: TaskBrushStatus, taskStatus: Int) {

    }

    /**
     * Does not start a Bluetooth scan itself. It gives the global scanner two seconds and then
     * runs startTask, which reads the refreshed map. Cancelling first means repeated calls lead to
     * a single restart.
     */
    fun scan() {
        eLog(TAG, "task:重新开启扫描")
        stopOverTimeTimer()
        startOverTimeTimer(2000)

    }


    private fun startOverTimeTimer(time: Long = 2000L) {
        overTimeRunnable = Runnable {
            eLog(TAG, "task:等待结束")
            startTask()
        }
        mainThreadHandler.postDelayed(overTimeRunnable!!, time)
    }

    private fun stopOverTimeTimer() {
        if (overTimeRunnable != null) {
            mainThreadHandler.removeCallbacks(overTimeRunnable!!)
        }
    }

    /**
     * Reports and disconnects the current task, stops the connect utility, then cancels any
     * pending restart so no new pass begins after shutdown.
     */
    fun shutDown() {
        closeLastTask()
        GlobalConnectDeviceUtilForBatchTask.exit()
        stopOverTimeTimer()
    }

    /**
     * Entry point for each pass. It exits at once when every task has succeeded; otherwise it
     * counts the pass and restarts from index 0, where tasks that already succeeded are skipped.
     */
    fun startTask() {
        val tagMap = GlobalScanDeviceUtil.mScanDeviceMap
        scanList = java.util.ArrayList(tagMap.values)
        var fail = ArrayList<TaskBrushStatus>()
        tasksList.forEach {
            if (!it.isSuccess) {
                fail.add(it)
            }
        }
        if (fail.size == 0) {
            exit()
            return
        }
        currentExcuteTime++
        if (currentExcuteTime > totalRepeatTime) {
            exit()
        } else {
            currentTaskIndex = 0
            startConnect(currentTaskIndex)
        }
    }


    /**
     * 回调
     */
    interface oResultListener {
        /**
         * Gets the same list instance that this class changes, after each outcome.
         */
        fun onUpdate(tasksList: ArrayList<TaskBrushStatus>)

        /**
         * Called when every task has succeeded or the pass cap is exceeded.
         */
        fun onFinish()

    }

    /**
     * While no listener is set, updates and the finish signal are dropped.
     */
    private var listener: oResultListener? = null

    fun setListener(resultListener: oResultListener) {
        listener = resultListener
    }

}
