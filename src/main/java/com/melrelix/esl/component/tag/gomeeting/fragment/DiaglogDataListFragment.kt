/*
 * Shows a bottom-anchored dialog where the user searches, scans or scrolls a paged list of data
 * records, picks one and hands it to a registered listener. On view creation it wires the views
 * and loads dynamic field definitions through DataViewModel; only if that load succeeds does it
 * start the first paged query. Every later query goes through onRefresh, triggered either by
 * typing (debounced 500 ms on a main-thread handler) or by a scan result. The adapter's load-state
 * listener switches between the list and the empty view, and silently preselects the first record
 * when nothing is selected. setListener must be called before confirm can run.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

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
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.LinearItemDecoration
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.setRecyclerView
import com.melrelix.common.util.startCameraSafelyWithDefaultDialog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.BaseMyDialogFragment
import com.melrelix.esl.common.vm.DataViewModel
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.adapter.DataDialogListAdapter
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.scan.BarcodeScanningActivity
import com.valnora.esl.tagble_v3.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.StringRes2

/**
 * dataId is passed to the adapter when it is constructed and is returned unchanged by getDataId;
 * it defaults to an empty string.
 */
class DiaglogDataListFragment(private val dataId: String = "") :
    BaseMyDialogFragment(R.layout.tag_dialog_data_list) {
    private lateinit var dataTagViewModel: DataViewModel
    /**
     * confirm reads this lateinit field directly, so tapping confirm before setListener has been
     * called throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: DiaglogDataListFragment.onClickListener
    private lateinit var etSearchInput: EditText
    private lateinit var rvData: RecyclerView
    private lateinit var llEmpty: LinearLayout
    private lateinit var searchInputCleanBtn: ImageView

    /**
     * Built once per fragment instance, so the selection and field definitions it holds last as
     * long as the fragment object.
     */
    val listAdapter = DataDialogListAdapter(dataId)

    private fun clickScan() {
        startCameraSafelyWithDefaultDialog {
            goScan()
        }
    }

    /**
     * Holds the coroutine collecting the current keyword's paging flow; onRefresh cancels it
     * before starting another, so pages from an older keyword never reach the adapter.
     */
    private var searchJob: Job? = null


    /**
     * Returns true only for code 200, storing the field definitions on the adapter and in the
     * shared ConstantData; otherwise it toasts the server message, or a generic fallback when that
     * is empty, and returns false, which blocks the initial list load.
     */
    private suspend fun getDynamicFieldResult(): Boolean {
        val result = dataTagViewModel.getDynamicField()
        if (result.code == 200) {
            listAdapter.fieldDataList = result.items
            ConstantData.fieldDataList = result.items

        } else {
            val msg = if (result.msg.isNotEmpty()) {
                result.msg
            } else {
                getString(app.resource.StringResourceIds.net_request_failed)
            }
            ToastUtil.showToast(msg)
            return false
        }
        return true;
    }

    private fun goScan() {
        // Request code 8000 is what onActivityResult matches to recognise the scanner's reply.
        startActivityForResult(Intent(requireActivity(), BarcodeScanningActivity::class.java), 8000)
    }

    /**
     * Bound to the main looper so the debounced refresh touches views and the adapter on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Each edit removes the pending refresh and reposts it. Typing "a" at t and "b" at t+200
        // ms cancels the first post, so only one refresh runs, at t+700 ms.
        override fun afterTextChanged(s: Editable?) {
            searchInputCleanBtn.visibility =
                if (s.isNullOrEmpty()) View.GONE else View.VISIBLE

            // 移除之前的回调任务
            delayRun?.let {
                handler.removeCallbacks(delayRun)
            }
            // 延迟500ms执行搜索关键字文本
            handler.postDelayed(delayRun, 500)
        }

    }

    private val delayRun = Runnable {
        onRefresh()
    }

    /**
     * 初始化
     */
    fun initView(view: View) {
        searchInputCleanBtn = view.findViewById<ImageView>(R.id.search_input_clean_btn)
        rvData = view.findViewById<RecyclerView>(R.id.rv_data)
        llEmpty = view.findViewById<LinearLayout>(R.id.ll_empty)
        etSearchInput = view.findViewById<EditText>(R.id.et_search_input)

        val paddingView = view.findViewById<View>(R.id.padding)
        paddingView.setOnClickListener {
            dismiss()
        }

        val tvCancle = view.findViewById<View>(R.id.tv_cancel)
        tvCancle.setOnClickListener {
            dismiss()
        }

        val tvConfim = view.findViewById<View>(R.id.tv_confim)
        tvConfim.setOnClickListener {
            confirm()
        }

        searchInputCleanBtn.setOnClickListener(ClickProxy {
            etSearchInput.setText("")
        })

        // Must be assigned before the coroutine launched below calls getDynamicField.
        dataTagViewModel = initViewModel(DataViewModel::class.java)

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = getString(StringRes2.data_selection)

        etSearchInput.setHint(getString(StringRes2.search_brush_data))

        listAdapter.itemClickListener = object :
            OnItemClickListener<DataItemData> {
            override fun onItemClick(view: View, position: Int, data: DataItemData) {
                // Selection state lives in the adapter; confirm reads it back through
                // getSelectData.
                listAdapter.resetListSlector(position)
            }
        }


        // The returned RecyclerView replaces the findViewById lookup done earlier.
        rvData = setRecyclerView(
            view,
            R.id.rv_data,
            listAdapter,
            itemDecoration = LinearItemDecoration(
                color = com.melrelix.esl.common.tag.R.color.white
            )
        )

        rvData.layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return true
                }
            }

        // Only the refresh state is handled. Loading hides the list. NotLoading shows either the
        // list or the empty view and runs the preselection. An Error state leaves the list hidden
        // from the earlier Loading state.
        listAdapter.addLoadStateListener {
            when (val state = it.refresh) {

                is LoadState.Loading -> {
                    rvData.visibility = View.GONE
                }

                is LoadState.NotLoading -> {
                    rvData.visibility = View.VISIBLE
                    showEmptyList(listAdapter.itemCount == 0)
                    if (listAdapter.itemCount > 0) {
                        val list = listAdapter.snapshot().items
                        performLogicAfterDataLoaded(list)
                    }
                }
                else -> Unit
            }
        }

        etSearchInput.addTextChangedListener(watcher)

        //刷新自定义字段内容，如果没刷新成功就不会拉取列表了
        lifecycleScope.launch(Dispatchers.Main) {
            if (getDynamicFieldResult()) {
                onRefresh()
            }
        }
        val scanView = view.findViewById<View>(R.id.iv_search_scan)
        scanView.setOnClickListener {
            clickScan()
        }


    }

    /**
     * 在数据加载完成后进行逻辑判断（静默选择第一条）
     */
    private fun performLogicAfterDataLoaded(items: List<DataItemData>) {
        // Only the first record of the loaded snapshot is inspected.
        LogUtil.e("在数据加载完成后进行逻辑判断")
        if (items.isNotEmpty()) {
            val item = items[0]
            // 未选择时静默选择第一条
            if (TextUtils.isEmpty(listAdapter.selectorID)) {
                var id = ""
                // The last pair whose key is "id" or "ID" wins. If none matches, selectorID
                // becomes "", so the check runs again on the next load.
                item.dataArray?.forEach { tm ->
                    if (tm.key == "id" || tm.key == "ID") {
                        id = tm.value
                    }
                }
                //用来做默认选择
                listAdapter.selectorID = id
                // A full rebind so the preselected row's highlight is drawn.
                listAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 显示空视图
     */
    private fun showEmptyList(isShowEmpltyView: Boolean) {
        // This runs right after the load-state listener made the list visible, so when the list is
        // empty it ends up hidden again.
        if (isShowEmpltyView) {
            llEmpty.setVisibility(View.VISIBLE)
            rvData.setVisibility(View.GONE)
        } else {
            llEmpty.setVisibility(View.GONE)
            rvData.setVisibility(View.VISIBLE)
        }
    }

    fun confirm() {
        val clickListener = listener
        val data = listAdapter.getSelectData()
        // A null result means no row is selected; the dialog stays open after the toast.
        if (data == null) {
            val msg = getString(StringRes2.please_select_data)
            ToastUtil.showToast(msg)
            return
        }
        clickListener.onclick(data)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar, with a minimum-width Material dialog theme as the base.
        setStyle(STYLE_NO_TITLE, com.google.android.material.R.style.Theme_MaterialComponents_Dialog_MinWidth)
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog exists. It makes the window full width and content height, anchors
        // it to the bottom, and clears the background and decor padding so only the layout shows.
        dialog?.apply {

            setCancelable(true)
            setCanceledOnTouchOutside(true)

            window?.run {

                setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
                decorView.setPadding(0, 0, 0, 0)
                attributes?.run {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM

                    windowAnimations = com.melrelix.common.R.style.BottomDialogAnimation

                }
                // Assigning the attributes back pushes the modified layout params to the window;
                // editing the object alone does not apply them.
                attributes = attributes
            }
        }
    }

    fun onRefresh() {
        // Refreshes the adapter first, then replaces the collecting job. collectLatest cancels an
        // in-progress submitData when a newer PagingData arrives.
        listAdapter.refresh()
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            // The keyword is read once, when the coroutine starts, and trimmed; blank input
            // queries with "".
            val searchKey = etSearchInput.text.toString().trim()
            dataTagViewModel.listDataPagers(searchKey).collectLatest { pagingData ->
                pagingData.map {
                    LogUtil.d("onRefresh: $it")
                }
                listAdapter.submitData(pagingData)
            }
        }

    }

    /**
     * 监听
     */
    fun setListener(clickListener: DiaglogDataListFragment.onClickListener) {
        this.listener = clickListener
    }

    fun getDataId(): String {
        return dataId
    }

    /**
     * 事件监听
     */
    interface onClickListener {
        fun onclick(value: DataItemData)
    }

    /**
     * Calls super only while the dialog is showing, so a second tap on padding, cancel or confirm
     * after the dialog is gone does nothing.
     */
    override fun dismiss() {
        if (dialog?.isShowing == true) {
            super.dismiss()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts either RESULT_OK or any non-null data intent. A missing extra yields "", which
        // clears the search box. setText also fires the watcher, so a scan refreshes immediately
        // and again 500 ms later.
        if (requestCode == 8000 && (resultCode == Activity.RESULT_OK || data != null)) {
            val result = data?.getStringExtra("KEY_SCAN_RESULT_VALUE") ?: ""
            etSearchInput.setText(result)
            onRefresh()
        }
    }


}
