/*
 * Shows the BLE tags reported by a shared scanner, lets the user narrow them by MAC text or a
 * scanned barcode, pick some or all, and submit the picks to the view model as one batch.
 * startScan restarts GlobalScanDeviceUtil and starts a one-second poll that copies the scanner's
 * device map into allScanList and rebuilds filterList, strongest signal first, until about 30
 * ticks have passed. Editing the search text stops the scan and runs the same filter once, after a
 * one-second pause, over the last snapshot. Selections are kept as MAC strings in selectorIDs,
 * pushed to the adapter and mapped back to TagModule objects when the batch is sent. The poll and
 * the search pause both post to mainThreadHandler, so the lists are only changed on the main
 * thread.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.donkingliang.labels.LabelsView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.LinearItemDecoration
import com.melrelix.common.util.MacFormatUtils
import com.melrelix.common.util.ScanFormatUtils
import com.melrelix.common.util.eLog
import com.melrelix.common.util.setRecyclerView
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import com.melrelix.esl.common.entity.RefreshTagListEvent
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.adapter.ScanTagDevicesAdapter
import com.melrelix.esl.component.tag.gomeeting.databinding.TagFragmentScanTagDevicesBinding
import com.melrelix.esl.scan.BarcodeScanningActivity
import com.valnora.esl.tagble_v3.bean.TagModule
import com.valnora.esl.tagble_v3.manager.MTTagBleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import resources.DrawableRes2
import resources.StringRes2
import java.util.Collections

/**
 * Acts as its own pull-to-refresh listener, so a swipe on the list restarts the scan.
 */
class ScanTagDeviceListFragment : MyBaseTagFragment(R.layout.tag_fragment_scan_tag_devices),
    SwipeRefreshLayout.OnRefreshListener {
    private val binding: TagFragmentScanTagDevicesBinding by FragmentBindingDelegate(TagFragmentScanTagDevicesBinding::class.java)

    private lateinit var tagSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var tagDevicesRecyclerView: RecyclerView
    private lateinit var listContentView: ConstraintLayout
    private lateinit var listEmptyView: LinearLayout
    private lateinit var scaningView: ImageView
    private lateinit var tvIng: TextView
    /**
     * Built by loadIng and null until then, so loadIng must run before any startAnimation call.
     */
    private var animationSet: AnimationSet? = null
    /**
     * Counts poll ticks in the current scan; it is reset to 0 on start, at the limit and when the
     * view is destroyed, and a value over 30 ends the scan.
     */
    private var oneTagCount = 0

    private lateinit var viewModel: TagViewModel


    /**
     * Holds both the poll runnable and the search-pause runnable, so removeCallbacks on this
     * handler is how either one is cancelled.
     */
    private var mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Latest scanner snapshot, replaced on every poll tick; select-all and getSelectData read from
     * it, so both see tags the filter currently hides.
     */
    private var allScanList = arrayListOf<TagModule>()

    /**
     * Subset shown in the list; handed to the adapter at construction and again through updateData
     * after each rebuild.
     */
    private var filterList = arrayListOf<TagModule>()

    private val listAdapter: ScanTagDevicesAdapter = ScanTagDevicesAdapter(filterList)

    private lateinit var includeSearchScan: LinearLayout
    private lateinit var etSearchInput: EditText
    private lateinit var ivSearchScan: ImageView
    private lateinit var searchInputCleanBtn: ImageView
    private var clickTagModule: TagModule? = null
    /**
     * MAC strings of the chosen tags, matched against macAddress with exact, case-sensitive
     * equality.
     */
    private var selectorIDs = arrayListOf<String>()
    /**
     * Tracks the state of the select-all checkbox; the next tap on it flips this value.
     */
    private var selectAll = false

    private fun initToolBar(view: View) {
        val titleTv: TextView = view.findViewById(R.id.tv_title)
        titleTv.text = getString(StringRes2.tag_offline)
        setToolbarReturnIcon(true)
    }

    /**
     * True between startScan and cancelScan; the search-pause filter does nothing while it is
     * true.
     */
    private var scanning = false
    private var delayRun: Runnable? = null

    /**
     * Receives the barcode screen's result; the raw value is normalised by ScanFormatUtils, an
     * empty result is ignored, and any other value is put into the search field, which fires the
     * text watcher.
     */
    private val register: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val result = it.data?.getStringExtra("KEY_SCAN_RESULT_VALUE") ?: ""
            val key = ScanFormatUtils.format(result)
            if (key.isNotEmpty()) {
                etSearchInput.setText(key)
            }
        }
    }
    /**
     * Opens the barcode screen only when camera permission is granted; a refusal leaves the screen
     * unchanged.
     */
    val launcherPermissions =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                register.launch(
                    Intent(
                        requireActivity(),
                        BarcodeScanningActivity::class.java
                    )
                )
            }
        }
    private val handler = Handler(Looper.getMainLooper())
    private val searchState = MutableStateFlow<String>("")


    /**
     * Binds views, then starts the spinner and the scan; loadIng has to come before startAnimation
     * because animationSet is null until it runs.
     */
    override fun initView(view: View) {
        viewModel = initViewModel(TagViewModel::class.java)
        initToolBar(view)
        tagSwipeRefreshLayout = view.findViewById(R.id.tag_swipeRefreshLayout)
        tagDevicesRecyclerView = view.findViewById(R.id.tag_devices_recyclerView)
        listContentView = view.findViewById(R.id.list_contentView)
        listEmptyView = view.findViewById(R.id.list_empty_view)
        scaningView = view.findViewById(R.id.iv_ing)
        tvIng = view.findViewById(R.id.tv_ing)
        includeSearchScan = view.findViewById(R.id.searchlayout)
        etSearchInput = includeSearchScan.findViewById(R.id.et_search_input)
        ivSearchScan = includeSearchScan.findViewById(R.id.iv_search_scan)
        searchInputCleanBtn = includeSearchScan.findViewById(R.id.search_input_clean_btn)
        // initSearch sets the hint again a few steps later, so the hint that ends up shown is the
        // search_mac text.
        etSearchInput.hint = getString(StringRes2.scan_or_type_label_mac)
        loadIng()
        scaningView.startAnimation(animationSet)
        initSearch()
        initRecycleView(view)
        startScan()
        // Sends whatever is selected now, looked up in the latest snapshot.
        binding.btnLabel.setOnClickListener {
            addBatch(getSelectData())
        }
        binding.searchlayout.llSelect.setOnClickListener {
            selectAll()
        }
    }

    /**
     * The first tap appends every MAC in allScanList that is not already chosen; the second tap
     * clears all choices. Example: snapshot A, B, C with [B] chosen becomes [B, A, C].
     */
    private fun selectAll() {
        if (selectAll == false) {
            selectAll = true
            binding.searchlayout.imgSelect.setBackground(
                ContextCompat.getDrawable(
                    requireActivity(),
                    DrawableRes2.vector_drawable_cb2_s
                )
            )
            for (item in allScanList) {
                var key: String = item.macAddress
                var isSelect = false
                for (item in selectorIDs) {
                    if (item == key) {
                        isSelect = true
                    }
                }
                if (isSelect == true) {
                } else if (isSelect == false) {
                    selectorIDs.add(key)
                }
            }
        } else {
            selectAll = false
            binding.searchlayout.imgSelect.setBackground(
                ContextCompat.getDrawable(
                    requireActivity(),
                    DrawableRes2.vector_drawable_cb2_n
                )
            )
            selectorIDs.clear()
        }
        // The submit button is shown only while at least one tag is chosen.
        if (selectorIDs.size > 0) {
            binding.btnLabel.visibility = View.VISIBLE
        } else {
            binding.btnLabel.visibility = View.GONE
        }
        listAdapter.resetListSlector(selectorIDs)
    }

    /**
     * Toggles one MAC: an existing entry is removed, a missing one is appended, and the adapter
     * gets the new list.
     */
    private fun select(key: String) {
        var isSelect = false
        for (item in selectorIDs) {
            if (item == key) {
                isSelect = true
            }
        }
        if (isSelect == true) {
            selectorIDs.remove(key)
        } else if (isSelect == false) {
            selectorIDs.add(key)
        }
        if (selectorIDs.size > 0) {
            binding.btnLabel.visibility = View.VISIBLE
        } else {
            binding.btnLabel.visibility = View.GONE
        }
        listAdapter.resetListSlector(selectorIDs)
    }

    private fun initRecycleView(view: View) {
        // A row tap toggles that tag's selection by its MAC; the position is not used.
        listAdapter.itemClickListener = object : OnItemClickListener<TagModule> {
            override fun onItemClick(view: View, position: Int, data: TagModule) {
                select(data.macAddress)
            }
        }
        setRecyclerView(
            tagDevicesRecyclerView,
            listAdapter,
            itemDecoration = LinearItemDecoration(1f, com.melrelix.esl.common.tag.R.color.fg_background)
        )
        tagSwipeRefreshLayout.setOnRefreshListener(this)
    }

    private fun onItemClick(position: Int, data: TagModule) {
    }


    /**
     * Each edit stops the scan, which freezes allScanList, then restarts a one-second wait; typing
     * "AB" and then "ABC" within a second filters only once, for "ABC".
     */
    private val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            cancelScan()
            searchInputCleanBtn.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            if ((delayRun != null) == true) {
                stopDelayRun()
            }
            startDelayRun(1000)
        }
    }

    /**
     * The search field gets the watcher here, and the scan icon asks for camera permission before
     * opening the barcode screen.
     */
    private fun initSearch() {
        etSearchInput.hint = getString(StringRes2.search_mac)
        etSearchInput.addTextChangedListener(watcher)
        ivSearchScan.setOnClickListener(ClickProxy {
            launcherPermissions.launch(Manifest.permission.CAMERA)
        })
        // Clearing the text also fires the watcher, so the full snapshot comes back after one
        // second.
        searchInputCleanBtn.setOnClickListener(ClickProxy {
            etSearchInput.setText("")
            KeyboardUtils.hideSoftInput(etSearchInput)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        oneTagCount = 0
        scaningView.clearAnimation()
    }

    /**
     * cancelScan runs first so pending runnables are removed and only one poll chain stays active;
     * the refresh spinner is hidden straight away instead of waiting for results.
     */
    override fun onRefresh() {
        cancelScan()
        startScan()
        tagSwipeRefreshLayout.isRefreshing = false
    }

    /**
     * Stops polling and any pending search pass; allScanList keeps the last snapshot for later
     * filtering.
     */
    private fun cancelScan() {
        scanning = false;
        scaningView.clearAnimation()
        scaningView.visibility = View.GONE
        tvIng.visibility = View.GONE
        stopDelayRun()
        stopFindOneTagOverTimeTimer()
    }

    private var findOneTagRunnable: Runnable? = null
    /**
     * The first poll runs one second after the start; earlier results stay visible until then.
     */
    private fun startScan() {
        scanning = true;
        tvIng.visibility = View.VISIBLE
        scaningView.visibility = View.VISIBLE
        scaningView.startAnimation(animationSet)
        oneTagCount = 0
        GlobalScanDeviceUtil.restartScan()
        startFindOneTagOverTimeTimer(1000)
    }

    /**
     * Each tick adds one to oneTagCount and posts itself again after 1000 ms. Ticks 1–30 rebind
     * the list and tick 31 ends the scan, which gives about 30 seconds of updates. Both calls
     * shown here pass 1000.
     */
    private fun startFindOneTagOverTimeTimer(delayMillis: Long = 30000) {
        findOneTagRunnable = Runnable {
            oneTagCount++
            if (oneTagCount > 30) {
                stopFindOneTagOverTimeTimer()
                oneTagCount = 0
                cancelScan()
            } else {
                // Copies the map values into a new list, so the scanner's later changes to its map
                // do not show up in allScanList.
                listBindData(ArrayList(GlobalScanDeviceUtil.mScanDeviceMap.values))
                startFindOneTagOverTimeTimer(1000)
            }
        }
        findOneTagRunnable?.let { mainThreadHandler.postDelayed(it, delayMillis) }
    }

    /**
     * Does nothing while no poll runnable has been created.
     */
    private fun stopFindOneTagOverTimeTimer() {
        if (findOneTagRunnable == null) {
            return
        }
        mainThreadHandler.removeCallbacks(findOneTagRunnable!!);
    }

    /**
     * Filters the frozen snapshot: a case-insensitive substring match against the MAC, both as
     * given and with colons removed. Example: "a1b2" matches "A1:B2:…" through the colon-free
     * form, and "a1:b2" matches the plain form. Blank text shows every tag.
     */
    private fun startDelayRun(delayMillis: Long = 30000) {
        delayRun = Runnable {
            eLog(this, "delayRun")
            if (!scanning) {
                // The old list is emptied first; when a search term is present, filterList then
                // points to a new list object.
                filterList.clear()
                val editable = etSearchInput.text
                val key = editable.toString().trim()
                val isNullOrEmpty = TextUtils.isEmpty(key)
                if (!isNullOrEmpty) {
                    val list = allScanList.filter {
                        key.lowercase() in it.macAddress.lowercase() ||
                                key.lowercase() in it.macAddress.lowercase().replace(":", "")
                    }
                    filterList = ArrayList(list)
                } else {
                    for (item in allScanList) {
                        filterList.add(item)
                    }
                }
                // Sorts by RSSI descending, since o2 minus o1 puts −40 before −70.
                Collections.sort(filterList) { o1, o2 -> o2.rssi - o1.rssi }
                listAdapter.updateData(filterList)
                // An empty result hides the RecyclerView entirely rather than showing empty rows.
                tagDevicesRecyclerView.visibility =
                    if (filterList.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        delayRun?.let { mainThreadHandler.postDelayed(it, delayMillis) }
    }

    private fun stopDelayRun() {
        delayRun?.let { mainThreadHandler.removeCallbacks(it) }
    }


    /**
     * Takes a fresh snapshot and applies the same MAC filter as the search pass, so polling keeps
     * the current search text in effect while the scan runs.
     */
    private fun listBindData(dataList: ArrayList<TagModule>) {
        // The previous list object is emptied before the field is pointed at the new one.
        allScanList.clear()
        allScanList = dataList
        filterList.clear()
        val editable = etSearchInput.text
        val key = editable.toString().trim()
        for (item in allScanList) {
            val isNullOrEmpty = TextUtils.isEmpty(key)
            if (!isNullOrEmpty) {
                if (key.lowercase() in item.macAddress.lowercase() ||
                    key.lowercase() in item.macAddress.lowercase().replace(":", "")
                ) {
                    filterList.add(item)
                }
            } else {
                filterList.add(item)
            }
        }
        Collections.sort(filterList) { o1, o2 -> o2.rssi - o1.rssi }
        listAdapter.updateData(filterList)
        tagDevicesRecyclerView.visibility = if (filterList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Builds the spinner: a 0–359° turn around the view's centre, one second per turn, repeating
     * without end, with a linear interpolator so the speed stays constant.
     */
    private fun loadIng() {
        animationSet = AnimationSet(true)
        val rotateAnimation: Animation = RotateAnimation(
            0f, 359f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.startOffset = 0
        rotateAnimation.duration = 1000
        val lin = LinearInterpolator()
        animationSet!!.interpolator = lin
        animationSet!!.addAnimation(rotateAnimation)
    }

    interface onClickListener {
        fun onclick(mac: String, screenId: String, isDoubleSide1: Boolean, firmwareVersion1: String?)
        fun onclickScan()
    }

    /**
     * Each MAC is lowercased and converted with MacFormatUtils.macAddressToMac before sending. The
     * loading dialog brackets the suspend call on the main dispatcher, and only code 200 is
     * handled; any other code or a null result just closes the loading dialog.
     */
    private fun addBatch(list: ArrayList<TagModule>) {
        val selectList = ArrayList<String>()
        for (item in list) {
            val device = item.macAddress.lowercase()
            selectList.add(MacFormatUtils.macAddressToMac(device))
        }
        val newList = selectList
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val ret = viewModel.addTagByBatch(newList)
            dismissLoadingDialog()
            when (ret?.code) {
                200 -> {
                    binding.btnLabel.visibility = View.GONE
                    // Clears the selection by assigning a new empty list, which is then passed to
                    // the adapter.
                    selectorIDs = arrayListOf<String>()
                    listAdapter.resetListSlector(selectorIDs)
                    //刷新标签列表
                    EventBus.getDefault().post(RefreshTagListEvent())
                    // Reads the reply as a MAC-to-status map. Values equal to either success
                    // literal count as successes and all other values as failures; a null map
                    // leaves both lists empty.
                    val listMap = ret?.data as Map<String, String>?
                    val successList: ArrayList<String> = ArrayList<String>()
                    val failList: ArrayList<String> = ArrayList<String>()
                    if ((listMap != null) == true) {
                        for ((key, value) in listMap) {
                            if (!value.equals("成功") && !value.equals("success")) {
                                failList.add(key)
                            } else {
                                successList.add(key)
                            }
                        }
                    }
                    showDiaglog(failList, successList)
                }
            }
        }
    }

    /**
     * Shows the success and failure counts in a dialog the user cannot cancel. The failed MACs go
     * in a scroll area whose height steps with the failure count: up to 2 gives 30dp, 3–4 gives
     * 60dp and more gives 90dp, so 5 failures scroll inside 90dp. With no failures the area is
     * hidden.
     */
    private fun showDiaglog(failList: ArrayList<String>, successList: ArrayList<String>) {
        CustomDialog.show(object :
            OnBindView<CustomDialog?>(com.melrelix.esl.component.tag.gomeeting.R.layout.tag_layout_batch_add_view) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val successTv: TextView = dialog!!.customView.findViewById(R.id.tv_success)
                val failTv: TextView = dialog.customView.findViewById(R.id.tv_fail)
                val labelsRv: LabelsView = dialog.customView.findViewById(R.id.labels)
                val scrollview: ScrollView = dialog.customView.findViewById(R.id.scrollView)
                val successTvString: String =
                    this@ScanTagDeviceListFragment.resources.getString(StringRes2.batch_add_success)
                        .format(successList.size)
                val failTvString: String =
                    this@ScanTagDeviceListFragment.resources.getString(StringRes2.batch_add_fail)
                        .format(failList.size)
                successTv.text = successTvString
                failTv.text = failTvString
                if (failList.size == 0) {
                    labelsRv.visibility = View.GONE
                    scrollview.visibility = View.GONE
                } else {
                    scrollview.visibility = View.VISIBLE
                    if (failList.size <= 2) {
                        val params: ViewGroup.LayoutParams = scrollview.layoutParams
                        params.height = QMUIDisplayHelper.dpToPx(30)
                        scrollview.layoutParams = params
                    } else if (failList.size <= 4) {
                        val params: ViewGroup.LayoutParams = scrollview.layoutParams
                        params.height = QMUIDisplayHelper.dpToPx(60)
                        scrollview.layoutParams = params
                    } else {
                        val params: ViewGroup.LayoutParams = scrollview.layoutParams
                        params.height = QMUIDisplayHelper.dpToPx(90)
                        scrollview.layoutParams = params
                    }
                    labelsRv.visibility = View.VISIBLE
                    labelsRv.setLabels(failList)
                    labelsRv.setSelectType(LabelsView.SelectType.NONE);
                }
                // The confirm button closes the dialog and leaves this screen.
                dialog.customView?.findViewById<TextView>(R.id.tv_set2)!!.setOnClickListener {
                    dialog.dismiss()
                    navigateUp()
                }
            }
        }).setCancelable(false)
            .setMaskColor(resources.getColor(com.melrelix.esl.common.tag.R.color.black30))
    }

    /**
     * Output order follows selectorIDs. A chosen MAC that is absent from the current snapshot is
     * dropped, and snapshot entries with an empty MAC are never matched.
     */
    private fun getSelectData(): ArrayList<TagModule> {
        val selectData = ArrayList<TagModule>()
        val list = allScanList
        for (item in selectorIDs) {
            for (sub in list) {
                val mac = sub.macAddress
                if (!TextUtils.isEmpty(mac)) {
                    val isSelected = mac.equals(item)
                    if (isSelected) {
                        selectData.add(sub)
                    }
                }
            }
        }
        return selectData

    }

    /**
     * Asks the BLE manager to disconnect the tag held in clickTagModule and does nothing while it
     * is null.
     */
    private fun disConnectTag() {
        if (clickTagModule != null) {
            MTTagBleManager.getInstance().disConnect(clickTagModule?.macAddress)
        }
    }

}
