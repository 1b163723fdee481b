/*
 * Shows a paged, searchable list of data records and lets the user reload, add, delete, edit and
 * batch-update them. Each reload first fetches the dynamic field definitions and only then
 * requests paged rows filtered by the trimmed search text, feeding them into the list adapter.
 * Selection is kept as a list of record ids, and that list drives the update button, select-all
 * and the batch step. The batch step queries the tags bound to each selected record, collects
 * their MACs and opens a batch task dialog. The edit panel works on a copied record, shows its
 * editable fields, uploads images into it and saves it after validation. EventBus refresh events,
 * activity results and tab visibility changes all funnel into onRefresh.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.luck.picture.lib.entity.LocalMedia
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.picselect.PictureSelectUtil
import com.melrelix.common.util.InputMethodUtil
import com.melrelix.common.util.LinearItemDecoration
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog
import com.melrelix.common.util.setRecyclerView
import com.melrelix.common.util.startBleSafelyWithDefaultDialog
import com.melrelix.common.util.startCameraSafelyWithDefaultDialog
import com.melrelix.common.util.startImageSafelyWithDefaultDialog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.ble.DeviceViewModel
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import com.melrelix.esl.common.entity.BrowImageEvent
import com.melrelix.esl.common.entity.ControlBottomVisiableEvent
import com.melrelix.esl.common.entity.DeleteImageEvent
import com.melrelix.esl.common.entity.RefreshDataListEvent
import com.melrelix.esl.common.entity.RefreshTagListEvent
import com.melrelix.esl.common.entity.SelectImageEvent
import com.melrelix.esl.common.entity.StartGlobalScanEvent
import com.melrelix.esl.common.field_value_error_dialog.FieldValueErrorDialogFragment
import com.melrelix.esl.common.interface11.ActivityResultReceiver
import com.melrelix.esl.common.ui.DiaglogBatchTaskFragment
import com.melrelix.esl.common.util.BatchTaskLogic
import com.melrelix.esl.common.vm.DataViewModel
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.common.vm.TaskModel
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.component.data.gomeeting.adapter.DataListAdapter
import com.melrelix.esl.component.data.gomeeting.adapter.TagBindDataFieldEditableAdapter
import com.melrelix.esl.component.data.gomeeting.databinding.DataFragmentDoorDataListBinding
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.FieldItemShow
import com.melrelix.esl.network.response.FileImage
import com.melrelix.esl.network.response.TaskBrushStatus
import com.melrelix.esl.network.response.TaskDetailItemData
import com.melrelix.esl.scan.BarcodeScanningActivity
import com.valnora.esl.tagble_v3.utils.LogUtil
import app.resource.StringResourceIds
import resources.DrawableRes2
import resources.StringRes2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the swipe refresh listener so a pull gesture calls onRefresh. Implements
 * ActivityResultReceiver so a result for request 1005 from the add-data screen triggers a reload.
 */
class DoorDataListFragment :
    MyBaseTagFragment(R.layout.data_fragment_door_data_list),
    SwipeRefreshLayout.OnRefreshListener, ActivityResultReceiver {

    private val binding by FragmentBindingDelegate(DataFragmentDoorDataListBinding::class.java)

    /**
     * Assigned in initView, so reading it before the view is created throws.
     */
    lateinit var viewModel: DataViewModel
    private lateinit var tagViewModel: TagViewModel
    private lateinit var taskViewModel: TaskModel
    private lateinit var deviceVM: DeviceViewModel
    private lateinit var searchInputCleanBtn: ImageView
    private lateinit var rvField: RecyclerView
    /**
     * Null until the first successful field fetch. The add-data button refuses to open while it is
     * null.
     */
    private var fieldDataList: List<FieldItem>? = null
    /**
     * Becomes true in initView. Until then onRefresh, getData and setEditGone return at once, so
     * events that arrive before the view exists do nothing.
     */
    private var isload = false
    val listAdapter = DataListAdapter()
    /**
     * Holds whether the last bulk action was select-all. seleteAll combines it with a count check
     * to decide which way to toggle.
     */
    private var selectAll = false
    /**
     * Copy of the record shown in the edit panel. edit sets it, image add and delete change its
     * entries, and save sends it with !!. The panel therefore has to be opened through edit before
     * saving.
     */
    private var goodsA: DataItemData? = null
    /**
     * Main-thread handler used for the search debounce and the batch query counting. onDestroyView
     * removes all its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Values of the "id"/"ID" entries of the selected records. It is handed to the adapter after
     * every change so the checkmarks are redrawn.
     */
    private val selectorIDs = ArrayList<String>()
    /**
     * Set when a refresh event arrives while the tab is hidden. It is consumed, and cleared, in
     * setUserVisibleHint.
     */
    private var needRefreshWhenVisible = false

    // Job of the running list query
    private var searchJob: Job? = null

    /**
     * EventBus delivers this on the main thread. It always cancels the running query and clears
     * the selection at once, but reloads only when the fragment is both user-visible and shown;
     * otherwise the reload waits for the tab switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDataListEvent(refreshTagListEvent: RefreshDataListEvent) {
        eLog(this, "refreshTagListEvent userVisibleHint=" + userVisibleHint + " isVisible=" + isVisible)
        prepareRefreshUI()
        
        // Check if Fragment is visible to user
        if (userVisibleHint && isVisible) {
            performRefresh()
        } else {
            // If Fragment is not visible, mark pending refresh, complete refresh when switching to this Tab
            eLog(this, "Fragment not visible to user, defer refresh")
            needRefreshWhenVisible = true
        }
    }

    /**
     * Posting to rvList runs onRefresh after the current message, once the list view can take
     * updates. It does nothing once the fragment is detached or its view is gone, because binding
     * would fail.
     */
    private fun performRefresh() {
        if (!isAdded || view == null) return
        
        binding.rvList.post {
            onRefresh()
        }
    }
    
    /**
     * Gives the adapter a new empty list rather than selectorIDs, after clearing selectorIDs
     * itself.
     */
    private fun prepareRefreshUI() {
        if (!isAdded || view == null) return
        
        searchJob?.cancel()
        selectorIDs.clear()
        listAdapter.resetListSlector(ArrayList())
    }

    /**
     * Clears the selection first, then on an IO coroutine empties the list and fetches the field
     * definitions. Rows are requested only if that fetch succeeded, so listAdapter.fieldDataList
     * is set before any row arrives. This outer coroutine is separate from searchJob.
     */
    override fun onRefresh() {
        if (!isload) return
        selectorIDs.clear()
        listAdapter.resetListSlector(selectorIDs)
        lifecycleScope.launch(Dispatchers.IO) {
            // Clear the old list first
            listAdapter.submitData(PagingData.empty())
            val b = getDynamicFieldResult()
            if (b) {
                getData()
            }
        }
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it goes away with the view. When the edit
     * panel is open, the first back press closes it and a second one navigates up.
     */
    override fun addBackPressedCallback() {
        //add back logic
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    //close edit panel
                    if (binding.llEdit.visibility == View.VISIBLE) {
                        setEditGone()
                    } else {
                        navigateUp()
                    }
                }
            },
        )
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        isload = true
        viewModel = initViewModel(DataViewModel::class.java)
        tagViewModel = initViewModel(TagViewModel::class.java)
        taskViewModel = initViewModel(TaskModel::class.java)
        deviceVM = initViewModel(DeviceViewModel::class.java)
        view.findViewById<TextView>(R.id.tv_title).text = getString(StringRes2.brush_data_list)

        //set back button
        setToolbarReturnIcon()
        val tvRight = view.findViewById<TextView>(com.melrelix.common.R.id.tv_title_right)
        tvRight.visibility = View.VISIBLE
        tvRight.text = getString(StringRes2.add_data)
        tvRight.setOnClickListener(
            ClickProxy {
                // Adding data needs the field definitions to build its form, so without them only
                // a toast is shown.
                if (fieldDataList == null) {
                    ToastUtil.showToast(getString(StringRes2.find_no_data))
                    return@ClickProxy
                }
                val bundle = Bundle()
                // The cast requires result.items to be an ArrayList at runtime.
                bundle.putParcelableArrayList("list", fieldDataList as ArrayList<FieldItem>)
                bundle.putBoolean("needBatch", true)
                // Request code 1005 is matched in onActivityResultReceived, which reloads the
                // list.
                navigateForResult("/GoMeeting_data/dataAdd", bundle, 1005)
            },
        )

        // set search box UI
        searchInputCleanBtn = binding.includeSearchScanData.searchInputCleanBtn
        searchInputCleanBtn.setOnClickListener(
            ClickProxy {
                // Clearing the text goes through the watcher, which hides this button and
                // schedules a debounced reload of the full list.
                binding.includeSearchScanData.etSearchInput.setText("")

            },
        )
        binding.btnUpdateLabel.setOnClickListener {
            // This button is visible only while at least one record is selected.
            askBLEPermission()
        }
        binding.srlData.setOnRefreshListener(this)
        listAdapter.itemClickListener =
            object : OnItemClickListener<DataItemData> {

                override fun onItemClick(
                    view: View,
                    position: Int,
                    bean: DataItemData,
                ) {
                    // The tapped record is passed to the next screen through
                    // ConstantData.itemData, because clickItem sends an empty bundle. edit()
                    // resets it to null.
                    ConstantData.itemData = bean
                    InputMethodUtil.hiddenSoftInput(requireActivity())
                    clickItem(bean)
                }
            }
        listAdapter.deleteListener =
            object : OnItemClickListener<DataItemData> {

                override fun onItemClick(
                    view1: View,
                    position: Int,
                    bean: DataItemData,
                ) {
                    //delete dialog
                    InputMethodUtil.hiddenSoftInput(requireActivity())
                    // delete runs only from the confirm button's callback.
                    showMessageDialog(
                        getString(StringRes2.tip).toString(),
                        getString(StringRes2.delete_ask).toString(),
                        getString(StringResourceIds.ok),
                        getString(StringResourceIds.cancel),
                        { dialog, v ->
                            delete(bean)
                            false
                        },
                    )
                }
            }

        //  bottom edit click
        listAdapter.editListener =
            object : OnItemClickListener<DataItemData> {

                override fun onItemClick(
                    view: View,
                    position: Int,
                    bean: DataItemData,
                ) {
                    InputMethodUtil.hiddenSoftInput(requireActivity())
                    edit(bean)
                }
            }
        //seleted listener
        listAdapter.selectListener =
            object : OnItemClickListener<DataItemData> {

                override fun onItemClick(
                    view: View,
                    position: Int,
                    bean: DataItemData,
                ) {
                    // Toggles every "id" or "ID" entry in the record. If a record carried both
                    // keys with the same value, say "7", select would add "7" and then remove it,
                    // leaving the record unselected.
                    val dataArray = bean.dataArray
                    for (dataItemType in dataArray) {
                        if ("id" == dataItemType.key || "ID" == dataItemType.key) {
                            select(dataItemType.value)
                        }
                    }
                }
            }
        // hiden eding bar
        binding.rlClose.setOnClickListener {
            setEditGone()
        }
        //SAVE
        binding.btnSave.setOnClickListener {
            save()
        }

        setRecyclerView(binding.rvList, listAdapter,
            itemDecoration = LinearItemDecoration(1f, com.melrelix.esl.common.tag.R.color.white))

        //list state listener
        listAdapter.addLoadStateListener { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading ->
                    {
                        binding.srlData.isRefreshing = false
                        binding.rvList.visibility = View.GONE
                    }

                is LoadState.NotLoading -> {

                    //check empty list or not
                    binding.rvList.visibility = View.VISIBLE
                    showEmptyList(listAdapter.itemCount == 0)
                }

                else -> Unit
            }
        }

        binding.includeSearchScanData.etSearchInput
            .setHint(
                getString(StringRes2.search_brush_data),
            )
        //  add text listener
        binding.includeSearchScanData.etSearchInput.addTextChangedListener(
            watcher,
        )

        //click scan
        view.findViewById<ImageView>(R.id.iv_search_scan).setOnClickListener(
            ClickProxy {
                clickScan()
            },
        )
        //select all
        view.findViewById<LinearLayout>(R.id.ll_select).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    seleteAll()
                }
            },
        )
        // The first load starts here, before the field editor list below is set up.
        onRefresh()
        // The field editor list uses adapter, which is initialized with the fragment instance and
        // is therefore ready even though it is declared further down.
        rvField = setRecyclerView(view, R.id.rv_field, adapter,
            itemDecoration = LinearItemDecoration(0f, com.melrelix.esl.common.tag.R.color.white))

        // Replaces the layout manager so the field list cannot scroll vertically on its own.
        rvField.layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        updateFieldDataList()
    }

    private fun updateFieldDataList() {
        lifecycleScope.launch(Dispatchers.IO) {
            tagViewModel.updateFieldDataList()
        }
    }

    /**
     * Toggles one id. Example: with selectorIDs ["7"], select("7") removes it, the size becomes 0
     * and the update button is hidden; select("9") would add it and show the button.
     */
    private fun select(id: String) {
        var isExsit = false
        for (selectId in selectorIDs) {
            if (selectId == id) {
                isExsit = true
            }
        }
        if (isExsit) {
            //do delete
            selectorIDs.remove(id)
        } else if (!isExsit) {
            //add
            selectorIDs.add(id)
        }
        if (selectorIDs.size > 0) {
            binding.btnUpdateLabel.visibility = View.VISIBLE
        } else {
            binding.btnUpdateLabel.visibility = View.GONE
        }
        listAdapter.resetListSlector(selectorIDs)
    }

    /**
     * Runs on the IO coroutine started by onRefresh. When the code is not 200, it shows the server
     * message, or a generic failure text if that is empty, and returns false. The earlier field
     * lists stay unchanged in that case. On success the same items go to the adapter, to
     * ConstantData (read by isImage) and to this fragment.
     */
    private suspend fun getDynamicFieldResult(): Boolean {
        val result = viewModel.getDynamicField()
        if (result.code != 200) {
            ToastUtil.showToast(if (!TextUtils.isEmpty(result.msg)) result.msg else getString(StringResourceIds.net_request_failed))
            return false
        }
        listAdapter.fieldDataList = result.items
        ConstantData.fieldDataList = result.items
        fieldDataList = result.items
        return true
    }

    /**
     * Cancelling the previous job means only the newest query feeds the adapter. collectLatest
     * also drops an older PagingData emission as soon as a newer one arrives from the same flow.
     */
    private fun getData() {
        if (!isload) return
        LogUtil.e("", "onRefresh")
        searchJob?.cancel()
        searchJob =
            lifecycleScope.launch(Dispatchers.IO) {
                val key = binding.includeSearchScanData.etSearchInput.text.toString().trim()
                val data = viewModel.listDataPagers(key)
                data
                    .collectLatest { pagingData ->
                        listAdapter.submitData(pagingData)
                    }
            }
    }

    /**
     * Public entry point that reloads the list after a record is added.
     */
    fun addDataSuccess() {
        //add dat success refresh
        onRefresh()
    }

    //hide the edit panel
    fun setEditGone() {
        if (isload) {
            binding.llEdit.visibility = View.GONE
            EventBus.getDefault().post(ControlBottomVisiableEvent(true))
        }
    }

    /**
     * Sends one delete request for each "id"/"ID" entry and always toasts the server message. Only
     * msgCode 200 triggers the list reload and the tag list refresh event.
     */
    private fun delete(bean: DataItemData) {
        lifecycleScope.launch {
            val dataArray = bean.dataArray
            for (dataItemType in dataArray) {
                if ("id" == dataItemType.key || "ID" == dataItemType.key) {
                    val id = dataItemType.value
                    val m = viewModel.deleteData(id)
                    ToastUtil.showToast(m.msg)
                    if (m.msgCode == 200) {
                        //refresh list
                        onRefresh()
                        //refresh label list
                        EventBus.getDefault().post(RefreshTagListEvent())
                    }
                }
            }
        }
    }

    /**
     * The camera permission has to be granted before the scanner activity opens.
     */
    private fun clickScan() {
        startCameraSafelyWithDefaultDialog {
            goScan()
        }
    }

    private val watcher: TextWatcher =object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
        }

        // Removing the pending delayRun before posting it again means only the last edit within
        // 1000 ms triggers a reload. Example: typing "abc" at 0, 200 and 400 ms gives one refresh
        // at 1400 ms.
        override fun afterTextChanged(s: Editable?) {
            searchInputCleanBtn.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            handler.removeCallbacks(delayRun)
            handler.postDelayed(delayRun, 1000)
        }
    }

    private val delayRun =
        Runnable {
            onRefresh()
        }

    /**
     * Once the BLE permission is granted, it posts StartGlobalScanEvent and starts the batch query
     * for the current selection.
     */
    fun askBLEPermission() {
        //start scanning and batch refresh the selected data
        startBleSafelyWithDefaultDialog {
            EventBus.getDefault().post(StartGlobalScanEvent())
            batchTask()
        }
    }

    // batch update data
    private var batchTaskLogic: BatchTaskLogic? = null
    /**
     * Resets the shared MAC list and counters before starting a new round. queryAllCount is the
     * number of selected records found in the current list, and each record gets its own tag
     * query.
     */
    private fun batchTask() {
        // show loading dialog and bulk refresh goods
        showLoadingDialog()
        macList.clear()
        queryAllCount = 0
        queryCount = 0
        val list = getSelectData()
        queryAllCount = list.size
        for (dataItemData in list) {
            queryTagForData(dataItemData)
        }
    }

    /**
     * The output follows the order of selectorIDs, and only records in the current snapshot are
     * returned. Each record is matched by the last "id"/"ID" entry, while select toggles every
     * such entry. Example: a record with entries id=3 and ID=5 matches only selection "5".
     */
    private fun getSelectData(): ArrayList<DataItemData> {
        val currentList = listAdapter.snapshot().items
        val resultList = ArrayList<DataItemData>()

        for (selectId in selectorIDs) {
            for (dataItemData in currentList) {
                val dataArray = dataItemData.dataArray

                // add isEmpty check
                val id = dataArray?.findLast { it.key == "id" || it.key == "ID" }?.value

                if (!id.isNullOrEmpty() && id == selectId) {
                    resultList.add(dataItemData)
                }
            }
        }
        return resultList
    }

    /**
     * macList and the two counters are shared by batchTask, queryTagForData and queryRunnable, and
     * are touched only on the main thread.
     */
    private var macList = ArrayList<String>()
    private var queryAllCount = 0
    private var queryCount = 0
    /**
     * Each finished query posts this runnable after 1000 ms. Every run counts one query, and when
     * the count reaches the total the dialog opens. Example: with 3 selected records, the third
     * run opens the dialog with all MACs collected so far.
     */
    private val queryRunnable =
        Runnable {
            queryCount++
            if (queryCount >= queryAllCount) {
                LogUtil.e("总共要刷图的数量=$macList")
                startBrushWithDiaglog()
            }
        }

    /**
     * Runs on Main, so macList and the counters are changed only on the main thread. A failed
     * query still posts queryRunnable, so the count can reach the total; that record simply adds
     * no MACs.
     */
    private fun queryTagForData(itemData: DataItemData) {
        lifecycleScope.launch(Dispatchers.Main) {
            val result = viewModel.queryTagForData(itemData)
            if (result.code != 200) {
                handler.postDelayed(queryRunnable, 1000)
            } else {
                val list = result.data
                if (list != null && list.isNotEmpty()) {
                    for (m in list) {
                        macList.add(m.mac)
                    }
                }
                handler.postDelayed(queryRunnable, 1000)
            }
        }
    }

    /**
     * Turns each collected MAC into a TaskDetailItemData with the current store id and fixed
     * values for the other fields, then hands the list to the batch dialog. When the dialog
     * reports a result, the list is reloaded, the tag list is told to refresh and the selection is
     * cleared.
     */
    private fun startBrushWithDiaglog() {
        dismissLoadingDialog()
        if (macList.size == 0) {
            ToastUtil.showToast(getString(StringRes2.completed))
            return
        }
        val list = ArrayList<TaskDetailItemData>()
        for (mac in macList) {
            list.add(TaskDetailItemData("", 0L, BaseApplication.storeId, 0, "", mac, "", true, ""))
        }
        //show dialog
        if (list.size == 0) {
            dismissLoadingDialog()
            ToastUtil.showToast(getString(StringRes2.please_select_a_label))
            return
        }
        val dialogFragment = DiaglogBatchTaskFragment(list, false)
        // register listener
        dialogFragment.setListener(
            object : DiaglogBatchTaskFragment.onClickListener {
                override fun onResult() {
                    onRefresh()
                    //刷新下标签列表
                    EventBus.getDefault().post(RefreshTagListEvent())
                    selectAll(false)
                }
            },
        )

        dialogFragment.show(childFragmentManager, "")
    }

    private val tasksList = ArrayList<TaskBrushStatus>()
    /**
     * Builds one TaskBrushStatus per MAC with the current store id and runs BatchTaskLogic, which
     * reports through connectListener.
     */
    private fun startBrush() {
        if (macList.size == 0) {
            dismissLoadingDialog()
            ToastUtil.showToast(getString(StringRes2.completed))
            return
        }
        tasksList.clear()
        for (mac in macList) {
            tasksList.add(
                TaskBrushStatus(
                    mac,
                    1,
                    "未扫描到设备",
                    false,
                    0,
                    BaseApplication.storeId,
                    "",
                    "",
                    false,
                ),
            )
        }
        batchTaskLogic = BatchTaskLogic(this, tagViewModel, deviceVM, tasksList, false)
        batchTaskLogic?.setListener(connectListener)
        batchTaskLogic?.startTask()
    }

    /**
     * onUpdate ignores progress. onFinish hides the loading dialog, shows a success toast and
     * restarts the global BLE scan.
     */
    private val connectListener =
        object : BatchTaskLogic.oResultListener {
            override fun onUpdate(list: ArrayList<TaskBrushStatus>) {
            }

            override fun onFinish() {
                dismissLoadingDialog()
                val msg = getString(StringRes2.transfer_update_success)
                ToastUtil.showToast(msg)
                GlobalScanDeviceUtil.restartScan()
            }
        }

    /**
     * Request code 8000 is matched in onActivityResult.
     */
    private fun goScan() {
        val intent = Intent(requireActivity(), BarcodeScanningActivity::class.java)
        startActivityForResult(intent, 8000)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is accepted when it is OK or whenever data is present. A missing extra
        // becomes "", which clears the search box and reloads the full list.
        if (requestCode == 8000 && (resultCode == Activity.RESULT_OK || data != null)) {
            var value = ""
            if (data != null) {
                value = data.getStringExtra("KEY_SCAN_RESULT_VALUE") ?: ""
            }
            binding.includeSearchScanData.etSearchInput.setText(value)
            onRefresh()
        }
    }

    /**
     * Only request 1005, the add-data screen, causes a reload.
     */
    override fun onActivityResultReceived(
        requestCode: Int,
        resultBundle: Bundle,
    ) {
        eLog(this, "onActivityResultReceived requestCode=" + requestCode)
        if (requestCode == 1005) {
            eLog(this, "刷新")
            onRefresh()
        }
    }

    /**
     * The empty view and the list are always shown the other way round from each other.
     */
    private fun showEmptyList(isShow: Boolean) {
        eLog(this, "showEmptyList isShow?" + isShow)
        if (isShow) {
            binding.flEmpty.visibility = View.VISIBLE
            binding.rvList.visibility = View.GONE
        } else {
            binding.flEmpty.visibility = View.GONE
            binding.rvList.visibility = View.VISIBLE
        }
    }

    /**
     * The record itself reaches the update screen through ConstantData.itemData, set by the item
     * click listener.
     */
    private fun clickItem(data: DataItemData) {
        //show data info
        navigate("/GoMeeting_data/DoorDataUpdate", bundleOf())
    }

    /**
     * Set by updateDataId. When a record has several "id"/"ID" entries, the last one wins.
     */
    private var dataId: String? = null

    private fun updateDataId(itemData: DataItemData) {
        val dataArray = itemData.dataArray
        for (dataItemType in dataArray) {
            if ("id" == dataItemType.key || "ID" == dataItemType.key) {
                dataId = dataItemType.value
            }
        }
    }

    // whether the field with this id holds an image (column data type 6)
    private fun isImage(key: String): Boolean {
        // Returns false while the field definitions have not been loaded.
        val fields = ConstantData.fieldDataList ?: return false
        for (item in fields) {
            if (item.id == key && item.columnDataType == 6) {
                return true
            }
        }
        return false
    }

    /**
     * Toggle select all
     */
    private fun seleteAll() {
        //now is select all?
        val currentList = listAdapter.snapshot().items
        if (!(selectorIDs.size == currentList.size && selectAll)) {
            selectAll(true)
        } else {
            selectAll(false)
        }
    }

    /**
     * Select all or deselect all
     *
     * @param isSelectAll true to select all, false to clear the selection
     */
    private fun selectAll(isSelectAll: Boolean) {
        // Records with a null dataArray are skipped when selecting all. Both branches update the
        // checkbox drawable and the update button, then hand selectorIDs to the adapter.
        val currentList = listAdapter.snapshot().items
        if (isSelectAll) { //select all
            selectorIDs.clear()
            for (dataItemData in currentList) {
                val dataArray = dataItemData.dataArray
                if (dataArray != null) {
                    for (item in dataArray) {
                        if ("id" == item.key || "ID" == item.key) {
                            selectorIDs.add(item.value)
                        }
                    }
                }
            }
            binding.includeSearchScanData.imgSelect.background =
                resources.getDrawable(DrawableRes2.vector_drawable_cb2_s)
            selectAll = true
        } else {
            // Deselect all
            selectorIDs.clear()
            binding.includeSearchScanData.imgSelect.background =
                resources.getDrawable(DrawableRes2.vector_drawable_cb2_n)
            selectAll = false
        }
        if (selectorIDs.size > 0) {
            binding.btnUpdateLabel.visibility = View.VISIBLE
        } else {
            binding.btnUpdateLabel.visibility = View.GONE
        }
        listAdapter.resetListSlector(selectorIDs)
    }

    /**
     * Undoes the registration done in initView and cancels the running query. It also drops all
     * pending handler work, including the debounced search and any queued batch counting
     * runnables.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        searchJob?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Field editor adapter. The value 2 matches the type checked by the image event handlers
     * below.
     */
    private val adapter = TagBindDataFieldEditableAdapter(2)

    /**
     * Only fields with internalType 0 and a column type of 0, 1, 2, 3, 4, 6, 7 or 11 are shown. A
     * null record or a null field list leaves the adapter untouched.
     */
    private fun updateEditcontent(dataItemData: DataItemData?) {
        //get edit content
        if (dataItemData != null) {
            val list = tagViewModel.getFieldDataList(dataItemData)
            if (list != null) {
                //only these column data types with internalType 0 are editable here
                val showFields = ArrayList<FieldItemShow>()
                for (field in list) {
                    if ((
                            field.fieldAttr.columnDataType == 0 ||
                                field.fieldAttr.columnDataType == 1 ||
                                field.fieldAttr.columnDataType == 2 ||
                                field.fieldAttr.columnDataType == 11 ||
                                field.fieldAttr.columnDataType == 3 ||
                                field.fieldAttr.columnDataType == 4 ||
                                field.fieldAttr.columnDataType == 6 ||
                                field.fieldAttr.columnDataType == 7
                        ) && field.fieldAttr.internalType == 0
                    ) {
                        showFields.add(field)
                    }
                }
                adapter.selectDataFieldList = showFields
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Checks each shown field through its handler. Invalid fields go into
     * ConstantData.errorListData for the error dialog to read, and nothing is saved. Otherwise
     * goodsA's entries are sent, and only msgCode 200 refreshes the tag list, reloads the list and
     * closes the panel. The loading dialog is dismissed on both paths.
     */
    private fun save() {
        InputMethodUtil.hiddenSoftInput(requireActivity())
        showLoadingDialog()
        lifecycleScope.launch {
            //check every field value
            var isValidate = true
            val errorList = ArrayList<FieldItemShow>()
            for (field in adapter.selectDataFieldList) {
                if (!field.handler.isValid(field.fieldValue.value)) {
                    isValidate = false
                    errorList.add(field)
                }
            }
            if (!isValidate) {
                dismissLoadingDialog()
                ConstantData.errorListData = errorList
                val fragment = FieldValueErrorDialogFragment()
                fragment.show(childFragmentManager, "")
                return@launch
            } else {
                val itemData = goodsA!!
                val dataArray = itemData.dataArray
                val model = viewModel.updateDataNoBrush(BaseApplication.storeId, dataArray)
                dismissLoadingDialog()
                ToastUtil.showToast(model.msg)
                if (model.msgCode == 200) {
                    //refresh label list
                    EventBus.getDefault().post(RefreshTagListEvent())
                    //refresh list
                    onRefresh()
                    setEditGone()
                }
            }
        }
    }

    /**
     * Hides the bottom bar and copies each key/value into new DataItemType objects. This way image
     * changes in the panel alter goodsA and not the adapter's record.
     */
    private fun edit(itemData: DataItemData) {
        binding.llEdit.visibility = View.VISIBLE
        EventBus.getDefault().post(ControlBottomVisiableEvent(false))
        //compose new dataItemType
        val list = ArrayList<DataItemType>()
        val dataArray = itemData.dataArray
        for (dataItemType in dataArray) {
            list.add(DataItemType(dataItemType.key, dataItemType.value))
        }
        //update data dataId
        goodsA = DataItemData(list)
        ConstantData.itemData = null
        updateDataId(goodsA!!)
        updateEditcontent(goodsA)
    }

    /**
     * Runs a refresh that was deferred while the tab was hidden. The flag is cleared first, so the
     * refresh runs only once.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        eLog(this, "setUserVisibleHint: $isVisibleToUser")
        // When user switches to this Tab, if there is pending refresh request, execute it now
        if (isVisibleToUser && needRefreshWhenVisible) {
            needRefreshWhenVisible = false
            onRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun browseImage(pictureEvent: BrowImageEvent) {
        // Events whose type is not 2 are ignored.
        if (pictureEvent.type != 2) return
        val photoList = pictureEvent.path
        PictureSelectUtil.browImageEvent(requireContext(), photoList)
    }

    /**
     * Position in adapter.selectDataFieldList of the field waiting for an image. selectImage sets
     * it and updateImageData reads it after the upload.
     */
    private var selectPos = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectImage(event: SelectImageEvent) {
        if (event.type != 2) return
        selectPos = event.position
        startImageSafelyWithDefaultDialog {
            startSelect()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteImage(event: DeleteImageEvent) {
        if (event.type != 2) return
        // The event position indexes the current shown field list. Every goodsA entry with that
        // field's key is emptied, and then the editor is rebuilt. A null goodsA clears nothing.
        val field = adapter.selectDataFieldList[event.position]
        //clear the image value of this field
        for (type in goodsA?.dataArray ?: emptyList()) {
            if (type.key ==
                field.fieldValue.key
            ) {
                type.value = ""
            }
        }
        updateEditcontent(goodsA)
    }

    /**
     * Only the first picked item's compressed path is uploaded. An empty pick or a null path does
     * nothing.
     */
    private fun startSelect() {
        PictureSelectUtil.choose(
            requireContext(),
            object : PictureSelectUtil.onResultListener {
                override fun getPath(photoList: ArrayList<LocalMedia>?) {
                    if (photoList != null && photoList.size != 0) {
                        val oriPath = photoList[0].compressPath
                        LogUtil.e(oriPath)
                        if (oriPath != null) {
                            uploadImage(oriPath)
                        }
                    }
                }
            },
        )
    }

    /**
     * Runs on Main. A null response only dismisses the loading dialog, and a code other than 200
     * shows a toast.
     */
    private fun uploadImage(oriPath: String) {
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val imageData = tagViewModel.uploadSingleImage(oriPath)
            dismissLoadingDialog()
            if (imageData != null) {
                if (imageData.code == 200) {
                    // A missing file entry gives "", and updateImageData then returns without
                    // changes.
                    val fullPath = (imageData.data as FileImage?)?.fullPath ?: ""
                    updateImageData(fullPath)
                } else {
                    ToastUtil.showToast("upload error")
                }
            }
        }
    }

    /**
     * Writes the URL into every goodsA entry with the selected field's key, or appends a new entry
     * when there is none. Example: if "photo" is absent, DataItemType("photo", url) is added, and
     * save then sends it.
     */
    private fun updateImageData(fullPath: String) {
        if (TextUtils.isEmpty(fullPath)) {
            return
        }
        //add data to goods save
        val field = adapter.selectDataFieldList[selectPos]

        //flag to mark exsit in source data
        var isExsit = false
        for (type in goodsA?.dataArray ?: emptyList()) {
            if (type.key ==
                field.fieldValue.key
            ) {
                type.value = fullPath
                isExsit = true
            }
        }

        //if no exist current data,then add it
        if (!isExsit) {
            goodsA?.dataArray?.add(
                DataItemType(
                    field.fieldValue.key,
                    fullPath,
                ),
            )
        }
        updateEditcontent(goodsA)
    }
}
