/*
 * Shows a dialog pinned to the bottom of the screen that lists nearby tags from the shared BLE
 * scan. The user can filter the list by a MAC typed in or read from a barcode, and the chosen tag
 * is handed back to a caller. Opening the view starts a scan. A one-second main-thread timer then
 * copies GlobalScanDeviceUtil's device map into allList about thirty times, filters it into list
 * by the search text, sorts it by signal strength and updates the adapter. Typing, refreshing,
 * picking a tag and dismissing all go through cancelScan, which clears every pending callback on
 * mainThreadHandler. A picked tag is first checked against the current store through TagViewModel,
 * and only then is it reported through onClickListener and the dialog closed.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.LinearItemDecoration
import com.melrelix.common.util.MacFormatUtils
import com.melrelix.common.util.PermissionManager
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog
import com.melrelix.common.util.setRecyclerView
import com.melrelix.common.util.startCameraSafelyWithDefaultDialog
import com.melrelix.esl.common.base.BaseMyDialogFragment
import com.melrelix.esl.common.ble.DeviceViewModel
import com.melrelix.esl.common.ble.GlobalConnectDeviceUtil
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.component.data.gomeeting.adapter.ScanDevicesAdapter
import com.melrelix.esl.network.response.TagInfoItem
import com.melrelix.esl.scan.BarcodeScanningActivity
import com.valnora.esl.tagble_v3.bean.TagModule
import com.valnora.esl.tagble_v3.manager.MTTagBleManager

import resources.StringRes2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Callers must call setListener before a tag can be confirmed, because listener is lateinit and
 * backToLastPage reads it. Pulling the list down reaches onRefresh through the SwipeRefreshLayout
 * interface.
 */
class DiaglogScanTargetFragment(val dataId: String = "") :
    BaseMyDialogFragment(R.layout.data_dialog_scan_target_list),
    SwipeRefreshLayout.OnRefreshListener {

    private var tagInfo: TagInfoItem? = null
    /**
     * Holds the tag the user last picked. onItemClick sets it before the store check, and
     * backToLastPage and disConnectTag read it.
     */
    private var clickTagModule: TagModule? = null
    private lateinit var listener: onClickListener
    /**
     * onclick receives the picked tag's MAC, its screen id as text, whether it has two sides and
     * its firmware version.
     */
    interface onClickListener {
        fun onclick(mac: String, screenId: String, isDoubleSide: Boolean, firmwareVersion: String)
        fun onclickScan()
    }

    private lateinit var tagSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var tagDevicesRecyclerView: RecyclerView
    private lateinit var listContentView: ConstraintLayout
    private lateinit var listEmptyView: LinearLayout
    private lateinit var scaningView: ImageView
    private lateinit var tvIng: TextView
    private lateinit var etSearchInput: EditText
    private lateinit var ivSearchScan: ImageView
    private lateinit var searchInputCleanBtn: ImageView

    /**
     * allList holds the latest full snapshot of scanned tags and is replaced on each timer tick;
     * list holds the filtered, sorted subset that is shown.
     */
    private var allList: ArrayList<TagModule> = arrayListOf()
    private var list: ArrayList<TagModule> = arrayListOf()
    /**
     * The adapter is built around the first list object. Later updates pass the current list
     * through updateData, so reassigning list elsewhere still reaches the screen.
     */
    private val listAdapter = ScanDevicesAdapter(list)
    private lateinit var viewModel: TagViewModel
    private var animationSet: AnimationSet? = null
    /**
     * True from startScan until cancelScan. While it is set, delayRun skips refiltering.
     */
    private var scanning = false
    private val tagBleManager: MTTagBleManager by lazy {
        MTTagBleManager.getInstance()
    }
    private var mPermissionManager: PermissionManager? = null
    private var isConnectingDevice = false


    private val mDefaultScanTime = 60 * 1000L
    private val mdismissLoadingDialogTime = 2 * 1000L

    private lateinit var deviceViewModel: DeviceViewModel
    private val handler: Handler = Handler(Looper.getMainLooper())


    private val searchState = MutableStateFlow<String>("")
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Any edit stops the scan timer so the rows stop changing, shows the clear button only
        // when text is present, and replaces any pending refilter.
        override fun afterTextChanged(s: Editable?) {
            // cancelScan sets scanning to false, so the refilter posted below rebuilds the list
            // unless a refresh restarts scanning within that second.
            cancelScan()
            searchInputCleanBtn.visibility =
                if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
            if (delayRun != null) {
                stopDelayRun()
            }
            // refilter the list one second after the input settles
            startDelayRun(1000)
        }

    }
    private var delayRun: Runnable? = null
    private var findOneTagRunnable: Runnable? = null
    /**
     * Counts timer ticks since startScan. startScan resets it, the timer resets it when it
     * expires, and onDestroyView resets it.
     */
    private var oneTagCount = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 8000 is the request code goScan uses. The scanned text arrives under
        // KEY_SCAN_RESULT_VALUE, and setScanResult ignores empty text.
        if (requestCode == 8000) {
            if (resultCode == Activity.RESULT_OK || data != null) {
                val keyword = data?.getStringExtra("KEY_SCAN_RESULT_VALUE") ?: ""
                setScanResult(keyword)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are created before initView wires up the item clicks that use
        // viewModel.
        viewModel = initViewModel(TagViewModel::class.java)
        deviceViewModel = initViewModel(DeviceViewModel::class.java)
        initView(view)
    }

    /**
     * Detaches the connection-state listener and stops all pending list updates before closing.
     * super.dismiss runs only while the dialog is showing, so a repeated call does not reach it.
     */
    override fun dismiss() {
        tagBleManager.setOnConnStateListener(null)
        cancelScan()
        if (dialog?.isShowing == true) {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            com.google.android.material.R.style.Theme_MaterialComponents_Dialog_MinWidth
        )
    }

    override fun onStart() {
        super.onStart()
        // Gives the window full width, content height, bottom gravity, a transparent background
        // and the shared bottom-dialog animation.
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                decorView.setPadding(0, 0, 0, 0)
                val layoutParams = attributes
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.windowAnimations = com.melrelix.common.R.style.BottomDialogAnimation
                attributes = layoutParams
            }
        }
        // Restarts the rotation each time the dialog becomes visible. animationSet was already
        // built by loadIng during onViewCreated.
        scaningView.startAnimation(animationSet)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the counter, the animation and every pending runnable stops timer or refilter
        // callbacks from touching views after they are gone.
        oneTagCount = 0
        scaningView.clearAnimation()
        mainThreadHandler.removeCallbacksAndMessages(null)
    }

    private fun initRecycleView(view: View) {
        // Row taps are routed to onItemClick with the tapped TagModule.
        listAdapter.itemClickListener = object : OnItemClickListener<TagModule> {
            override fun onItemClick(view: View, position: Int, data: TagModule) {
                onItemClick(position = position, data = data)
            }
        }
        view.let {
            setRecyclerView(
                tagDevicesRecyclerView,
                listAdapter,
                itemDecoration = LinearItemDecoration(1f, com.melrelix.esl.common.tag.R.color.fg_background)
            )
            // Pulling down calls onRefresh, which restarts the scan.
            tagSwipeRefreshLayout.setOnRefreshListener(this)
        }
    }

    private fun initSearch() {
        // This hint replaces the one initView sets just before it calls initSearch.
        etSearchInput.hint = getString(StringRes2.search_mac)
        etSearchInput.addTextChangedListener(watcher)
        ivSearchScan.setOnClickListener(ClickProxy {
            // goScan runs from the callback passed to startCameraSafelyWithDefaultDialog, not
            // directly from the tap.
            startCameraSafelyWithDefaultDialog {
                goScan()
            }
        })
        searchInputCleanBtn.setOnClickListener(ClickProxy {
            // Clearing the text fires the watcher, which refilters back to the full list after one
            // second.
            etSearchInput.setText("")
            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(etSearchInput)
        })
    }

    internal fun goScan() {
        val intent = Intent(requireActivity(), BarcodeScanningActivity::class.java)
        // The result comes back to onActivityResult under request code 8000.
        startActivityForResult(intent, 8000)
    }

    /**
     * Keeps the tags whose MAC contains the search text, ignoring case, either as written or with
     * colons removed. It then orders them strongest signal first. For example, a search of "ab12"
     * matches "AB:12:…" only through the colon-free form.
     */
    private fun listBindData(dataList: ArrayList<TagModule>) {
        allList.clear()
        allList = dataList

        list.clear()
        var searchContent = etSearchInput.text.toString().trim()
        allList.forEach { tagModule ->
            if (!TextUtils.isEmpty(searchContent)) {
                if (tagModule.macAddress.lowercase()
                        .contains(searchContent.lowercase()) || tagModule.macAddress.replace(
                        ":",
                        ""
                    ).lowercase().contains(searchContent.lowercase())
                ) {
                    list.add(tagModule)
                }
            } else {
                list.add(tagModule)
            }
        }
        // The comparator subtracts rssi values, so higher rssi comes first. Comparing -70 with -40
        // gives -40 - (-70) = 30, which places -70 after -40.
        list.sortWith { macAddress0, macAddress1 ->
            macAddress1.rssi - macAddress0.rssi
        }
        listAdapter.updateData(list)
        // An empty result hides the RecyclerView.
        tagDevicesRecyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }


    private fun onItemClick(position: Int, data: TagModule) {
        // Taps are ignored while isDialogShowing reports true, so a second tap cannot start a
        // second store check.
        if (isDialogShowing()) {
            eLog(this, "Dialog isShowing")
            return
        }
        if (list.isNotEmpty()) {
            clickTagModule = data
            // Scanning stops first so that list updates cannot reorder the rows during the check.
            cancelScan()
            showLoadingDialog()
            lifecycleScope.launch(Dispatchers.Main) {
                // macAddressToMac must return non-null, or the !! throws. nextAction is given the
                // path that closes the loading dialog and reports the tag. A false value from the
                // flow instead closes the loading dialog and shows a not-in-store toast.
                viewModel.tagBelongStore(
                    mac = MacFormatUtils.macAddressToMac(data.macAddress)!!,
                    storeId = BaseApplication.storeId,
                    nextAction = {
                        dismissLoadingDialog()
                        backToLastPage()
                    }
                ).collect {
                    if (!it) {
                        dismissLoadingDialog()
                        ToastUtil.showToast(getString(StringRes2.tag_device_not_belong_store))
                    }
                }
            }
        } else {
            eLog(this, "list null")
        }
    }


    /**
     * Stops only the on-screen side: it hides the indicator, drops the refilter and the timer, and
     * removes every callback on mainThreadHandler. Nothing here calls GlobalScanDeviceUtil.
     */
    private fun cancelScan() {
        scanning = false
        scaningView.clearAnimation()
        scaningView.visibility = View.GONE
        tvIng.visibility = View.GONE
        stopDelayRun()
        stopFindOneTagOverTimeTimer()
        mainThreadHandler.removeCallbacksAndMessages(null)
    }

    private fun loadIng() {
        // Builds one endless, linear full turn per second around the view's centre. This must run
        // before startScan and onStart start the set.
        animationSet = AnimationSet(true)
        val scanRoatAnimation = RotateAnimation(
            0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        scanRoatAnimation.repeatCount = Animation.INFINITE
        scanRoatAnimation.startOffset = 0
        scanRoatAnimation.duration = 1000
        val lin = LinearInterpolator()
        animationSet?.interpolator = lin
        animationSet?.addAnimation(scanRoatAnimation)
    }


    /**
     * Posts one refilter of allList against the search text as it stands when the runnable fires.
     * It clears list first and rebuilds it only when no scan is running.
     */
    private fun startDelayRun(delay: Long = 30 * 1000) {
        delayRun = Runnable {
            eLog(this@DiaglogScanTargetFragment, "delayRun")
            list.clear()
            if (!scanning) {
                val searchContent = etSearchInput.text.toString().trim()
                if (!TextUtils.isEmpty(searchContent)) {
                    val filteredList = ArrayList<TagModule>()
                    allList.forEach { tagModule ->
                        if (tagModule.macAddress.lowercase()
                                .contains(searchContent.lowercase()) || tagModule.macAddress.replace(
                                ":",
                                ""
                            ).lowercase().contains(searchContent.lowercase())
                        ) {
                            filteredList.add(tagModule)
                        }
                    }

                    // list now points at the new ArrayList, and the adapter receives it through
                    // updateData.
                    list = filteredList
                } else {
                    allList.forEach { tagModule ->
                        list.add(tagModule)
                    }
                }
                // Uses the same strongest-first order as listBindData.
                list.sortWith { macAddress0, macAddress1 ->  macAddress1.rssi - macAddress0.rssi
                }
                listAdapter.updateData(list)
                tagDevicesRecyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            }

        }
        delayRun?.let {
               mainThreadHandler.postDelayed(it, delay)
        }

    }

    private fun stopDelayRun() {
        // Only the most recently created delayRun is removed.
        delayRun?.let {  mainThreadHandler.removeCallbacks(it)}

    }

    /**
     * Refreshes the list from the scan results every tick and stops scanning after 30 ticks.
     */
    private fun startFindOneTagOverTimeTimer(delay: Long = 30000) {
        // The first tick comes one second after startScan. Ticks 1 to 30 refresh the list and
        // reschedule. Tick 31, about 31 seconds in, stops the timer, resets the count and calls
        // cancelScan.
        findOneTagRunnable = Runnable {
            oneTagCount++
            if (oneTagCount > 30) {
                stopFindOneTagOverTimeTimer()
                oneTagCount = 0
                cancelScan()
            } else {
                // Copies the map values into a new ArrayList, so allList is a snapshot separate
                // from the live map.
                listBindData(ArrayList(GlobalScanDeviceUtil.mScanDeviceMap.values))
                startFindOneTagOverTimeTimer(1000)
            }

        }
        findOneTagRunnable?.let { mainThreadHandler.postDelayed(it, delay) }
    }

    private fun stopFindOneTagOverTimeTimer() {
        findOneTagRunnable?.let { mainThreadHandler.removeCallbacks(it) }
    }

    private fun startScan() {
        // Resets the tick count before restarting the shared scan, so a refresh gets a full 30
        // ticks again.
        scanning = true
        tvIng.visibility = View.VISIBLE
        scaningView.visibility = View.VISIBLE
        scaningView.startAnimation(animationSet)
        oneTagCount = 0
        GlobalScanDeviceUtil.restartScan()
        startFindOneTagOverTimeTimer(1000)
    }

    private fun disConnectTag() {
        // Does nothing when no tag has been picked.
        clickTagModule?.let {
            MTTagBleManager.getInstance().disConnect(it.macAddress)
        }
    }

    /**
     * Maps connection results onto this dialog. Success reports the picked tag, failure shows the
     * message, and the loading dialog follows show and dismiss requests. showDialog ignores the
     * msg and back-press listener it is passed.
     */
    private val connectListener = object : GlobalConnectDeviceUtil.oResultListener {
        override fun onSuccess() {
            backToLastPage()
        }

        override fun onFail(macAddress: String, msg: String) {
            ToastUtil.showToast(msg)
        }

        override fun dismissDialog() {
            dismissLoadingDialog()
        }

        override fun showDialog(msg: String, backPressedListener: OnBackPressedListener<WaitDialog>?) {
            showLoadingDialog("正在连接设备......")
        }
    }

    internal fun backToLastPage() {
        // clickTagModule must already be set by onItemClick, or the !! throws. A tag counts as
        // double-sided when sides equals 2.
        val screenId = clickTagModule!!.deviceInfo.screenId
        val isDoubleSide = clickTagModule!!.sides == 2
        val firmwareVersion: String = clickTagModule!!.deviceInfo.firmwareVersion
        // listener is lateinit, so setListener must have been called before this point.
        listener.onclick(
            clickTagModule?.macAddress ?: "",
            screenId.toString(),
            isDoubleSide,
            firmwareVersion
        )
        // Closing through dismiss also detaches the connection listener and cancels scanning.
        dismiss()
    }


    /**
     * Binds the views, including the search bar nested inside include_search_scan. Tapping the
     * padding area or the title closes the dialog.
     */
    fun initView(view: View) {
        tagSwipeRefreshLayout =
            view.findViewById(R.id.tag_swipeRefreshLayout)
        tagDevicesRecyclerView =
            view.findViewById(R.id.tag_devices_recyclerView)
        listContentView =
            view.findViewById(R.id.list_contentView)
        listEmptyView = view.findViewById(R.id.list_empty_view)
        scaningView = view.findViewById(R.id.iv_ing)
        tvIng = view.findViewById(R.id.tv_ing)
        val searchScanView: LinearLayout = view.findViewById(R.id.include_search_scan)
        etSearchInput = searchScanView.findViewById(R.id.et_search_input)
        ivSearchScan = searchScanView.findViewById(R.id.iv_search_scan)
        searchInputCleanBtn = searchScanView.findViewById(R.id.search_input_clean_btn)
        view.findViewById<View>(R.id.padding).setOnClickListener {
            dismiss()
        }

        view.findViewById<RelativeLayout>(R.id.title).setOnClickListener {
            dismiss()
        }
        etSearchInput.hint = getString(StringRes2.scan_or_type_label_mac)
        // Order matters here: loadIng builds the animation that startScan starts, and
        // initRecycleView attaches the adapter before the first timer tick binds data one second
        // later.
        loadIng()
        initSearch()
        initRecycleView(view)
        startScan()
    }


    fun setListener(clickListener: onClickListener) {
        this.listener = clickListener
    }


    fun setScanResult(keyWords: String) {
        // Empty results leave the current search text alone. Otherwise, setting the text runs the
        // watcher, which stops the scan and refilters after one second.
        if (keyWords.length > 0) {
            etSearchInput?.setText(keyWords)
        }
    }

    override fun onRefresh() {
        // Cancelling first drops the old timer so that only one timer runs. The swipe spinner is
        // hidden at once rather than waiting for results.
        cancelScan()
        startScan()
        tagSwipeRefreshLayout.isRefreshing = false
    }


}
