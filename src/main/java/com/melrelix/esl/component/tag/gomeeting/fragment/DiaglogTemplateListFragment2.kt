/*
 * Shows a bottom dialog where the user picks one template from a paged list, filtered by typed or
 * scanned search text, and hands the choice to a listener. Start-up runs through initView: it
 * wires the views and waits the slide delay. It then fetches dynamic fields and calls onRefresh.
 * onRefresh cancels pending demo downloads, resets paging and calls request, which runs
 * getTemplateList and passes a 200 result to handlerData. handlerData queues items that lack both
 * a thumbnail and demo data through addTask. Downloaded demo data comes back through the
 * itemDataManager flow that observeViewModel collects, and is written into the listed items before
 * a full redraw.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.eLog
import com.melrelix.common.util.startCameraSafelyWithDefaultDialog
import com.melrelix.common.util.ToastUtil
import com.melrelix.esl.common.base.BaseMyListDialogFragment
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.adapter.TemplateDialogAdapter2
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.network.response.TemplateGetData
import com.melrelix.esl.scan.BarcodeScanningActivity
import com.melrelix.esl.service_tag.DemoDataManager
import com.melrelix.esl.service_tag.ItemData

import config.FeatureFlags

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import resources.StringRes2

/**
 * selectedTemplateId seeds the adapter selection and goes to both list queries, screenId goes to
 * both queries, and templateSelectSide is passed back unchanged to the listener on confirm.
 */
class DiaglogTemplateListFragment2 constructor(
    val selectedTemplateId: String = "",
    val templateSelectSide: String = "",
    val screenId: String = "",

    ) : BaseMyListDialogFragment<TemplateDialogAdapter2>(R.layout.tag_dialog_template_list) {

    private lateinit var searchInputCleanBtn: ImageView
    private lateinit var etSearchInput: EditText
    /**
     * These getters assert non-null, so they only work after the base class's initView has looked
     * up the recycler and empty views.
     */
    private val rvData get() = recyclerView!!
    private val llEmpty get() = emptyView!!
    /**
     * A single shared Runnable, so the watcher can remove a pending refresh before posting a new
     * one.
     */
    private val delayRun = Runnable { onRefresh() }
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Debounces searching: each edit removes any pending refresh and posts another 500 ms
        // later, so typing "abc" quickly triggers one refresh, 500 ms after the last key.
        override fun afterTextChanged(s: Editable?) {
            if (s == null || s.isEmpty()) searchInputCleanBtn.visibility = View.GONE
            else searchInputCleanBtn.visibility = View.VISIBLE
            handler.apply {
                removeCallbacks(delayRun)
                postDelayed(delayRun, 500)
            }
        }

    }

    /**
     * lateinit, so setListener must be called before the user can tap confirm.
     */
    private lateinit var listener: onClickListener
    private lateinit var viewModel: TagViewModel

    /**
     * Created in initView; onRefresh and onDestroyView both use it, so they rely on initView
     * having run first.
     */
    lateinit var itemDataManager: DemoDataManager
    override fun getSwipeRefreshLayoutId(): Int = R.id.refresh_layout
    override fun getAdapter(): TemplateDialogAdapter2 = TemplateDialogAdapter2()
    override fun getRecyclerViewId(): Int = R.id.rv_list
    override fun getEmptyViewId(): Int = R.id.fl_empty


    override fun initView(view: View) {
        super.initView(view)
        // Pull-to-refresh is turned off; reloads come only from search edits, scans and the
        // initial load.
        swipeRefreshLayout?.setEnabled(false)
        searchInputCleanBtn = view.findViewById<View>(R.id.search_input_clean_btn) as ImageView
        etSearchInput = view.findViewById<View>(R.id.et_search_input) as EditText

        view.findViewById<View>(R.id.padding).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_confim).setOnClickListener { confirm() }
        // Clearing the text also fires the watcher, which schedules a refresh of the unfiltered
        // list.
        searchInputCleanBtn.setOnClickListener(ClickProxy(View.OnClickListener { etSearchInput.setText("") }))
        viewModel = initViewModel(TagViewModel::class.java)
        // Must exist before observeViewModel subscribes to its flows below.
        itemDataManager = DemoDataManager(this,viewModel.repo)
        view.findViewById<TextView>(R.id.tv_title).text = getString(StringRes2.template_selection)
        // Selection starts at the passed id; tapping a row moves it with resetListSlector, and
        // confirm later reads it back with getSelectData.
        listAdapter?.selectorID = selectedTemplateId
        listAdapter?.selectedListener = object : TemplateDialogAdapter2.OnSelectedListener<TemplateGetData> {
            override fun onListener(view: View?, position: Int, data: TemplateGetData) {
                listAdapter?.resetListSlector(position)
            }
        }
        etSearchInput.hint = getString(StringRes2.search_template)
        etSearchInput.addTextChangedListener(watcher)
        // The first load waits the slide integer resource in milliseconds, then fetches dynamic
        // fields; a msgCode other than 200 only shows a toast and the list still loads.
        lifecycleScope.launch {
            delay(resources.getInteger(com.melrelix.common.R.integer.slide).toLong())
            viewModel.getDynamicFieldByTemplate().apply {
                if (msgCode != 200) {
                    ToastUtil.showToast(msg)
                }
            }
            onRefresh()
        }
        view.findViewById<View>(R.id.iv_search_scan).setOnClickListener {
            clickScan()
        }
        observeViewModel()

    }

    /**
     * Reads the trimmed search text and the current page, and lets the feature flag choose which
     * view model query runs; both get the same arguments. The spinner is cleared before the result
     * is checked: code 200 updates the list and load-more state from totalPage, and any other code
     * goes to requestError with the message.
     */
    private suspend fun getTemplateList() {

        val searchText = etSearchInput.text.toString().trim()
        val result = if (FeatureFlags.isNoDemoDataMode()) {

            val page = pageInfo.page
            viewModel.listTemplateShowPagerNoDemoDataAdapter(
                screenId,
                selectedTemplateId,
                page,
                searchText, 0
            )
        } else {

            val page = pageInfo.page
            viewModel.listTemplateShowPagerAdapter(
                screenId, selectedTemplateId,
                page, searchText, 0
            )
        }
        setRefreshing(false)
        if (result.code == 200) {
            handlerData(result)
            enableLoadMore(result.totalPage)
        } else requestError(result.msg)
    }


    /**
     * Cancelling the previous job keeps a slower, older search from overwriting newer results; it
     * runs on Main because getTemplateList reads the EditText.
     */
    override fun request() {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            getTemplateList()
        }

    }

    /**
     * With no selection it shows a toast and keeps the dialog open; otherwise it reports the side
     * and template, then closes.
     */
    fun confirm() {
        // fails fast when no listener has been set
        listener
        val selectedTemplate = listAdapter?.getSelectData()
        if (selectedTemplate == null) {
            ToastUtil.showToast(getString(StringRes2.please_select_a_template))
            return
        }
        listener.onclick(templateSelectSide, selectedTemplate)
        dismiss()
    }

    /**
     * Order matters: downloads for the old list are cancelled and paging returns to the first page
     * before the new request starts.
     */
    override fun onRefresh() {
        itemDataManager.cancelAllRequests()
        pageInfo.reset()
        resetLoadMore()
        request()
    }

    /**
     * Each emitted map is keyed by demoId; every item in a snapshot of the adapter list whose
     * demoId is a key gets its demoData, and then the whole list is redrawn.
     */
    private fun observeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) {
            itemDataManager.dataResults.collect { dataMap ->
                val currentData = listAdapter?.items!!.toList()
                dataMap.forEach { key, value ->
                    this@DiaglogTemplateListFragment2.eLog("【$key】获取到数据：${value.demoId},${value.demoName},耗时${value.downloadTimeMillis}")
                }
                currentData.forEachIndexed { index, item ->
                    setDemoData(item, dataMap)
                }
                lifecycleScope.launch(Dispatchers.Main) { listAdapter?.notifyDataSetChanged() }
            }
        }

        lifecycleScope.launch {
            itemDataManager.loadingState.collect { isLoading ->
            }
        }
    }

    /**
     * Items whose demoId is not a key are left alone; the stored value is the toString of the
     * entry's demoData, so a null there becomes the text "null".
     */
    fun setDemoData(item: TemplateGetData, dataMap: Map<String, ItemData>) {
        val demoId = item.demoId
        if (dataMap.containsKey(demoId)) {
            eLog("模版${item.demoName}demoData数据下载完毕")
            val itemData = dataMap[demoId]
            item.demoData = itemData?.demoData.toString()
        }
    }


    /**
     * On the first page, a null or empty result shows the empty view and replaces the list, and
     * with no preselected id the first item's demoId becomes the selection. Later pages are
     * prepended with the current items, so 20 shown plus 20 new gives 40 in order. The merged list
     * is queued again, and a null later page changes nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handlerData(result: BaseListResponse<TemplateGetData>) {
        // 根据当前页面更新数据
        if (pageInfo.isFirstPage()) {

            val resultItems = result.items
            if (resultItems != null) {
                showEmptyList(resultItems.isEmpty())
            } else {
                showEmptyList(true)
            }
            resultItems?.let {
                addTask(it)
                //选取第一个模版id
                if (TextUtils.isEmpty(selectedTemplateId) && resultItems.isNotEmpty()) {
                    listAdapter!!.selectorID = resultItems.get(0).demoId
                }

            }
            listAdapter?.submitList(resultItems)
        } else {
            val resultItems = result.items
            if (resultItems != null) {
                resultItems.addAll(0, listAdapter?.items!!.toList())
                listAdapter?.submitList(resultItems)
                addTask(resultItems)
            }
        }

    }

    /**
     * Queues only items that have an empty thumbPath, empty demoData and a non-empty demoId; items
     * with a thumbnail are just logged. Ids are gathered first and then added to the manager one
     * by one.
     */
    private fun addTask(list: ArrayList<TemplateGetData>) {
        lifecycleScope.launch(Dispatchers.Main) {
            val missedData = mutableListOf<String>()
            list.forEach { item ->
                val thumbPath = item.thumbPath
                if (TextUtils.isEmpty(thumbPath)) {
                    if (item.demoData.isNullOrEmpty() && !item.demoId.isNullOrEmpty()) {
                        this@DiaglogTemplateListFragment2.eLog("demoData为空 模版${item.demoName}开始下载demoData数据")
                        missedData.add(item.demoId ?: "")
                    }
                } else {
                    this@DiaglogTemplateListFragment2.eLog("有缩略图：$thumbPath")
                }
            }
            missedData.forEach { itemDataManager.addItem(it) }
        }
    }


    /**
     * Shows exactly one of the empty view and the list.
     */
    private fun showEmptyList(isShow: Boolean) {
        if (isShow) {
            llEmpty.setVisibility(View.VISIBLE)
            rvData.setVisibility(View.GONE)
        } else {
            llEmpty.setVisibility(View.GONE)
            rvData.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Callback that receives the template chosen on confirm together with templateSelectSide.
     */
    interface onClickListener {
        fun onclick(side: String, result: TemplateGetData)
    }

    fun setListener(clickListener: onClickListener) {
        this.listener = clickListener
    }


    /**
     * goScan runs inside the block passed to the camera helper rather than being called directly.
     */
    private fun clickScan() {
        startCameraSafelyWithDefaultDialog {
            goScan()
        }
    }

    /**
     * Request code 8000 must match the check in onActivityResult.
     */
    private fun goScan() {
        val intent = Intent(requireActivity(), BarcodeScanningActivity::class.java)
        startActivityForResult(intent, 8000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepted when the result is OK or any data came back; a missing extra yields an empty
        // search. setText also schedules the debounced refresh, in addition to the immediate one
        // below.
        if (requestCode == 8000 && (resultCode == Activity.RESULT_OK || data != null)) {
            val stringExtra = data?.getStringExtra("KEY_SCAN_RESULT_VALUE") ?: ""
            etSearchInput.setText(stringExtra)
            onRefresh()
        }
    }

    /**
     * initView is driven from here, so every view lookup happens after the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * The style is set in onCreate so it applies before the dialog is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            com.google.android.material.R.style.Theme_MaterialComponents_Dialog_MinWidth
        )
    }

    /**
     * Done in onStart because the dialog window exists by then: full width, content height, pinned
     * to the bottom, transparent background and no decor padding, so the layout sits at the screen
     * edge.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                window.decorView.setPadding(0, 0, 0, 0)
                val params = window.attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.BOTTOM
                params.windowAnimations = com.melrelix.common.R.style.BottomDialogAnimation
                window.attributes = params
            }
        }
    }

    /**
     * Only a dialog that is showing is dismissed, so taps on padding, cancel and confirm can't
     * dismiss it twice.
     */
    override fun dismiss() {
        if (dialog != null && dialog!!.isShowing) {
            super.dismiss()
        }
    }

    /**
     * Stops outstanding demo downloads once the view is gone, so their results no longer update
     * this list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        itemDataManager.cancelAllRequests()

    }
}
