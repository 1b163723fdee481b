/*
 * Lets the user pick tag devices from a paged, searchable list and pair each picked device's MAC
 * with one of the data records passed in through the arguments, then turns those pairs into brush
 * tasks. initView turns each record's id into a BatchData entry with an empty mac. Selecting a row
 * gives its mac to the first free entry, deselecting clears it, and the edit dialog moves a row's
 * mac to a chosen record. selectorIDs and batchDatas are the shared state that every selection
 * path updates before the adapter is refreshed with both. Typing, scanning and pull-to-refresh all
 * reload page one through request(), and next() checks Bluetooth before createTask() opens the
 * task dialog.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.ListUtil
import com.melrelix.common.util.eLog
import com.melrelix.common.util.startBleSafelyWithDefaultDialog
import com.melrelix.common.util.startCameraSafelyWithDefaultDialog
import com.melrelix.common.util.PermissionManager
import com.melrelix.common.util.ScanFormatUtils
import com.melrelix.common.util.ToastUtil
import com.melrelix.esl.common.base.BaseTagListragment
import com.melrelix.esl.common.entity.ClosePageEvent
import com.melrelix.esl.common.entity.RefreshTagListEvent
import com.melrelix.esl.common.entity.StartGlobalScanEvent
import com.melrelix.esl.common.ui.DiaglogBatchTaskFragment
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.tag.gomeeting.adapter.DoorBatchTagListAdapter
import com.melrelix.esl.component.tag.gomeeting.databinding.TagFragmentDoorBatchTagListBinding
import com.melrelix.esl.component.tag.gomeeting.entity.BatchData
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.TaskBrushStatus
import com.melrelix.esl.network.response.TaskDetailItemData
import com.melrelix.esl.scan.BarcodeScanningActivity
import com.melrelix.esl.template.bean.DoorTagInfoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resources.ImageRes
import resources.StringRes2
import com.melrelix.esl.component.tag.gomeeting.R

/**
 * List fragment whose adapter, recycler, refresh layout and empty view are supplied to the base
 * class by the overrides below.
 */
class NewBatchTaskBrushFragment : BaseTagListragment<DoorBatchTagListAdapter>(R.layout.tag_fragment_door_batch_tag_list) {
    private lateinit var searchInputCleanBtn: ImageView
    private val binding by FragmentBindingDelegate(TagFragmentDoorBatchTagListBinding::class.java)
    private lateinit var viewModel: TagViewModel
    /**
     * Field definitions from the "newField" argument; when null, the edit action shows a no-data
     * toast instead of opening the record dialog.
     */
    private var newField: ArrayList<FieldItem>? = ArrayList()
    private var isload: Boolean = false
    /**
     * Mirrors the select-all checkbox; seleteAll flips it through selectAll.
     */
    private var selectAll: Boolean = false
    private var mPermissionManager: PermissionManager? = null
    /**
     * Records from the "datas" argument; change() hands the whole list to the record picker
     * dialog.
     */
    private var originDataList: ArrayList<DataItemData>? = null
    /**
     * One entry per record id, pairing its dataId with at most one device mac; an empty mac marks
     * the entry as free, and entries keep the order of originDataList, so "first free" means the
     * earliest record.
     */
    private val batchDatas = ArrayList<BatchData>()
    /**
     * Click guard: true for 50 ms after a row click so a fast second tap is ignored.
     */
    private var isNavigating = false

    override fun getAdapter(): DoorBatchTagListAdapter {
        return DoorBatchTagListAdapter()
    }

    override fun getRecyclerViewId(): Int {
        return R.id.rv_list
    }

    override fun getSwipeRefreshLayoutId(): Int {
        return R.id.refresh_layout
    }

    override fun getEmptyViewId(): Int {
        return R.id.fl_empty
    }

    override fun initView(view: View) {
        super.initView(view)
        EventBus.getDefault().register(this)
        requireArguments().run {
            newField = getParcelableArrayList("newField")
            originDataList = getParcelableArrayList("datas")
            //获取originDataList对应的值
            originDataList?.forEach {
                it.dataArray?.forEach { keyTypeItem ->
                    if (keyTypeItem.key == "id" || keyTypeItem.key == "ID") {
                        batchDatas.add(BatchData(keyTypeItem.value, ""))
                    }
                }
            }
        }
        eLog("数据集合")
        batchDatas.forEach {
            eLog(it.toString())
        }
        // Both template ids must be non-empty for createTask to build any task.
        templateIdA = requireArguments().getString("templateIdA")
        templateIdB = requireArguments().getString("templateIdB")

        eLog("templateIdA=${templateIdA}")
        eLog("templateIdB=${templateIdB}")
        isload = true
        view.findViewById<TextView>(R.id.tv_title).text =
            getString(StringRes2.device_selection)
        setToolbarReturnIcon()   // 启用返回
        with(binding.includeSearchScan) {
            ivSearchScan.setOnClickListener(ClickProxy { clickScan() })
            //清空搜索框
            this@NewBatchTaskBrushFragment.searchInputCleanBtn = this.searchInputCleanBtn
            // Clearing the text fires the watcher, which hides this button and schedules a
            // refresh.
            this.searchInputCleanBtn.setOnClickListener(ClickProxy {
                etSearchInput.setText("")
            })
        }
        // Listeners are attached only if the base class has already created the adapter.
        listAdapter?.apply {
            itemClickListener = object : OnItemClickListener<DoorTagInfoItem> {
                override fun onItemClick(view: View, position: Int, item: DoorTagInfoItem) {
                    if (isNavigating) return // 直接拦截重复点击
                    isNavigating = true

                    // Handler() binds to the calling thread's looper, which is the main thread for
                    // click callbacks, so the flag is reset on that thread.
                    Handler().postDelayed({
                        isNavigating = false

                    }, 50)
                    select(position, item.id, item)
                }
            }
            editListener = object : OnItemClickListener<DoorTagInfoItem> {
                override fun onItemClick(view: View, position: Int, data: DoorTagInfoItem) {
                    // The edit icon opens the record picker for this row instead of toggling
                    // selection.
                    change(position, data)
                }
            }
        }
        viewModel = initViewModel(TagViewModel::class.java)
        binding.includeSearchScan.etSearchInput.hint =
            getString(StringRes2.search_mac_tag)
        binding.includeSearchScan.etSearchInput.addTextChangedListener(watcher)

        lifecycleScope.launch {
            // Waits the milliseconds given by the shared slide integer resource before loading; a
            // non-200 field response only shows its message, and the list is still refreshed.
            delay(resources.getInteger(com.melrelix.common.R.integer.slide).toLong())
            val responseMsgBean = viewModel.getDynamicFieldByTemplate()
            if (responseMsgBean.msgCode != 200) {
                ToastUtil.showToast(responseMsgBean.msg)
            }
            onRefresh()
        }

        binding.btnLabel.setOnClickListener(View.OnClickListener { view1: View? ->
            next()
        })
        view.findViewById<LinearLayout>(R.id.ll_select).setOnClickListener(View.OnClickListener { v: View? ->
            seleteAll()
        })
        // The counter starts at zero because nothing is selected yet.
        binding.tvCount.text =
            String.format(resources.getString(StringRes2.device_select), 0)
    }

    /**
     * Called when a newly clicked row finds no free record: the row's id is dropped from
     * selectorIDs if present, the count and check marks are redrawn, and a no-match dialog is
     * shown whose button adds no action.
     */
    private fun showNoDataDialog(position: Int) {
        val id: String = listAdapter!!.getItem(position)!!.id
        var isExist = false
        // Equivalent to a containsKey check on selectorIDs.
        for ((key) in selectorIDs.entries) {
            if (key == id) {
                isExist = true
            }
        }
        if (isExist) {
            selectorIDs.remove(id)
        }
        updateReallyCount()
        listAdapter!!.resetListSlector(selectorIDs)
        showCustomDialog(
            getString(StringRes2.no_data_match), rightButtonListener = { v ->
            }
        )
    }

    /**
     * Decides whether select() may go on. For an unselected row, the first free entry takes the
     * row's mac; for example [("a","m1"),("b","")] with mac m2 becomes ("b","m2") and returns
     * true, while a full list (or a free entry whose dataId is empty) shows the dialog and returns
     * false. For a selected row, every entry holding that mac is cleared and the result is always
     * true.
     */
    private fun assignData(position: Int, isExist: Boolean): Boolean {
        val mac = listAdapter!!.getItem(position)!!.mac
        if (!isExist) {
            var dataId = ""
            // 将mac分配给批量数据集合中第一个未绑定的数据
            for (batchData in batchDatas) {
                if (TextUtils.isEmpty(batchData.mac)) {
                    batchData.mac = mac
                    dataId = batchData.dataId
                    break
                }
            }
            // 如果没有找到对应的dataId，则不进行选中数据的添加
            if (TextUtils.isEmpty(dataId)) {
                showNoDataDialog(position)
                return false
            } else {
                listAdapter!!.resetBatchList(batchDatas)
                return true
            }
        } else {
            // 将批量数据集合中对应的mac值清空
            for (batchData in batchDatas) {
                if (!TextUtils.isEmpty(batchData.mac)) {
                    if (batchData.mac == mac) {
                        batchData.mac = ""
                    }
                }
            }
            listAdapter!!.resetBatchList(batchDatas)
            return true
        }
    }

    /**
     * Each text change shows or hides the clear button and restarts a 1000 ms timer, so typing
     * "abc" quickly leads to one refresh one second after the last key.
     */
    private val watcher: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                searchInputCleanBtn.visibility =
                    if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
                if (delayRun != null) {
                    mainThreadHandler.removeCallbacks(delayRun)
                }
                mainThreadHandler.postDelayed(delayRun, 1000)
            }
        }

    /**
     * Declared after watcher, which only reads it when text changes, after construction has
     * finished.
     */
    private val delayRun: Runnable = Runnable { onRefresh() }
    private fun clickScan() {
        // Camera permission is checked before the scanner opens.
        startCameraSafelyWithDefaultDialog {
            goScan()
        }
    }

    /**
     * Selected rows keyed by tag id; the values feed getSelectData, the counter and the tasks.
     */
    private var selectorIDs = HashMap<String, DoorTagInfoItem>()
    /**
     * Row index of the last edit request, read later by cancelBind; -1 until the first edit.
     */
    private var changeDataPos = -1

    /**
     * Finds the record currently holding this row's mac (empty id if the row is unpaired) and
     * opens the record picker with the fields, all records and that id; picking a record calls
     * cancelBind.
     */
    private fun change(position: Int, data: DoorTagInfoItem) {
        if (newField != null) {
            changeDataPos = position
            val mac = listAdapter!!.getItem(position)!!.mac
            //从批量数据源中获取对应的DataItemData的数据
            var dataID = ""
            for (batchData in batchDatas) {
                if (!TextUtils.isEmpty(batchData.mac)) {
                    if (batchData.mac == mac) {
                        dataID = batchData.dataId
                        break
                    }
                }
            }
            val diaglogCustomDataListFragment =
                DiaglogCustomDataListFragment(newField!!, originDataList!!, dataID)
            diaglogCustomDataListFragment.setListener(
                object : DiaglogCustomDataListFragment.onClickListener {
                    override fun onclick(data: DataItemData) {
                        cancelBind(data)
                    }
                })
            diaglogCustomDataListFragment.show(childFragmentManager, "")
        } else {
            ToastUtil.showToast(getString(StringRes2.no_data))
        }
    }

    /**
     * Moves the edited row's mac onto the picked record. Example: row mac m1 sits on record a and
     * record b holds m2; then a becomes "", b takes m1, and the device whose mac is m2 loses its
     * selection. The edited row's own selection entry is not touched here.
     */
    private fun cancelBind(data: DataItemData) {
        val mac = listAdapter!!.getItem(changeDataPos)!!.mac
        // 先将原数据对应的mac从批量数据集合中清空
        for (batchData in batchDatas) {
            if (batchData.mac == mac) {
                batchData.mac = ""
                break
            }
        }

        // 获取DataItemData当前的dataID
        val dataArray = data.dataArray
        // The last "id" or "ID" key in the record wins; with no dataArray, or no such key, the id
        // is empty.
        val dataID: String = if (dataArray != null) {
            var id = ""
            for (keyTypeItem in dataArray!!) {
                if ((keyTypeItem.key == "id") || (keyTypeItem.key == "ID")) {
                    id = keyTypeItem.value
                }
            }
            id
        } else {
            ""
        }

        var batchMac = ""
        //根据dataID更新批量数据集合中对应的mac值
        for (batchData in batchDatas) {
            if (batchData.dataId == dataID) {
                batchMac = batchData.mac
                batchData.mac = mac
                break
            }
        }

        if (!TextUtils.isEmpty(batchMac)) {
            if (batchMac != mac) {
                var deviceID = ""
                // The last row with that mac wins; if none is loaded, deviceID stays empty and
                // nothing is removed.
                for (item in listAdapter!!.items) {
                    if (item.mac == batchMac) {
                        deviceID = item.id
                    }
                }
                var temp = false
                for ((key) in selectorIDs.entries) {
                    if (key == deviceID) {
                        temp = true
                    }
                }
                if (temp) {
                    selectorIDs.remove(deviceID)
                }
            }
        }
        updateReallyCount()
        listAdapter!!.resetListSlector(selectorIDs)
        listAdapter!!.resetBatchList(batchDatas)
    }

    /**
     * An instance method that builds a new fragment carrying the given bundle; it does not touch
     * this instance.
     */
    fun newInstance(bundle: Bundle): NewBatchTaskBrushFragment {
        val fragment = NewBatchTaskBrushFragment()
        fragment.setArguments(bundle)
        return fragment
    }

    /**
     * Unregisters the bus subscription made in initView, cancels any running search and drops a
     * pending debounced refresh before telling other subscribers to refresh their tag lists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        searchJob?.cancel()
        mainThreadHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().post(RefreshTagListEvent())
    }

    /**
     * Any ClosePageEvent, including the one backToDoor posts, pops this page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ClosePage(event: ClosePageEvent) {
        navigateUp()
    }


    /**
     * 更新选中、未选中的显示数量,实时变化
     */
    private fun updateCount() {
        binding.tvCount.text = java.lang.String.format(
            resources.getString(StringRes2.device_select), selectorIDs.size
        )
    }

    /**
     * Counts through getSelectData, which has one item per selectorIDs entry.
     */
    private fun updateReallyCount() {
        binding.tvCount.text = java.lang.String.format(
            resources.getString(StringRes2.device_select), getSelectData().size
        )
    }

    /**
     * 选择、取消选择
     */
    private fun select(
        position: Int, tagID: String, data: DoorTagInfoItem
    ) {
        // selectorIDs changes only after assignData succeeds, so a selected row always owns a
        // record.
        var isExist = false
        for ((key) in selectorIDs.entries) {
            if (key == tagID) {
                isExist = true
            }
        }
        if (assignData(position, isExist)) {
            if (isExist) {
                selectorIDs.remove(tagID)
            } else {
                selectorIDs[tagID] = data
            }
            updateReallyCount()
            listAdapter?.resetListSlector(selectorIDs)
        }
    }

    /**
     * Flips the select-all state; the count of free entries does not change which call is made.
     */
    private fun seleteAll() {
        var number = 0
        for (batchData in batchDatas) {
            if (TextUtils.isEmpty(batchData.mac)) {
                number += 1
            }
        }
        if (number <= 0) {
            if (selectAll) {
                selectAll(false)
            } else {
                selectAll(true)
            }
        } else {
            if (selectAll) {
                selectAll(false)
            } else {
                selectAll(true)
            }
        }
    }

    /**
     * Turning on: with no free record, a dialog is shown and nothing changes. Otherwise unselected
     * rows are paired in list order until the records run out. Example: 5 rows, 1 selected and 2
     * free records gives 4 > 2, so the dialog warns and only the first two unselected rows are
     * selected, yet the checkbox still shows on. Turning off clears every selection and every mac,
     * including pairs for rows not currently loaded.
     */
    private fun selectAll(isSelectAll: Boolean) {
        if (isSelectAll) {
            var len = 0
            for (batchData in batchDatas) {
                if (TextUtils.isEmpty(batchData.mac)) {
                    len += 1
                }
            }
            if (len <= 0) {
                showCustomDialog(
                    getString(StringRes2.no_data_match),
                    rightButtonListener = { v ->
                    }
                )
                return
            }
            val list: List<DoorTagInfoItem> = listAdapter!!.items
            // number ends as the count of rows not yet selected.
            var number = list.size
            for (deviceBean in list) {
                for ((key) in selectorIDs.entries) {
                    if (key == deviceBean.id) {
                        number--
                    }
                }
            }
            if (len < number) {
                showCustomDialog(
                    getString(StringRes2.no_data_match),
                    rightButtonListener = { v ->
                    }
                )
            }
            // Set once a row finds no free record, which stops the loop.
            var isBreak = false
            for (i in list.indices) {
                if (isBreak) {
                    break
                } else {
                    val item = list[i]
                    var isExist = false
                    val id = item.id
                    for ((key) in selectorIDs.entries) {
                        if (key == id) {
                            isExist = true
                        }
                    }
                    if (!isExist) {
                        val mac = item.mac
                        var dataID = ""
                        // 将mac分配给批量数据集合中第一个未绑定的数据
                        for (batchData in batchDatas) {
                            if (TextUtils.isEmpty(batchData.mac)) {
                                batchData.mac = mac
                                dataID = batchData.dataId
                                break
                            }
                        }
                        // 如果没有找到对应的dataId，则不进行选中数据的添加
                        if (TextUtils.isEmpty(dataID)) {
                            isBreak = true
                        } else {
                            selectorIDs[id] = item
                        }
                    }
                }
            }
            binding.includeSearchScan.imgSelect.background = resources.getDrawable(ImageRes.cb_on)
            selectAll = true
        } else {
            selectorIDs.clear()
            binding.includeSearchScan.imgSelect.background = resources.getDrawable(ImageRes.cb_n)
            selectAll = false
            for (batchData in batchDatas) {
                batchData.mac = ""
            }
        }
        updateReallyCount()
        listAdapter!!.resetBatchList(batchDatas)
        listAdapter!!.resetListSlector(selectorIDs)
    }


    /**
     * Resets paging so request() fetches page one and handlerData replaces the list.
     */
    override fun onRefresh() {
        pageInfo.reset()
        resetLoadMore()
        request()
    }

    override fun request() {
        // Cancels the previous search so only the newest text's result reaches the adapter.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            // The text is read when the coroutine runs, so the latest input is used.
            val textTemp = binding.includeSearchScan.etSearchInput.getText().toString().trim()
            val data = viewModel.DoorlistTagPage_NEW(pageInfo.page, textTemp)
            setRefreshing(false)
            if (data.code == 200) {
                handlerData(data)
                enableLoadMore(data.totalPage)
            } else {
                requestError(data.msg)
            }
            // The counter is redrawn after both success and error.
            updateReallyCount()
        }
    }

    /**
     * On the first page the list is replaced and the empty view follows its size. Later pages get
     * the loaded items inserted before the new ones, so the adapter receives the whole accumulated
     * list; for example 20 shown plus 20 new submits 40.
     */
    private fun handlerData(data: BaseListResponse<DoorTagInfoItem>) {
        if (pageInfo.isFirstPage) {
            val list = data.items
            (listAdapter as DoorBatchTagListAdapter?)?.submitList(list)
            if (list != null) {
                showEmptyList(list.size)
            } else {
                showEmptyList(0)
            }
        } else {
            // 非第一页时，将已有数据插入到新数据前面
            val list = data.items
            val tempList: MutableList<DoorTagInfoItem>? =
                (listAdapter as DoorBatchTagListAdapter?)?.items?.toMutableList()
            list?.addAll(0, tempList!!)
            (listAdapter as DoorBatchTagListAdapter?)?.submitList(list)
        }
    }

    private fun next() {
        // At least one selected device is needed before the Bluetooth check runs.
        val data: ArrayList<DoorTagInfoItem> = getSelectData()
        if (ListUtil.isEmpty(data)) {
            ToastUtil.showToast(getString(StringRes2.no_select_tag))
            return
        }
        // 检查权限和蓝牙状态
        startBleSafelyWithDefaultDialog {
            // The global scan event is posted before the task dialog opens.
            EventBus.getDefault().post(StartGlobalScanEvent())
            createTask()
        }
    }

    private fun getSelectData(): ArrayList<DoorTagInfoItem> {
        val data = ArrayList<DoorTagInfoItem>()
        for ((_, value) in selectorIDs.entries) {
            data.add(value)
        }
        return data
    }

    /**
     * Builds one task per selected device whose mac is paired with a record, but only while both
     * template ids are non-empty. Other devices are dropped without notice, so the list can be
     * shorter than the selection or empty. Each task carries the store id, the device's mac and
     * number, the record id and both template ids.
     */
    private fun createTask() {
        val data: ArrayList<DoorTagInfoItem> = getSelectData()
        //创建数据
        val list = ArrayList<TaskDetailItemData>()
        for (deviceBean in data) {
            val dataId = getBatchDataID(deviceBean.mac)
            if (!TextUtils.isEmpty(dataId) && !TextUtils.isEmpty(templateIdA) && !TextUtils.isEmpty(templateIdB)) {
                list.add(
                    TaskDetailItemData(
                        "",
                        0,
                        BaseApplication.storeId,
                        0,
                        "",
                        deviceBean.mac,
                        "",
                        true,
                        deviceBean.number,
                        dataId,
                        templateIdA ?: "",
                        templateIdB ?: "",
                    )
                )
            }
        }
        // onResult and onCancel add no behaviour; onback closes the page through ClosePageEvent,
        // and onclick opens the next batch page with only the tasks that did not succeed, under
        // "datas".
        val temp = DiaglogBatchTaskFragment(list, true)
        temp.setListener(
            object : DiaglogBatchTaskFragment.onClickListener {
                override fun onResult() {
                }
            })
        temp.setCancelListener(
            object : DiaglogBatchTaskFragment.onCancelListener {
                override fun onCancel() {
                }
            })
        temp.setRebatchListener(
            object : DiaglogBatchTaskFragment.onRebatchClickListener {
                override fun onback() {
                    backToDoor()
                }

                override fun onclick(tasksList: ArrayList<TaskBrushStatus>) {
                    //需要将指定的任务数据传递到下一页面
                    val list = java.util.ArrayList<TaskBrushStatus>()
                    for (result in tasksList) {
                        if (!result.isSuccess) {
                            list.add(result)
                        }
                    }
                    navigate(
                        "/GoMeeting_tag/NewBatchTask", Bundle().apply {
                            putParcelableArrayList("datas", list)
                        })
                }
            })
        temp.show(childFragmentManager, "")
    }

    /**
     * 获取当前映射的批量数据集合中mac为指定mac的dataId
     */
    private fun getBatchDataID(mac: String?): String {
        var dataId = ""
        for (batchData in batchDatas) {
            if (!TextUtils.isEmpty(batchData.mac)) {
                if (batchData.mac == mac) {
                    dataId = batchData.dataId
                }
            }
        }
        return dataId
    }


    private fun backToDoor() {
        EventBus.getDefault().post(ClosePageEvent())
    }

    /**
     * 跳转到扫码
     */
    private fun goScan() {
        // 8000 is the request code that onActivityResult checks.
        startActivityForResult(
            Intent(requireActivity(), BarcodeScanningActivity::class.java),
            8000
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8000) {
            // Accepted when the result is OK or any intent came back; a missing extra gives an
            // empty string. setText also fires the watcher, so another refresh follows one second
            // after the immediate one.
            if (resultCode == Activity.RESULT_OK || data != null) {
                val scanResult = data?.getStringExtra("KEY_SCAN_RESULT_VALUE") ?: ""
                val value = ScanFormatUtils.format(scanResult)
                binding.includeSearchScan.etSearchInput.setText(value)
                onRefresh()
            }
        }
    }
}
