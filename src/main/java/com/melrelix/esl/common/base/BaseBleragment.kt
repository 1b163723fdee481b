/*
 * Connects to a shelf tag over BLE, binds its templates on the server, fetches the rendered image
 * data and writes it to the tag, with loading dialogs, retries and a write timeout. A call to
 * brush stores the tag parameters and either connects first or goes straight to bindData; a
 * successful connect also leads to bindData. bindData runs two server calls on the IO dispatcher
 * and puts the hex image strings and the same-template flag into the shared ConstantData fields.
 * startBrush then reads those fields, so they must be set before it runs. The write callbacks stop
 * the timeout, close the dialog and call the writeSuccess or writeFail hooks, which subclasses
 * override.
 */
package com.melrelix.esl.common.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.util.InputMethodUtil
import com.melrelix.common.util.NumUtils
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.ConstantData
import app.resource.StringResourceIds
import com.melrelix.esl.common.ble.DeviceViewModel
import com.melrelix.esl.common.ble.GlobalConnectDeviceUtil
import com.melrelix.esl.common.entity.RefreshTagListEvent
import com.melrelix.esl.common.util.TempUtil
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.network.entity.LocalBrushResult
import com.melrelix.esl.template.TemplateUtil
import com.valnora.esl.tagble_v3.commands.image.ImageCommandBuilder
import com.valnora.esl.tagble_v3.enums.ConnectionState
import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener
import com.valnora.esl.tagble_v3.manager.MTTagBleManager
import com.valnora.esl.tagble_v3.utils.LogUtil
import com.valnora.esl.tagble_v3.utils.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

abstract class BaseBleragment(@LayoutRes contentLayoutId: Int) : MyBaseTagFragment(contentLayoutId) {

    /**
     * Identifier sent to the server calls in bindData, while macAddress is the one used to
     * connect, query state and disconnect over BLE.
     */
    var mac: String? = null
    var templateIdA: String? = null
    var templateIdB: String? = null
    var dataId: String? = null
    var screenId: String? = null
    var macAddress: String? = null
    var firmwareVersion: String? = null

    /**
     * When true, bindData sends a second template and reads a second image; isSameContent then
     * makes side B reuse templateIdA.
     */
    var isDoubleSides: Boolean = false
    var isSameContent: Boolean = false

    lateinit var tagViewModel: TagViewModel
    lateinit var dviceViewModel: DeviceViewModel

    /**
     * disConnectTag only disconnects while this is true.
     */
    var isOffLine = true

    /**
     * Counts doConnect calls since the last brush. brush resets it to 0, the first attempt makes
     * it 1, a failure retries and makes it 2, and a second failure shows the toast instead, so
     * there are at most two attempts.
     */
    var connectCount = 0
    var connectSuccess = false

    /**
     * Set true by startBrush and each progress update, and false by the write success and failure
     * callbacks.
     */
    var isBrushing: Boolean = false
    var isImageBrushSuccess: Boolean = false  //图片刷屏是否成功

    /**
     * Main-looper handler that runs both the 2000 ms reconnect delay and the write timeout.
     */
    var mainThreadHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending timeout so that stopWriteOverTimeTimer can remove it from the handler.
     */
    private var overTimeRunnable: Runnable? = null

    /**
     * Hooks for subclasses. writeFail runs before the failure cleanup, and writeSuccess runs after
     * the dialog is dismissed.
     */
    protected open fun writeFail(reason: Int, mac: String) {}
    protected open fun writeSuccess() {}


    /**
     * Receives connect results from GlobalConnectDeviceUtil and routes its dialog requests to this
     * fragment's loading dialog.
     */
    private val connectListener: GlobalConnectDeviceUtil.oResultListener = object : GlobalConnectDeviceUtil.oResultListener {
        override fun onSuccess() {
            connectSuccess = true
            bindData()
        }

        override fun showDialog(msg: String, backPressedListener: OnBackPressedListener<WaitDialog>?) {
            showLoadingDialog(msg, backPressedListener)
        }

        override fun dismissDialog() {
            dismissLoadingDialog()
        }

        override fun onFail(macAddress: String, msg: String) {
            // Retries only while no attempt has succeeded and fewer than two attempts have been
            // made. Otherwise it shows the failure message.
            if (!connectSuccess && connectCount < 2) {
                eLog(this@BaseBleragment, "开始重连connectCount=${connectCount}")
                showLoadingDialog(getString(StringResourceIds.reconnect))
                mainThreadHandler.postDelayed({
                    doConnect()
                }, 2000)
            } else {
                ToastUtil.showLongToast(msg)
            }
        }

    }

    val tagBleManager by lazy {
        MTTagBleManager.getInstance()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are lateinit, so brush must not be called before this has run.
        tagViewModel = initViewModel(TagViewModel::class.java)
        dviceViewModel = initViewModel(DeviceViewModel::class.java)
    }

    private fun bindData() {
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            // The side B template is templateIdA when double-sided with the same content,
            // templateIdB when double-sided with different content, and "" when single-sided. A
            // null dataId is sent as "".
            val labelTemplateBinding = tagViewModel.labelTemplateBinding(
                mac!!, BaseApplication.storeId, dataId
                    ?: "", isDoubleSides, templateIdA, if (isDoubleSides) {
                    if (isSameContent) {
                        templateIdA
                    } else {
                        templateIdB
                    }
                } else {
                    ""
                }
            )
            if (labelTemplateBinding.code == 200) {
                showLoadingDialog()
                val singleTagBrushData =
                    tagViewModel.getSingleTagBrushData(mac!!, BaseApplication.storeId, screenId, firmwareVersion)
                if (singleTagBrushData.code != 200) {
                    ToastUtil.showLongToast(singleTagBrushData.msg)
                    dismissLoadingDialog()
                } else if ((singleTagBrushData.data as LocalBrushResult?)?.code == 200) {
                    val data = (singleTagBrushData.data as LocalBrushResult?)?.data
                    if (isDoubleSides) {
                        val bitmapData1 = data?.getOrNull(0)
                        val bitmapData2 = data?.getOrNull(1)
                        // These hex strings are what startBrush later converts to bytes. A missing
                        // entry leaves null, and startBrush turns that into an empty array.
                        ConstantData.brushImageAData = bitmapData1?.raw?.base
                        ConstantData.brushImageBData = bitmapData2?.raw?.base
                        //更新的时候标识是否相同模板
                        ConstantData.isSameTemplateImage =
                            isSameContent || templateIdA == templateIdB
                        bitmapData1?.let {
                            TempUtil.setCompressA(it)
                        }
                        bitmapData2?.let {
                            TempUtil.setCompressB(it)
                        }
                    } else {
                        val bitmapData = data?.getOrNull(0)
                        ConstantData.brushImageAData = bitmapData?.raw?.base
                        // Clearing side B keeps data left over from an earlier double-sided brush
                        // from being sent with a single-sided image.
                        ConstantData.brushImageBData = null
                        ConstantData.isSameTemplateImage = false
                        bitmapData?.let {
                            TempUtil.setCompressA(it)
                        }
                    }

                    //绑定后也需要刷新一次标签列表
                    EventBus.getDefault().post(RefreshTagListEvent())
                    startBrush()
                } else {
                    ToastUtil.showLongToast((singleTagBrushData.data as LocalBrushResult?)?.message ?: "error")
                    dismissLoadingDialog()

                }
            } else {
                ToastUtil.showLongToast(labelTemplateBinding.msg)
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Cancels the timeout before any disconnect, so the timeout cannot fire after the tag has been
     * dropped.
     */
    private fun disConnectTag() {
        stopWriteOverTimeTimer()
        if (isOffLine) {
            val macAddress = this.macAddress
            if (macAddress != null) {
                LogUtil.e(
                    "断开连接 " + "macAddress=" + macAddress
                )
                MTTagBleManager.getInstance().disConnect(macAddress)
            }
        }
    }


    /**
     * The count goes up before the address check. An empty address only shows a toast and never
     * reaches the listener, so no retry follows.
     */
    private fun doConnect() {
        connectCount++
        if (!TextUtils.isEmpty(macAddress)) {
            GlobalConnectDeviceUtil.startConnect(dviceViewModel, this, macAddress!!, connectListener)
        } else {
            ToastUtil.showLongToast(getString(StringResourceIds.empty_mac))
        }
    }

    /**
     * Connected only when the manager reports Connect_Complete for a non-empty address.
     */
    private fun isConnect(): Boolean {
        return !TextUtils.isEmpty(macAddress) && tagBleManager.getDeviceState(macAddress!!) == ConnectionState.Connect_Complete
    }

    /**
     * 开始刷屏
     */
    fun brush(macAddress: String, mac: String, screenId: String, isDoubleSides: Boolean, isSameContent: Boolean, templateIdA: String, templateIdB: String, firmwareVersion: String, dataId: String) {
        this.macAddress = macAddress
        this.mac = mac
        this.screenId = screenId
        this.templateIdA = templateIdA
        this.templateIdB = templateIdB
        this.dataId = dataId
        this.isDoubleSides = isDoubleSides
        this.isSameContent = isSameContent
        this.firmwareVersion = firmwareVersion
        // Resetting these gives each brush call its own budget of two connect attempts.
        connectCount = 0
        connectSuccess = false
        InputMethodUtil.hiddenSoftInput(requireActivity())
        // Skips connecting when the tag is already fully connected and binds straight away.
        if (!isConnect()) {
            doConnect()
        } else {
            bindData()
        }
    }

    private fun startBrush() {
        isBrushing = true
        showLoadingDialog(getString(StringResourceIds.updating))

        // Empty arrays stand for a side with no image data, for example side B of a single-sided
        // tag.
        var byteArrayA = ByteArray(0)
        var byteArrayB = ByteArray(0)

        if (!TextUtils.isEmpty(ConstantData.brushImageAData)) {
            val imageAData = ConstantData.brushImageAData
            LogUtil.e(
                "brush " + "imageAData=" + imageAData
            )
            byteArrayA = StringUtil.hexToByteArray(imageAData)
        }
        if (!TextUtils.isEmpty(ConstantData.brushImageBData)) {
            val imageBData = ConstantData.brushImageBData
            LogUtil.e(
                "brush " + "imageBData=" + imageBData
            )
            byteArrayB = StringUtil.hexToByteArray(imageBData)
        }
        // The previous timeout is removed first because overTimeRunnable is about to be replaced.
        // An old runnable left posted could still fire and could no longer be cancelled. The new
        // timeout length comes from the combined byte count of both sides.
        stopWriteOverTimeTimer()
        // 超时时间按待写入数据大小计算
        startWriteOverTimeTimer(TemplateUtil.computeBackoff(byteArrayA.size + byteArrayB.size))
        // Runs on the main dispatcher; the sender is built from requireContext() and the current
        // macAddress.
        lifecycleScope.launch(Dispatchers.Main) {
            tagBleManager.createCommandSender(
                requireContext(), macAddress
            ) // 下发命令
                .addCommand(
                    ImageCommandBuilder(
                        byteArrayA, byteArrayB, ConstantData.isCompressA, ConstantData.isCompressB, ConstantData.isSameTemplateImage
                    )
                ) // 监听
                .setWriteListener(object : OnWriteLargeDataListener {
                    // On success the flags are updated and the timeout stopped before the
                    // writeSuccess hook runs.
                    override fun onWriteSuccess(mac: String) {
                        isBrushing = false
                        isImageBrushSuccess = true
                        LogUtil.e(
                            "brush " + "onWriteSuccess"
                        )
                        stopWriteOverTimeTimer()
                        dismissLoadingDialog()
                        writeSuccess()
                    }

                    // Shows the numeric failure reason to the user after the cleanup.
                    override fun onWriteFailed(reason: Int, mac: String) {
                        writeFail(reason, mac)
                        isBrushing = false
                        stopWriteOverTimeTimer()
                        dismissLoadingDialog()
                        showMessageDialog(getString(StringResourceIds.tip), getString(StringResourceIds.update_failed) + ":" + reason, getString(StringResourceIds.i_know))
                        LogUtil.e(
                            "brush " + "onWriteFailed reason=" + reason
                        )
                    }

                    override fun onWriteUpdate(index: Int, total: Int) {
                        isBrushing = true

                        // Progress fraction. For example, index 25 of total 100 gives 0.25, passed
                        // as 25 to NumUtils.setScale with scale 1 for the text and as 0.25 to
                        // WaitDialog.show.
                        val percent = index / total.toFloat()
                        LogUtil.e(
                            "brush " + "onWriteUpdate index=" + (index) + " ,total=" + total + " ,percent=" + percent
                        )
                        LogUtil.e("progress" + NumUtils.setScale(100 * percent, 1))
                        //总进度
                        val progressMessage =
                            getString(StringResourceIds.progress) + "：" + NumUtils.setScale(100 * percent, 1) + "%"
                        WaitDialog.show(progressMessage, percent)
                    }
                }).send()
        }
    }

    /**
     * Time is in milliseconds. This is private, and its only caller, startBrush, always passes a
     * size-based value.
     */
    private fun startWriteOverTimeTimer(time: Long = 30000L) {
        // When the timeout fires it closes the dialog, disconnects the tag and reports that
        // drawing timed out.
        overTimeRunnable = Runnable {
            dismissLoadingDialog()
            disConnectTag()
            showMessageDialog("", getString(StringResourceIds.drawing_timed_out), getString(StringResourceIds.i_know))
        }
        mainThreadHandler.postDelayed(
            overTimeRunnable!!, time
        )
    }
    /**
     * Removes the pending timeout but leaves the field set, so calling it again only repeats a
     * harmless removal.
     */
    fun stopWriteOverTimeTimer() {
        if (overTimeRunnable != null) {
            mainThreadHandler.removeCallbacks(overTimeRunnable!!)
        }
    }
}
