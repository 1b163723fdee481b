/*
 * Shows a paged, searchable list of door tags where the user can select, batch-delete, rename or
 * delete a tag, or open one by finding it over BLE. initView wires the listeners and loads dynamic
 * fields, then onRefresh calls request, which fetches a page; handlerData hands the page to the
 * adapter, and addTask queues each page's demo IDs into ItemDataManager. ItemDataManager's
 * dataResults flow comes back through observeViewModel, which attaches the downloaded demo data to
 * each row's template previews. pageInfo, searchJob, selectorIDs and mainThreadHandler are shared
 * by these paths; mainThreadHandler serves both the search debounce and a one-second battery poll.
 * A RefreshTagListEvent resets the list at once, then reloads it now or defers the reload until
 * the fragment is visible.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.InputMethodUtil
import com.melrelix.common.util.KeyboardUtils
import com.melrelix.common.util.ListUtil
import com.melrelix.common.util.Loggg
import com.melrelix.common.util.MacFormatUtils
import com.melrelix.common.util.ScanFormatUtils
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog
import com.melrelix.common.util.startBleSafelyWithDefaultDialog
import com.melrelix.common.util.startCameraSafelyWithDefaultDialog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.NewBaseTagListragment
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import com.melrelix.esl.common.entity.RefreshTagListEvent
import com.melrelix.esl.common.entity.StartGlobalScanEvent
import com.melrelix.esl.common.interface11.TagHandler
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.adapter.DoorTagListNoDemoDataAdapter
import com.melrelix.esl.component.tag.gomeeting.databinding.TagFragmentDoorTagGomeetingListBinding
import com.melrelix.esl.service_tag.ItemData
import com.melrelix.esl.component.tag.gomeeting.util.ItemDataManager
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.scan.BarcodeScanningActivity
import com.melrelix.esl.template.bean.DoorTagInfoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resources.DrawableRes2
import resources.StringRes2

/**
 * listAdapter, pageInfo, searchJob and mainThreadHandler are not declared here and come from the
 * supertypes; the overrides below route TagHandler and base-class hooks to the adapter and
 * onRefresh.
 */
class DoorTagListNoDemoDataFragment : NewBaseTagListragment<DoorTagListNoDemoDataAdapter>(R.layout.tag_fragment_door_tag_gomeeting_list),TagHandler{
    /**
     * Built in initView from viewModel, so it must be assigned before onRefresh, prepareRefreshUI
     * or onDestroyView touch it.
     */
    private lateinit var itemDataManager: ItemDataManager
    private lateinit var viewModel: TagViewModel
    /**
     * Assigned in initView before the watcher is attached, because afterTextChanged writes its
     * visibility on every edit.
     */
    private lateinit var searchInputCleanBtn : ImageView
    /**
     * Lowercased MAC of the last clicked row, set by clickItem and read by findDevice.
     */
    private var connectMac = ""
    /**
     * IDs of the checked rows; select toggles entries, page-one loads and prepareRefreshUI empty
     * it, and its size decides whether the batch delete button shows.
     */
    private var selectorIDs = ArrayList<String>()

    /**
     * Shared instance so the watcher can remove a pending run before posting a new one.
     */
    private val delayRun = Runnable { onRefresh() }
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Debounces search: each change cancels the pending reload and reposts it 1000 ms later,
        // so typing "a" then "b" within a second gives one onRefresh a second after "b".
        override fun afterTextChanged(s: Editable?) {
            searchInputCleanBtn.visibility =
                if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            mainThreadHandler.removeCallbacks(delayRun)
            mainThreadHandler.postDelayed(delayRun, 1000)
        }
    }
    private val binding by FragmentBindingDelegate(TagFragmentDoorTagGomeetingListBinding::class.java)
    /**
     * Polling gate: startUpdating sets it, onPause clears it, and updateRunnable stops
     * rescheduling once it is false.
     */
    private var isRunning = false
    /**
     * Every 1000 ms pushes the current scan results to the adapter so battery levels on visible
     * rows stay current while the fragment is resumed.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            if (!isRunning) return

            // toList takes a snapshot of the map values so the adapter gets a list that later scan
            // updates do not change.
            val batteryUpdates = GlobalScanDeviceUtil.mScanDeviceMap.values.toList()
            listAdapter!!.updateBattery(ArrayList(batteryUpdates))

            mainThreadHandler.postDelayed(this, 1000)
        }
    }
    private var isload = false
    /**
     * Set when a refresh event arrives while hidden; setUserVisibleHint or onResume consumes it
     * and clears it first so the reload runs once.
     */
    private var needRefreshWhenVisible = false
    /**
     * Tap guard: the first tap sets it and a post 50 ms later clears it, so a double tap on a row
     * opens or toggles only once.
     */
    private var isNavigating = false
    
    // 重写setUserVisibleHint方法来检测Fragment可见性变化
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Calls request directly instead of onRefresh; it loads from page one because
        // prepareRefreshUI reset pageInfo when the deferred event arrived, if the view existed
        // then.
        super.setUserVisibleHint(isVisibleToUser)
        eLog(this, "setUserVisibleHint: $isVisibleToUser")
        
        // 当Fragment变为可见且需要刷新时，执行刷新
        if (isVisibleToUser && needRefreshWhenVisible) {
            needRefreshWhenVisible = false
            request()
        }
    }

    /**
     * Writes current scan battery levels into a freshly fetched page before the adapter receives
     * it. Each scanned module's address is converted by MacFormatUtils and matched
     * case-insensitively against row MACs; rows with no scan entry keep their server value.
     */
    private fun updateBattery(dataList: ArrayList<DoorTagInfoItem>) {
        GlobalScanDeviceUtil.mScanDeviceMap.values.toList().forEach { module ->
            val mac = MacFormatUtils.macAddressToMac(module.macAddress)
            // indexOfFirst means only the first row with a given MAC is updated if a page holds
            // duplicates.
            val index = dataList.indexOfFirst { it.mac.equals(mac, ignoreCase = true) }

            if (index != -1 && dataList[index].batteryLevel != module.batteryLevel) {
                // 更新数据源
                dataList[index].batteryLevel = module.batteryLevel
                eLog(this,"提前更新电量"+dataList[index].mac+":"+dataList[index].batteryLevel)
            }
        }
    }
    override fun addLoadItem() {
        listAdapter?.addLoadItem()
    }

    override fun doRefresh() {
        onRefresh()
    }

    /**
     * Starts empty; rows arrive only through handlerData.
     */
    override fun getAdapter() = DoorTagListNoDemoDataAdapter(this, ArrayList())
    override fun getEmptyViewId() = R.id.fl_empty
    override fun getRecyclerViewId() = R.id.rv_list
    override fun getSwipeRefreshLayoutId() = R.id.refresh_layout

    /**
     * Order matters here: viewModel must exist before ItemDataManager is built from it, listeners
     * go on the adapter before data arrives, and the first load waits for the dynamic-field call.
     */
    override fun initView(view: View) {
        super.initView(view)
        // EventBus throws when a subscriber registers twice, and unregistering happens only in
        // onDestroy, so a view recreated on the same instance must skip registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        isload = true

        view.findViewById<TextView>(R.id.tv_title).text = getString(StringRes2.tag_list)
        val rightIcon = view.findViewById<ImageView>(R.id.iv_title_right)
        rightIcon.setOnClickListener(ClickProxy {
            // The global scan is started before opening the scan list, and only after the BLE
            // checks in startBleSafelyWithDefaultDialog pass.
            startBleSafelyWithDefaultDialog {
                EventBus.getDefault().post(StartGlobalScanEvent())
                navigate("/GoMeeting_tag/ScanTagDeviceList")
            }
        })
        setToolbarReturnIcon()

        binding.includeSearchScan.ivSearchScan.setOnClickListener(ClickProxy {
            startCameraSafelyWithDefaultDialog {
                goScan()
            }
        })

        searchInputCleanBtn = binding.includeSearchScan.searchInputCleanBtn

        searchInputCleanBtn.setOnClickListener(ClickProxy {
            binding.includeSearchScan.etSearchInput.setText("")
        })

        listAdapter?.itemClickListener = object : OnItemClickListener<DoorTagInfoItem> {
            override fun onItemClick(view: View, position: Int, data: DoorTagInfoItem) {
                if (isNavigating) return
                isNavigating = true
                // Handler() binds to the calling thread's looper; click callbacks run on the main
                // thread, so the reset lands there too.
                Handler().postDelayed({ isNavigating = false }, 50)
                clickItem(data)
            }
        }

        // Hides the keyboard so it does not cover the confirm dialog; deletion runs only when the
        // user confirms.
        listAdapter?.deleteListener = object : OnItemClickListener<DoorTagInfoItem> {
            override fun onItemClick(view: View, position: Int, data: DoorTagInfoItem) {
                InputMethodUtil.hiddenSoftInput(requireActivity())
                this@DoorTagListNoDemoDataFragment.showCustomDialog(
                    getString(StringRes2.tag_delete_msg)
                ) { delete(data) }
            }
        }
        listAdapter?.editListener = object : OnItemClickListener<DoorTagInfoItem> {
            override fun onItemClick(view: View, position: Int, data: DoorTagInfoItem) {
                InputMethodUtil.hiddenSoftInput(requireActivity())
                Loggg.e("edit=${data.id}")
                edit(data)
            }
        }
        listAdapter?.selectListener = object : OnItemClickListener<DoorTagInfoItem> {
            override fun onItemClick(view: View, position: Int, data: DoorTagInfoItem) {
                if (isNavigating) return
                isNavigating = true
                Handler().postDelayed({ isNavigating = false }, 50)
                select(data.id)
            }
        }


        // initViewModel must run before ItemDataManager is created because the manager takes the
        // view model.
        viewModel = initViewModel(TagViewModel::class.java)
        itemDataManager = ItemDataManager(this, viewModel)

        binding.includeSearchScan.etSearchInput.hint = getString(StringRes2.search_mac_tag)
        binding.includeSearchScan.etSearchInput.addTextChangedListener(watcher)

        // Initialize dynamic field data

        lifecycleScope.launch {
            val basePageResp = viewModel.getDynamicFieldByTemplate()
            if (basePageResp.msgCode == 200) {

            } else {
                ToastUtil.showToast(basePageResp.msg)
            }
            onRefresh()
        }

        binding.btnDeleteLabel.setOnClickListener {
            showDeleteBatchDialog(getSelectData())
        }
        // initView's startUpdating sets isRunning before onResume runs, so onResume's check does
        // not post a second polling loop.
        observeViewModel()

        // Start real-time battery updates
        startUpdating()
    }

    /**
     * Each dataResults emission maps demo IDs to downloaded ItemData; preview slot 0 is side "A"
     * and slot 1 is side "B", and a slot is filled only when its template has a non-empty demoId.
     */
    private fun observeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) {
            itemDataManager.dataResults.collect { results ->
                val values = listAdapter?.dataList!!.toMutableList()

                results.forEach { (key, value) ->
                    eLog(this@DoorTagListNoDemoDataFragment,"【${key}】获取到数据："+value.demoId+","+value.demoName+",耗时${value.downloadTimeMillis}")
                }


                // Example: previews with demoIds "d1" and "" fill only slot 0 as side "A"; with
                // "d1" and "d2", both slots are filled.
                values.forEach {
                    if (it.templateDataPreview != null && it.templateDataPreview!!.size > 0) {

                        if (it.templateDataPreview!![0].template != null) {
                            if (!TextUtils.isEmpty(it.templateDataPreview!![0].template!!.demoId)) {
                                setDemoData(it, results, it.templateDataPreview!![0], "A")
                            }
                        }
                        if (it.templateDataPreview!!.size > 1) {
                            if (it.templateDataPreview!![1].template != null) {
                                if (!TextUtils.isEmpty(it.templateDataPreview!![1].template!!.demoId)) {
                                    setDemoData(it, results, it.templateDataPreview!![1], "B")
                                }
                            }
                        }

                    }
                }


                // A separate launch on Dispatchers.Main is dispatched rather than run inline, so
                // the redraw is queued after this pass over the rows finishes.
                lifecycleScope.launch(Dispatchers.Main) {
                    listAdapter?.notifyDataSetChanged()

                }
            }
        }

        lifecycleScope.launch {
            itemDataManager.loadingState.collect { isLoading ->

            }

        }



    }


    /**
     * Does nothing when the preview's demoId is not in results. On a hit it copies demoData to the
     * row and to the preview's map, creating a MapBean tagged with the side when none exists. The
     * row keeps only the last match, so with "d1" on A and "d2" on B, item.demoData ends as d2's
     * data while each preview map holds its own.
     */
    internal fun setDemoData(
        item: DoorTagInfoItem,
        results: Map<String, ItemData>,
        realTypeListDTO: DoorTagInfoItem.TemplateDataPreviewBean?,
        type: String
    ) {

        val key = realTypeListDTO!!.template?.demoId
        if (results.contains(key)) {
            eLog(this@DoorTagListNoDemoDataFragment, "找到【${key}】,demoName = ${results[key]?.demoName}")
            item.demoData = results[key]?.demoData

            if (realTypeListDTO.map != null) {
                realTypeListDTO.map!!.demoData = item.demoData

            } else {
                val mapBean = DoorTagInfoItem.TemplateDataPreviewBean.MapBean()
                mapBean.side = type
                mapBean.demoData = results[key]?.demoData
                realTypeListDTO.map = mapBean
            }
        }
    }

    /**
     * The chosen row goes into ConstantData.dataTagItem so the bind screen opened later can read
     * it; the MAC is lowercased before the scanner looks for it.
     */
    private fun clickItem(item: DoorTagInfoItem) {
        ConstantData.dataTagItem = item
        connectMac = item.mac.lowercase()
        startBleSafelyWithDefaultDialog {
            EventBus.getDefault().post(StartGlobalScanEvent())
            findDevice()
        }
    }

    /**
     * Bridges GlobalScanDeviceUtil's single-target search to this screen's loading dialog and
     * toasts. On success it opens the bind screen with the bundle the scanner supplies; cancel and
     * timeout do nothing here.
     */
    private fun findDevice() {
        val listener: GlobalScanDeviceUtil.oneTagResultListener = object : GlobalScanDeviceUtil.oneTagResultListener {
            override fun showDialog(msg: String, onBackPressedListener: OnBackPressedListener<WaitDialog>?) {
                showLoadingDialog(msg, onBackPressedListener)
            }

            override fun dismissDialog() {
                dismissLoadingDialog()
            }


            override fun onSuccess(bundle: Bundle) {
                navigate("/GoMeeting_tag/TagBindNew", bundle)
            }


            override fun showToast(msg: String) {
                ToastUtil.showToast(msg)
            }

            override fun onCancelScan() {

            }

            override fun onScanTimeOut() {


            }
        }
        GlobalScanDeviceUtil.findOneTarget(connectMac, listener)
    }


    /**
     * Opens a non-cancelable dialog with the MAC shown uppercase and locked, and the number field
     * focused with the keyboard up and the cursor at the end. The first button only dismisses; the
     * second hands off to editTag, which closes the dialog only on success.
     */
    private fun edit(data: DoorTagInfoItem) {
        CustomDialog.show(object :
            OnBindView<CustomDialog?>(R.layout.tag_layout_edit_tag_view) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val editTag = dialog!!.customView.findViewById<EditText>(R.id.et_mac)
                val editText = dialog.customView.findViewById<EditText>(R.id.et_name)
                editTag.setText(data.mac.uppercase())
                editText.setText(data.number)
                editText.onFocusChangeListener = getFocusListener(editText)
                editTag.setEnabled(false)
                editText.requestFocus()
                editText.setFocusableInTouchMode(true)
                KeyboardUtils.imeShow(context, editText, true)
                editText.setSelection(editText.text.length)

                val tvSet = dialog.customView.findViewById<TextView>(R.id.tv_set)
                val tvSet2 = dialog.customView.findViewById<TextView>(R.id.tv_set2)
                tvSet.setOnClickListener { dialog.dismiss() }
                tvSet2.setOnClickListener { this@DoorTagListNoDemoDataFragment.editTag(dialog, data) }
            }
        }).setCancelable(false)
            .setMaskColor(resources.getColor(com.melrelix.esl.common.tag.R.color.black30))
    }

    internal fun goScan() {
        val intent = Intent(requireActivity(), BarcodeScanningActivity::class.java)
        // Request code 8000 ties the scanner's result to the matching branch in onActivityResult.
        startActivityForResult(intent, 8000)
    }

    /**
     * Toggles one ID: with ["1"], select("1") empties the list and hides the delete button, and
     * select("2") then adds "2" and shows it. The adapter gets the new set to redraw its
     * checkmarks.
     */
    private fun select(value: String) {
        var isContain = false
        for (id in selectorIDs) {
            if (id == value) {
                isContain = true
            }
        }
        if (isContain) selectorIDs.remove(value)
        else if (!isContain) selectorIDs.add(value)
        if (selectorIDs.size > 0) binding.btnDeleteLabel.visibility = View.VISIBLE
        else binding.btnDeleteLabel.visibility = View.GONE
        listAdapter?.resetListSlector(selectorIDs)
    }


    @SuppressLint("StringFormatMatches")
    private fun showDeleteBatchDialog(list: ArrayList<DoorTagInfoItem>) {
        // The confirm text is formatted with the number of rows about to be deleted.
        showCustomDialog(String.format(resources.getString(StringRes2.delete_tag_msg), list.size)) {
            deleteBatch(list)
        }
    }

    /**
     * An empty number shows a hint toast and keeps the dialog open. A null remark is sent as "",
     * and the dialog closes and the list reloads only on code 200, while the server message is
     * toasted in every case.
     */
    internal fun editTag(baseDialog: CustomDialog, data: DoorTagInfoItem) {
        val number = baseDialog.customView.findViewById<EditText>(R.id.et_name).text.toString()
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast(getString(StringRes2.number_hint))
            return
        }

        lifecycleScope.launch(Dispatchers.Main) {
            showLoadingDialog()
            val bean = viewModel.updateRemark(data.mac, number, data.remark ?: "")
            dismissLoadingDialog()
            if (bean.code == 200) {
                baseDialog.dismiss()
                this@DoorTagListNoDemoDataFragment.onRefresh()
            }

            ToastUtil.showToast(bean.msg)
        }
    }

    /**
     * Result order follows selectorIDs, not the list. Rows with an empty id never match, and every
     * row sharing a selected id is included.
     */
    private fun getSelectData(): ArrayList<DoorTagInfoItem> {
        val values = listAdapter?.dataList
        val list = ArrayList<DoorTagInfoItem>()
        for (id in selectorIDs) {
            values?.forEach { data ->
                if (!TextUtils.isEmpty(data.id)) {
                    if (data.id == id) {
                        list.add(data)
                    }
                }
            }
        }
        return list
    }


    /**
     * Swaps the field's background between the focused and unfocused drawables; the id check
     * limits the change to the field it was built for.
     */
    internal fun getFocusListener(editText: EditText): View.OnFocusChangeListener {
        return View.OnFocusChangeListener { view: View, b: Boolean ->
            if (b) {
                if (view.id == editText.id) editText.background = resources.getDrawable(
                    DrawableRes2.bg_btn_99
                )
            } else {
                if (view.id == editText.id) editText.background =
                    resources.getDrawable(DrawableRes2.bg_btn_gray_99)
            }
        }
    }


    /**
     * The server message is toasted in every case; the list reloads only when msgCode is 200.
     */
    private fun delete(data: DoorTagInfoItem) {
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val bean = viewModel.deleteTag(data.id)
            dismissLoadingDialog()
            ToastUtil.showToast(bean.msg)
            if (bean.msgCode == 200) {
                onRefresh()
            }
        }
    }

    /**
     * On success the delete button is hidden at once; the selection itself is cleared by the
     * page-one request that onRefresh starts.
     */
    private fun deleteBatch(list: ArrayList<DoorTagInfoItem>) {
        val ids = ArrayList<String>()
        for (item in list) ids.add(item.id)
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val bean = viewModel.deleteTagByBatch(ids)
            dismissLoadingDialog()
            ToastUtil.showToast(bean.msg)
            if (bean.msgCode == 200) {
                binding.btnDeleteLabel.visibility = View.GONE
                onRefresh()
            }
        }
    }

    /**
     * Builds a separate fragment carrying the bundle as arguments; the receiver's own state is not
     * used.
     */
    fun newInstance(bundle: Bundle): DoorTagListNoDemoDataFragment {
        val fragment = DoorTagListNoDemoDataFragment()
        fragment.arguments = bundle
        return fragment
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Accepts an OK result or any non-null intent; a missing extra becomes "". Setting the
            // text also fires the watcher, so a debounced onRefresh follows a second after this
            // immediate one.
            8000 -> if (resultCode == Activity.RESULT_OK || data != null) {
                val barcodeValue = data?.getStringExtra("KEY_SCAN_RESULT_VALUE") ?: ""
                val value = ScanFormatUtils.format(barcodeValue)
                binding.includeSearchScan.etSearchInput.setText(value)
                onRefresh()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView; it lives until the instance is destroyed, so
        // events can still arrive after the view is gone.
        EventBus.getDefault().unregister(this)

    }

    /**
     * Cancels the running page request, every pending handler post (search debounce and battery
     * poll), and in-flight demo downloads that would otherwise write to rows of a dead view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        searchJob?.cancel()
        mainThreadHandler.removeCallbacksAndMessages(null)
        itemDataManager.cancelAllRequests()
    }


    override fun onPause() {
        super.onPause()
        // Clearing the flag and removing the post both stop the poll, including a run already
        // queued.
        isRunning = false
        mainThreadHandler.removeCallbacks(updateRunnable)

    }

    override fun onResume() {
        super.onResume()
        if (!isRunning) startUpdating()
        
        // 如果Fragment之前可见且需要刷新，则执行刷新
        if (userVisibleHint && needRefreshWhenVisible) {
            needRefreshWhenVisible = false
            performRefresh()
        }
    }

    private fun startUpdating() {
        isRunning = true
        mainThreadHandler.post(updateRunnable)
    }

    /**
     * Cancels pending demo downloads from the old list, returns paging to the first page, resets
     * load-more and fetches.
     */
    override fun onRefresh() {
        itemDataManager.cancelAllRequests()
        pageInfo.reset()
        resetLoadMore()
        request()
    }

    /**
     * For the first page, an empty result shows the empty view; otherwise battery levels are
     * applied, the count is shown and demo IDs are queued, and the adapter is then reset and
     * refilled. Later pages are appended and queued only when non-empty.
     */
    private fun handlerData(data: BaseListResponse<DoorTagInfoItem>) {
        if (pageInfo.isFirstPage()) {
            // 重置适配器状态
            if (ListUtil.isEmpty(data.items)) {
                showEmptyList(0)
            } else {
                updateBattery(data.items!!)
                showEmptyList(data!!.items!!.size)
                addTask(data.items!!)
            }
            listAdapter?.resetView()
            listAdapter?.addData(data.items ?: ArrayList())
        } else {
            if (!ListUtil.isEmpty(data.items)) {
                listAdapter?.addData(data.items ?: ArrayList())
                addTask(data.items!!)
            }
        }
    }

    /**
     * Collects the distinct non-blank demo IDs across all previews of the page and registers each
     * with ItemDataManager. Example: previews ["d1","d2"] and ["d1",""] give {d1, d2}.
     */
    private fun addTask(itemsList: ArrayList<DoorTagInfoItem>) {
        lifecycleScope.launch(Dispatchers.Main) {
            val demoIdSet = itemsList.asSequence().flatMap { item ->
                item.templateDataPreview?.mapNotNull { bean ->
                    bean.template?.demoId?.takeIf { it.isNotBlank() }
                } ?: emptyList()
            }.toSet()
            demoIdSet.forEach {
                itemDataManager.addItem(id = it)
            }

        }
    }
    /**
     * Cancelling the previous searchJob means only the latest query's response reaches the list.
     * The spinner and load-more footer are cleared whatever the response code; on 200 the page is
     * applied and totalPage decides whether more can load.
     */
    override fun request() {
        removeLoadMore()
        searchJob?.cancel()

        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            val str = binding.includeSearchScan.etSearchInput.text.toString().trim()
            if (pageInfo.page == 1) {
                // 刷新时完全重置适配器状态
                listAdapter?.resetView()
                // removeAll with the list itself empties it, the same as clear in
                // prepareRefreshUI.
                selectorIDs.removeAll(selectorIDs)
                listAdapter?.resetListSlector(ArrayList())

                binding.btnDeleteLabel.visibility = View.GONE
            }

            val resp = viewModel.DoorlistTagPageNoDemoData(pageInfo.page, str)

            // 确保刷新状态被重置
            settingRefreshing(false)
            // UI退出加载状态
            listAdapter!!.removeLoadItem()
            if (resp.code == 200) {
                handlerData(resp)
                enableLoadMore(resp.totalPage)
            } else {
                requestError(resp.msg)
            }
        }
    }
    
    /**
     * Runs on the main thread. The list is reset and the spinner shown at once, but the network
     * reload runs only while the page is both marked visible and shown; otherwise the flag defers
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTagListEvent(event: RefreshTagListEvent){
        eLog(this, "refreshTagListEvent userVisibleHint=$userVisibleHint isVisible=$isVisible")
        
        // Prepare UI for refresh while in loading state
        prepareRefreshUI()
        
        // Check if Fragment is currently visible to user
        if (userVisibleHint && isVisible) {
            // Fragment is visible, perform refresh immediately
            performRefresh()
        } else {
            // Fragment is not visible, defer refresh until it becomes visible
            eLog(this, "Fragment not visible to user, defer refresh")
            needRefreshWhenVisible = true
        }
    }
    
    /**
     * Returns early when detached or viewless, because events still arrive until onDestroy and
     * binding needs a live view.
     */
    private fun prepareRefreshUI() {
        if (!isAdded || view == null) {
            return
        }
        
        // Cancel any ongoing requests immediately
        itemDataManager.cancelAllRequests()
        searchJob?.cancel()

        
        // Reset page info
        pageInfo.reset()
        resetLoadMore()
        listAdapter?.resetView()
        selectorIDs.clear()
        listAdapter?.resetListSlector(ArrayList())
        binding.btnDeleteLabel.visibility = View.GONE
        settingRefreshing(true)
        // Scrolls to the top so the list reloaded from page one starts there.
        binding.rvList.scrollToPosition(0)
    }
    
    private fun performRefresh() {
        if (!isAdded || view == null) {
            return
        }
        
        // Posting to the RecyclerView runs onRefresh on a later main-loop pass, after the reset
        // from prepareRefreshUI has been handled.
        binding.rvList.post {
            onRefresh()
        }
    }


}
