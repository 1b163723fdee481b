/*
 * A bottom dialog that runs a batch of device tasks through BatchTaskLogic and shows progress and
 * then success and failure counts. onViewCreated gets three view models, then initView binds the
 * views, turns every input item into a TaskBrushStatus, creates the logic object in start() and
 * calls startTask. The logic object reports back through connectListener: onUpdate swaps in its
 * status list and refreshes progress, and onFinish shows the result panel. tasksList and
 * batchTaskLogic are shared by all handlers, and start() must run before any startTask or scan
 * call. The optional listeners decide whether close and retry stay inside this dialog or hand
 * control back to the caller.
 */
package com.melrelix.esl.common.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.base.BaseMyDialogFragment
import com.melrelix.esl.common.ble.DeviceViewModel
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import com.melrelix.esl.common.tag.R
import com.melrelix.esl.common.util.BatchTaskLogic
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.common.vm.TaskModel
import com.melrelix.esl.network.response.TaskBrushStatus
import com.melrelix.esl.network.response.TaskDetailItemData

/**
 * dataList is the input batch, and isNeedBind is only passed on to BatchTaskLogic; the defaults
 * give an empty batch with no binding.
 */
class DiaglogBatchTaskFragment(val dataList: ArrayList<TaskDetailItemData> = ArrayList(), val isNeedBind: Boolean = false) : BaseMyDialogFragment(R.layout.common_dialog_batch_task2) {

    /**
     * Holds the status of each device; it is filled in initView, replaced as a whole by onUpdate,
     * and read by both counters and the retry path.
     */
    private var tasksList: ArrayList<TaskBrushStatus> = ArrayList()

    private var listener: onClickListener? = null
    private var rebatchClickListener: onRebatchClickListener? = null


    private lateinit var ivClose: ImageView
    private lateinit var tvTestResult: TextView
    private lateinit var scaningView: ImageView
    private lateinit var tagViewModel: TagViewModel
    private lateinit var deviceViewModel: DeviceViewModel
    private lateinit var taskViewModel: TaskModel
    private lateinit var llLoading: LinearLayout
    private lateinit var tvIng: TextView
    private lateinit var llResult: RelativeLayout
    private lateinit var tv_result_success: TextView
    private lateinit var tv_result_fail: TextView
    private lateinit var tvProgressSuccess: TextView
    private lateinit var tvProgressTotal: TextView
    private lateinit var btnReBatch: TextView
    private lateinit var lottieAnimationView: LottieAnimationView
    /**
     * When this is set, the close button keeps the dialog open on the result panel instead of
     * dismissing it.
     */
    private var cancelListener: onCancelListener? = null


    /**
     * Builds a rotation around the centre of scaningView that repeats forever, with each 0–359°
     * turn taking 2 s at a constant speed.
     */
    private fun loadIng() {
        animationSet = AnimationSet(true)
        val rotate = RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            repeatCount = Animation.INFINITE
            startOffset = 0
            duration = 2000
        }
        val lin = LinearInterpolator()
        animationSet!!.interpolator = lin
        animationSet!!.addAnimation(rotate)
        scaningView.startAnimation(animationSet)
    }

    /**
     * onUpdate stores the list reference it is given, so later counts and retries use the list
     * from BatchTaskLogic, not the one built here.
     */
    private val connectListener: BatchTaskLogic.oResultListener = object : BatchTaskLogic.oResultListener {
        override fun onFinish() {
            showResultView()
        }

        override fun onUpdate(list: java.util.ArrayList<TaskBrushStatus>) {
            tasksList = list
            updateText()
        }
    }

    /**
     * With a cancel listener, the results stay on screen and the running batch is stopped; without
     * one, dismiss() stops it instead.
     */
    private fun cancel() {
        if (cancelListener != null) {
            showResultView()
            cancelListener!!.onCancel()
            batchTaskLogic?.shutDown()
        } else {
            dismiss()
        }
    }


    private fun onBack() {
        rebatchClickListener?.onback()
        dismiss()
    }

    /**
     * With a retry listener, the current statuses, failures included, go to the caller and the
     * dialog closes. Without one, a new BatchTaskLogic is built over the same list and a scan
     * starts again.
     */
    private fun reBatch() {
        if (rebatchClickListener != null) {
            rebatchClickListener!!.onclick(tasksList)
            dismiss()
        } else {
            tvTestResult.text = ""
            start()
            batchTaskLogic!!.scan()
        }
    }


    private var animationSet: AnimationSet? = null


    /**
     * Only one of the two panels is visible at a time, and the Lottie animation plays only while
     * loading.
     */
    private fun showLoadingView(isLoading: Boolean) {
        if (isLoading) {
            llLoading.visibility = VISIBLE
            llResult.visibility = GONE
            lottieAnimationView.playAnimation()
        } else {
            llLoading.visibility = GONE
            llResult.visibility = VISIBLE
            lottieAnimationView.pauseAnimation()
        }
    }


    /**
     * Counts failures to decide whether to show the retry button. For example, 5 tasks with 2
     * failures show success 3 and fail 2, and the button stays visible; 0 failures hide it.
     */
    private fun showResultView() {
        showLoadingView(false)
        var failCount = 0
        for (status in tasksList) {
            val isSuccess = status.isSuccess
            var resultDetails = ""
            if (!isSuccess) {
                failCount++
                resultDetails = "mac=${status.mac},下发失败原因:${status.reason}\n"
            }
            // Writes a one-line summary for every device, whether it succeeded or failed.
            eLog("总结：task:${status.mac},下发${if (status.isSuccess) "成功" else "失败，原因:${status.reason}"}")

        }

        updateTotalText()

        if (failCount == 0) {
            btnReBatch.visibility = GONE
        } else {
            btnReBatch.visibility = VISIBLE
        }
    }


    /**
     * Replaces batchTaskLogic on every call and registers connectListener on it; reBatch and
     * initView depend on this non-null value right afterwards.
     */
    private fun start() {
        showLoadingView(true)


        batchTaskLogic = BatchTaskLogic(this, tagViewModel, deviceViewModel, tasksList,isNeedBind)
        batchTaskLogic!!.setListener(connectListener)
    }


    interface onClickListener {
        fun onResult()
    }

    /**
     * Stays null until start() first runs.
     */
    private var batchTaskLogic: BatchTaskLogic? = null

    /**
     * The keep-screen-on flag is always cleared. The remaining steps run only while the dialog is
     * showing, so a repeated dismiss does not notify the listener or shut down twice.
     */
    override fun dismiss() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (dialog?.isShowing ?: false) {
            batchTaskLogic?.shutDown()
            listener?.onResult()
            super.dismiss()
        }
    }


    interface onRebatchClickListener {
        fun onback()
        fun onclick(lists: ArrayList<TaskBrushStatus>)
    }

    interface onCancelListener {
        fun onCancel()
    }

    /**
     * Runs from onViewCreated after the view models exist, because start() passes them to
     * BatchTaskLogic.
     */
    fun initView(inflate: View) {
        scaningView = inflate.findViewById(R.id.iv_ing)
        lottieAnimationView = inflate.findViewById(R.id.lottieAnimationView)
        tvIng = inflate.findViewById(R.id.tv_ing)
        llLoading = inflate.findViewById(R.id.ll_loading)
        llResult = inflate.findViewById(R.id.ll_result)
        tvTestResult = inflate.findViewById(R.id.tv_test_result)
        tv_result_success = inflate.findViewById(R.id.tv_result_success)
        tv_result_fail = inflate.findViewById(R.id.tv_result_fail)
        tvProgressSuccess = inflate.findViewById(R.id.tv_progress_success)
        tvProgressTotal = inflate.findViewById(R.id.tv_progress_total)

        ivClose = inflate.findViewById(R.id.iv_close)
        btnReBatch = inflate.findViewById(R.id.btn_reBatch)
        inflate.findViewById<View>(R.id.iv_close).setOnClickListener { cancel() }
        inflate.findViewById<View>(R.id.btn_back).setOnClickListener { onBack() }
        inflate.findViewById<View>(R.id.btn_reBatch).setOnClickListener { reBatch() }
        showLoadingView(true)

        // Every device starts as not successful with a "device not scanned" reason and empty extra
        // fields, and only BatchTaskLogic's updates can mark it successful.
        for (d in dataList) {
            tasksList.add(
                TaskBrushStatus(
                    d.mac,
                    d.taskStatus,
                    "未扫描到设备",
                    false,
                    d.opcode,
                    d.storeId,
                    "",
                    "",
                    false,
                    false,
                    d.dataId,
                    d.templateIdA,
                    d.templateIdB,
                    d.number ?: ""
                )
            )
        }
        updateText()
        // start() must come first, since startTask is called on the object it creates.
        start()
        batchTaskLogic!!.startTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            com.google.android.material.R.style.Theme_MaterialComponents_Dialog_MinWidth
        )
        // Keeps the screen on while the batch runs; dismiss() clears this flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Stops the rotation on scaningView and calls restartScan when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scaningView.clearAnimation()
        GlobalScanDeviceUtil.restartScan()
    }

    /**
     * Makes the dialog non-cancelable by back press or outside touch, so it closes only through
     * its buttons; it spans the full width, is anchored to the bottom and has a transparent
     * background.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                decorView.setPadding(0, 0, 0, 0)
                with(attributes) {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                    windowAnimations = com.melrelix.common.R.style.BottomDialogAnimation
                    // The attributes are written back to the window so the changed layout values
                    // take effect.
                    window?.attributes = this
                }
            }
        }
    }

    /**
     * Shows the total task count and the success count during the run; for example, 10 tasks with
     * 4 done show 10 and 4.
     */
    private fun updateText() {
        var successCont: ArrayList<TaskBrushStatus> = ArrayList()

        for (list in tasksList) {
            if (list.isSuccess) {
                successCont.add(list)
            }
        }
        val cont = successCont.size
        tvProgressTotal.text = " ${tasksList.size} "
        tvProgressSuccess.text = " $cont "
    }

    /**
     * The success and failure counts always add up to tasksList.size, since every status falls
     * into exactly one of the two.
     */
    private fun updateTotalText() {
        var successCont: ArrayList<TaskBrushStatus> = ArrayList()

        for (list in tasksList) {
            if (list.isSuccess) {
                successCont.add(list)
            }
        }
        val cont = successCont.size

        var failCont: ArrayList<TaskBrushStatus> = ArrayList()

        for (list in tasksList) {
            if (list.isSuccess == false) {
                failCont.add(list)
            }
        }
        val failCount = failCont.size


        tv_result_success.text = " $cont "
        tv_result_fail.text = " $failCount "

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tagViewModel = initViewModel(TagViewModel::class.java)
        taskViewModel = initViewModel(TaskModel::class.java)
        deviceViewModel = initViewModel(DeviceViewModel::class.java)
        initView(view)
    }

    /**
     * Like the other setters, this must be called before the matching button is pressed, because
     * each handler checks its listener at the moment of the click.
     */
    fun setCancelListener(clickListener: onCancelListener) {
        cancelListener = clickListener
    }

    fun setListener(clickListener: onClickListener) {
        listener = clickListener
    }

    fun setRebatchListener(clickListener: onRebatchClickListener) {
        rebatchClickListener = clickListener
    }
}
