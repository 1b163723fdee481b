/*
 * Shows a paged, searchable list of door tags and lets the user edit a tag's number, delete one
 * tag or a checked batch, search by typed or scanned MAC, and open the bind screen once a
 * Bluetooth search finds the tapped tag. Search-box edits are debounced on mainThreadHandler
 * before onRefresh, which resets paging and calls request. request loads one page from
 * TagViewModel, and handlerData either replaces or appends the adapter rows. While the fragment is
 * resumed, updateRunnable hands the global scan device map to the adapter once a second. Checked
 * row ids live in selectorIDs and are cleared whenever page 1 loads.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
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
import android.widget.Toast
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
import com.melrelix.common.util.PermissionManager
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
import com.melrelix.esl.component.tag.gomeeting.adapter.DoorTagListAdapter3
import com.melrelix.esl.component.tag.gomeeting.databinding.TagFragmentDoorTagGomeetingListBinding
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.scan.BarcodeScanningActivity
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.valnora.esl.tagble_v3.enums.BluetoothState
import com.valnora.esl.tagble_v3.utils.BLETool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resources.DrawableRes2
import resources.StringRes2

class DoorTagListFragment  : NewBaseTagListragment<DoorTagListAdapter3>(R.layout.tag_fragment_door_tag_gomeeting_list),
    TagHandler {

    private val binding:TagFragmentDoorTagGomeetingListBinding by FragmentBindingDelegate(TagFragmentDoorTagGomeetingListBinding::class.java)
    private lateinit var searchInputCleanBtn: ImageView
    /**
     * Blocks a second tap on an item or select control. A Handler callback clears it 50 ms after
     * each accepted tap.
     */
    private var isNavigating = false
    private lateinit var viewModel: TagViewModel

    private var mPermissionManager: PermissionManager? = null

    /**
     * Toggles the clear button on every edit and debounces the search: each change removes the
     * pending delayRun and reposts it 1000 ms later. For example, keys typed at t and t+300 ms
     * trigger only one onRefresh, at t+1300 ms.
     */
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


        }

        override fun afterTextChanged(s: Editable?) {
            searchInputCleanBtn.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE

            if (delayRun != null) {
                //每次editText有变化的时候，则移除上次发出的延迟线程
                mainThreadHandler.removeCallbacks(delayRun)
            }

            //延迟1000ms，如果不再输入字符，则执行该线程的run方法
            mainThreadHandler.postDelayed(delayRun, 1000)
        }
    }

    /**
     * Gates updateRunnable. It is set by startUpdating and cleared in onPause.
     */
    private var isRunning = false


    //延迟线程，看是否还有下一个字符输入
    private val delayRun = Runnable {
        //在这里调用服务器的接口，获取数据
        onRefresh()
    }

    /**
     * Lowercased MAC of the last tapped row, used by findDevice as its search target.
     */
    private var connectMac = ""
    private var isload = false
    /**
     * Ids of rows checked for batch delete. select toggles them, and request empties the list when
     * page 1 loads.
     */
    private var selectorIDs: ArrayList<String> = arrayListOf()

    private val updateRunnable = object : Runnable {
        override fun run() {
            // Stops the loop even when a tick was already queued before onPause removed the
            // callback.
            if (!isRunning) return

            // Copies the map's values into a new list each tick, so the adapter gets a snapshot
            // rather than the live values view.
            val dataList = ArrayList(GlobalScanDeviceUtil.mScanDeviceMap.values)

            (listAdapter as DoorTagListAdapter3).updateBattery(dataList)


            // 每1秒执行一次
            mainThreadHandler.postDelayed(this, 1000)
        }
    }

    private fun checkBluetooth() {

        // 使用静态工具类检查蓝牙状态
        val bluetoothState: BluetoothState? = BLETool.checkBluetooth(requireActivity())

        // 根据蓝牙状态执行相应操作
        when (bluetoothState) {
            BluetoothState.BLE_NOT_SUPPORT -> {
                Toast.makeText(context, "Not Support BLE", Toast.LENGTH_SHORT).show()
            }
            BluetoothState.BLUETOOTH_OFF -> {
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),4)
            }
            BluetoothState.BLUETOOTH_ON -> {
                // 发布开始全局扫描事件
                EventBus.getDefault().post(StartGlobalScanEvent())
                // 查找设备
                findDevice()
            }
            else -> {
            }
        }

    }

    override fun initView(view: View) {
        super.initView(view)
        // The check prevents a second registration when initView runs again, because EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        isload = true
        view.findViewById<TextView>(R.id.tv_title).text = getString(StringRes2.tag_list)
        view.findViewById<ImageView>(R.id.iv_title_right).setOnClickListener(ClickProxy {
            // Only after the Bluetooth check passes does it post StartGlobalScanEvent and navigate
            // to the scan-device list.
            startBleSafelyWithDefaultDialog {
                // 发布开始全局扫描事件
                EventBus.getDefault().post(StartGlobalScanEvent())
                navigate("/GoMeeting_tag/ScanTagDeviceList")
            }

        })
        setToolbarReturnIcon()

        binding.includeSearchScan.ivSearchScan.setOnClickListener(ClickProxy {
            clickScan()
        })
        searchInputCleanBtn = binding.includeSearchScan.searchInputCleanBtn
        searchInputCleanBtn.setOnClickListener(ClickProxy {
            binding.includeSearchScan.etSearchInput.setText("")
        })

        listAdapter?.itemClickListener = object : OnItemClickListener<DoorTagInfoItem>{
            override fun onItemClick(view: View, position: Int, data: DoorTagInfoItem) {
                if (isNavigating) return // 防止重复跳转
                isNavigating = true
                // 重置标志位（避免因页面未跳转而无法再次触发）
                val handler = Handler()
                handler.postDelayed({
                    isNavigating = false
                }, 50)

                clickItem(data)
            }

        }
        listAdapter?.deleteListener = object : OnItemClickListener<DoorTagInfoItem>{
            override fun onItemClick(view: View, position: Int, data: DoorTagInfoItem) {
                // Hides the keyboard before the confirm dialog opens. delete runs only if the
                // dialog's confirm action fires.
                InputMethodUtil.hiddenSoftInput(requireActivity())

                val customDialogTitle = getString(StringRes2.tag_delete_msg)
                showCustomDialog(customDialogTitle) {
                    delete(data)
                }
            }

        }

        listAdapter?.editListener = object : OnItemClickListener<DoorTagInfoItem>{
            override fun onItemClick(view: View, position: Int, data: DoorTagInfoItem) {
                InputMethodUtil.hiddenSoftInput(requireActivity())
                Loggg.e("edit=${data.id}")
                edit(data)
            }

        }

        // Toggles the tapped row in the selection, using the same 50 ms guard as item clicks.
        listAdapter?.selectListener = object :
            OnItemClickListener<DoorTagInfoItem> {
            override fun onItemClick(
                view: View,
                position: Int,
                data: DoorTagInfoItem
            ) {

                if (isNavigating) return // 防止重复跳转
                isNavigating = true
                // 重置标志位（避免因页面未跳转而无法再次触发）
                val handler = Handler()
                handler.postDelayed({
                    isNavigating = false
                }, 50)

                val id = data.id
                select(id)

            }
        }

        viewModel = initViewModel(TagViewModel::class.java)
        binding.includeSearchScan.etSearchInput.setHint(getString(StringRes2.search_mac_tag))
        binding.includeSearchScan.etSearchInput.addTextChangedListener(watcher)

        // The first page is requested only after getDynamicFieldByTemplate returns, whatever the
        // result.
        lifecycleScope.launch {
            val bean = viewModel.getDynamicFieldByTemplate()
            if (bean?.msgCode == 200) {

            } else {
                // On a non-200 response the message is shown when a bean was returned; a null bean
                // shows nothing and onRefresh still runs.
                bean?.let { ToastUtil.showToast(it.msg) }
            }

            onRefresh()
        }

        // Collects the currently checked rows, then asks for confirmation with their count.
        binding.btnDeleteLabel.setOnClickListener(){
            val dataList = getSelectData()
            showDeleteBatchDialog(dataList)
        }

        // Sets isRunning, so the check in onResume skips a second start while this loop is live.
        startUpdating()
    }



    /**
     * Opens a non-cancelable dialog with the MAC upper-cased and read-only, and the number field
     * focused with the keyboard up and the cursor at the end. tv_set only closes the dialog;
     * tv_set2 closes it and calls editTag.
     */
    private fun edit(data: DoorTagInfoItem) {
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.tag_layout_edit_tag_view) {

            override fun onBind(dialog: CustomDialog?, v: View?) {

                val etMac =
                    dialog!!.customView.findViewById<EditText>(R.id.et_mac)
                val etName = dialog.customView.findViewById<EditText>(R.id.et_name)

                etMac.setText(data.mac.uppercase())
                etName.setText(data.number)

                etName.onFocusChangeListener = getFocusListener(etName)

                etMac.setEnabled(false)
                etName.requestFocus()
                etName.setFocusableInTouchMode(true)
                KeyboardUtils.imeShow(context, etName, true)
                etName.setSelection(etName.text.length)

                val set = dialog.customView?.findViewById<TextView?>(R.id.tv_set)
                val set2 = dialog.customView?.findViewById<TextView?>(R.id.tv_set2)

                set!!.setOnClickListener(View.OnClickListener {
                    dialog.dismiss()
                })

                set2!!.setOnClickListener(View.OnClickListener {
                    dialog.dismiss()
                    // editTag reads the new number from this dialog's custom view, which the
                    // dialog object still holds after dismiss.
                    editTag(dialog,data)
                })


            }
        })
            .setCancelable(false)
            .setMaskColor(resources.getColor(com.melrelix.esl.common.tag.R.color.black30))
    }

    /**
     * Rejects an empty number with a toast. Otherwise it sends the MAC, the typed number and the
     * current remark (an empty string when null) to updateRemark. The list reloads only on code
     * 200. The toast shows either way, and the loading dialog closes after the call.
     */
    internal fun editTag(baseDialog: CustomDialog, data: DoorTagInfoItem) {
        val name = baseDialog.customView.findViewById<EditText>(R.id.et_name).text.toString()
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getString(StringRes2.number_hint))
            return
        }
        baseDialog.dismiss()
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val bean = viewModel.updateRemark(data.mac, name, data.remark ?: "")
            if (bean.code == 200) {
                onRefresh()
            }
            ToastUtil.showToast(bean.msg)
            dismissLoadingDialog()
        }
    }

    /**
     * Compares the focused view's id with the field's id, so only that field changes: it gets
     * bg_btn_99 when focused and bg_btn_gray_99 when focus leaves.
     */
    internal fun getFocusListener(editText: EditText): View.OnFocusChangeListener {
        return (View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (v.id == editText.id) {
                    editText.background = resources.getDrawable(DrawableRes2.bg_btn_99)
                }
            } else {
                if (v.id == editText.id) {
                    editText.background =
                        resources.getDrawable(DrawableRes2.bg_btn_gray_99)
                }
            }
        })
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

    /**
     * Starts empty. handlerData fills the rows after each page load.
     */
    override fun getAdapter(): DoorTagListAdapter3 {
        return DoorTagListAdapter3(this, arrayListOf())
    }

    /**
     * Called on an existing instance, it returns a new fragment carrying the bundle and leaves
     * this one unchanged.
     */
    fun newInstance(bundle: Bundle): DoorTagListFragment {
        val instance = DoorTagListFragment()
        instance.arguments = bundle
        return instance
    }

    private fun clickItem(item: DoorTagInfoItem) {
        // Stores the tapped row in ConstantData before the search, so the screen opened on success
        // can read it.
        ConstantData.dataTagItem = item
        connectMac = item.mac.lowercase()
        startBleSafelyWithDefaultDialog {
            // 发布开始全局扫描事件
            EventBus.getDefault().post(StartGlobalScanEvent())
            // 查找设备
            findDevice()
        }
    }

    private fun clickScan() {
        // Opens the scanner only after the camera check passes. The result comes back in
        // onActivityResult under request code 8000.
        startCameraSafelyWithDefaultDialog {
            goScan()
        }
    }

    /**
     * Closes the loading dialog and shows the server message before checking msgCode. Only a 200
     * reloads the list.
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
     * Sends only the ids of the rows. On success it hides the delete button, and the reload then
     * clears the selection because page 1 is requested.
     */
    private fun deleteBatch(dataList: ArrayList<DoorTagInfoItem>) {
        val ids: ArrayList<String> = arrayListOf()
        for (item in dataList) {
            ids.add(item.id)
        }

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

    @SuppressLint("StringFormatMatches")
    private fun showDeleteBatchDialog(selectDataList: ArrayList<DoorTagInfoItem>) {
        // The resource text is formatted with the row count. For example, three checked rows put 3
        // into the message.
        val customDialogTitle = String.format(
            getResources().getString(StringRes2.delete_tag_msg),
            selectDataList.size
        )

        showCustomDialog(customDialogTitle){ _ ->
            deleteBatch(selectDataList)
        }
    }

    private fun select(value: String) {
        // Toggles membership: an id already present is removed, otherwise it is added, so the list
        // never holds duplicates. For example, with [a] checked, select("a") leaves [], which
        // hides the delete button.
        val hasSelect = selectorIDs.any { it == value }

        if (hasSelect) {
            selectorIDs.remove(value)
        } else if (!hasSelect) {
            selectorIDs.add(value)
        }

        if (selectorIDs.size > 0) {
            binding.btnDeleteLabel.visibility = View.VISIBLE
        } else {
            binding.btnDeleteLabel.visibility = View.GONE
        }

        // Pushes the new selection to the adapter so it can redraw the check states.
        listAdapter?.let { it.resetListSlector(selectorIDs) }

    }

    /**
     * Walks selectorIDs in the order rows were checked and collects every loaded row whose
     * non-empty id matches. Ids not in the loaded list add nothing. For example, checked [b, a]
     * against rows a, b, c yields rows b then a.
     */
    private fun getSelectData():ArrayList<DoorTagInfoItem>{
        val dataList = listAdapter?.let { it.dataList }

        val filteredData = selectorIDs.flatMap { id ->
            dataList?.filter { !TextUtils.isEmpty(it.id) && it.id == id } ?: emptyList()
        }.toCollection(arrayListOf())

        return filteredData
    }

    private fun goScan() {
        val intent = Intent(requireActivity(), BarcodeScanningActivity::class.java)
        // Request code 8000 is the value onActivityResult checks for scan results.
        startActivityForResult(
            intent,
            8000
        )
    }

    /**
     * Searches for connectMac through GlobalScanDeviceUtil.findOneTarget. On success it opens the
     * bind screen with the returned bundle, and the util's dialog and toast requests are routed to
     * this fragment's loading dialog and ToastUtil. Timeout and cancel take no action here.
     */
    private fun findDevice() {
        val oneTagResultListener: GlobalScanDeviceUtil.oneTagResultListener =
            object : GlobalScanDeviceUtil.oneTagResultListener {
                override fun onSuccess(bundle: Bundle) {
                    navigate("/GoMeeting_tag/TagBindNew", bundle)
                }

                override fun showToast(msg: String) {
                    ToastUtil.showToast(msg)
                }

                override fun showDialog(
                    msg: String,
                    backPressedListener: OnBackPressedListener<WaitDialog>?
                ) {
                    showLoadingDialog(msg, backPressedListener)
                }

                override fun dismissDialog() {
                    dismissLoadingDialog()
                }

                override fun onScanTimeOut() {
                }

                override fun onCancelScan() {

                }
            }
        GlobalScanDeviceUtil.findOneTarget(connectMac, oneTagResultListener)
    }

    /**
     * Delivered on the main thread, so onRefresh can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTagListEvent(event: RefreshTagListEvent) {
        eLog(this,"refreshTagListEvent")
        onRefresh()
    }

    override fun request() {

        removeLoadMore()
        // Cancelling the previous job keeps an older response from landing after a newer one.
        searchJob?.cancel()

        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            // The search text is read when the job starts, so later edits only apply through the
            // next request.
            val searchMac = binding.includeSearchScan.etSearchInput.text.toString().trim()

            // Page 1 replaces all rows, so the selection and the delete button are reset to match.
            if (pageInfo.page == 1) {
                selectorIDs.removeAll(selectorIDs)
                listAdapter?.resetListSlector(arrayListOf())
                binding.btnDeleteLabel.visibility = View.GONE
            }

            val response: BaseListResponse<DoorTagInfoItem> = viewModel.DoorlistTagPage_NEW(pageInfo.page, searchMac)
            // The refresh spinner and the load row are removed before the result is checked, so
            // this happens on failure as well.
            settingRefreshing(false)
            (listAdapter!! as DoorTagListAdapter3).removeLoadItem()
            if (response?.code == 200) {
                handlerData(response)
                // totalPage lets the load-more logic decide whether another page can be requested.
                enableLoadMore(response.totalPage)
            } else {
                requestError(response.msg)
            }
        }

    }

    private fun handlerData(data: BaseListResponse<DoorTagInfoItem>) {
        // The first page updates the empty view with the row count (0 when items is null or
        // empty), clears the adapter, then adds the rows. Later pages only append, and only when
        // they have items.
        if (pageInfo.isFirstPage()) {
            val dataList:ArrayList<DoorTagInfoItem>? = data.items
            if (!ListUtil.isEmpty(dataList)) {
                showEmptyList(dataList!!.size)
            } else {
                showEmptyList(0)
            }

            listAdapter?.resetView()
            listAdapter?.addData(dataList ?: arrayListOf())
        } else {
            if (!ListUtil.isEmpty(data.items)) {

                val dataList:ArrayList<DoorTagInfoItem>? = data.items
                listAdapter?.addData(dataList ?: arrayListOf())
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
     * Paging is reset before request runs, so request reads the reset page and clears the
     * selection.
     */
    override fun onRefresh() {
        pageInfo.reset()
        resetLoadMore()
        request()
    }

    /**
     * 在接收到活动结果后的回调中处理逻辑
     * @param requestCode 请求代码，用于标识不同的请求
     * @param resultCode 结果代码，表示请求的结果状态
     * @param data 包含返回的额外数据的Intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 检查请求代码是否为扫描条码的请求
        if (requestCode == 8000) {
            // 检查结果是否成功
            if (resultCode == Activity.RESULT_OK || data != null) {
                // 从返回的Intent中获取扫描结果值
                val resultValue = data?.getStringExtra("KEY_SCAN_RESULT_VALUE") ?: ""
                // 格式化扫描结果值
                val formatResultValue = ScanFormatUtils.format(resultValue)
                // Setting the text also runs the watcher, which updates the clear button.
                binding.includeSearchScan.etSearchInput.setText(formatResultValue)
                onRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any in-flight load and drops every pending callback on mainThreadHandler,
        // including delayRun and updateRunnable, so none of them runs after the view is gone.
        searchJob?.cancel()
        mainThreadHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag and removing the callback both stop the loop; the flag also covers a
        // tick that is already running.
        isRunning = false
        mainThreadHandler.removeCallbacks(updateRunnable)
    }

    override fun onResume() {
        super.onResume()

        // 重新启动定时更新
        if (!isRunning) {
            // Restarts the loop only when onPause stopped it, which avoids posting two loops.
            startUpdating()
        }
    }

    private fun startUpdating() {
        isRunning = true
        // post runs the first tick at once. Each tick then reposts itself every 1000 ms.
        mainThreadHandler.post(updateRunnable)
    }

}
