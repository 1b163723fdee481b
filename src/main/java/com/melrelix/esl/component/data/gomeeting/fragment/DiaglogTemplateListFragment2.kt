/*
 * Shows a bottom-sheet dialog that lists templates page by page from TagViewModel, filtered by the
 * text in a search box, and lets the user pick one template and confirm it. Loading starts after a
 * short delay in initView, and later reloads come from debounced search edits or a barcode scan
 * that fills the search box. Each reload runs onRefresh, then request, then getTemplateList, then
 * handlerData, and only the newest coroutine is kept in searchJob. Confirm passes the selected
 * item and templateSelectSide to the listener, which must be set with setListener before the user
 * confirms.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.startCameraSafelyWithDefaultDialog
import com.melrelix.esl.common.base.BaseMyListDialogFragment
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.component.data.gomeeting.adapter.TemplateDialogAdapter2
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.scan.BarcodeScanningActivity
import com.melrelix.esl.template.bean.TemplateDetailBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.StringRes2

/**
 * selectedTemplateId is the template preselected in the adapter, and an empty value lets the first
 * loaded item become selected; templateSelectSide is passed back unchanged to the listener.
 */
class DiaglogTemplateListFragment2(
    val selectedTemplateId: String = "",
    val templateSelectSide: String = "",
    val screenId: String = ""
) : BaseMyListDialogFragment<TemplateDialogAdapter2>(R.layout.data_dialog_template_list) {

    private lateinit var etSearchInput: EditText
    /**
     * Assigned only through setListener; calling confirm before that throws because the property
     * is lateinit.
     */
    private lateinit var listener: onClickListener
    private lateinit var llEmpty: LinearLayout
    private lateinit var rvData: RecyclerView
    private lateinit var searchInputCleanBtn: ImageView
    private lateinit var viewModel: TagViewModel

    private var data: List<TemplateDetailBean> = ArrayList()


    private fun clickScan() {
        // goScan runs only through the camera helper's callback, so the scanner opens after that
        // helper lets it proceed.
        startCameraSafelyWithDefaultDialog {
            goScan()
        }
    }

    /**
     * Reads the trimmed search text and the current page from pageInfo, stops the refresh
     * indicator whatever the outcome, and on code 200 hands the response to handlerData and
     * enables load-more using totalPage.
     */
    private suspend fun getTemplateList() {
        val text = etSearchInput.text.toString().trim()
        val loadMoreResponse: BaseListResponse<TemplateDetailBean> =
            viewModel.listTemplateShowPager3(screenId ?: "", selectedTemplateId, pageInfo.page, text)
        setRefreshing(false)

        if (loadMoreResponse.code == 200) {
            handlerData(loadMoreResponse)
            enableLoadMore(loadMoreResponse.totalPage)
        } else {
            requestError(loadMoreResponse.msg)
        }
    }

    private fun goScan() {
        // Request code 8000 is the one onActivityResult checks to pick up the scanned value.
        startActivityForResult(Intent(requireActivity(), BarcodeScanningActivity::class.java), 8000)
    }

    /**
     * On the first page the incoming items replace the list, and on later pages the items already
     * shown are prepended, so 20 shown plus a page of 20 submits 40 in order.
     */
    private fun handlerData(data: BaseListResponse<TemplateDetailBean>) {
        val items = data.items
        if (pageInfo.isFirstPage()) {
            showEmptyList(items?.size ?: 0)
            val size: Int = items?.size ?: 0
            // With no preselected id, the first item's demoId becomes the selection, so confirm
            // works without a tap.
            if (TextUtils.isEmpty(selectedTemplateId) && size > 0) {
                val adapter = listAdapter!!
                val id = items!![0].demoId
                adapter.selectorID = id
            }
            listAdapter?.submitList(items)
        } else if (items != null) {
            // A later page whose items are null leaves the current list untouched.
            items.addAll(0, listAdapter?.items!!.toList())
            listAdapter?.submitList(items)
        }
    }

    private fun showEmptyList(showEmpty: Boolean) {
        if (showEmpty) {
            llEmpty.visibility = View.VISIBLE
            rvData.visibility = View.GONE
            return
        }
        llEmpty.visibility = View.GONE
        rvData.visibility = View.VISIBLE
    }

    /**
     * With nothing selected it shows a toast and keeps the dialog open; otherwise it reports the
     * choice and closes.
     */
    fun confirm() {
        val clickListener = listener
        val selectedData = listAdapter?.getSelectData()
        if (selectedData == null) {
            val string = getString(StringRes2.please_select_a_template)
            ToastUtil.showToast(string)
            return
        }
        clickListener.onclick(templateSelectSide, selectedData)
        dismiss()
    }

    interface onClickListener {
        fun onclick(side: String, result: TemplateDetailBean)
    }

    /**
     * Calls super.dismiss only while the dialog exists and is showing, so a repeated tap on cancel
     * or outside does nothing more.
     */
    override fun dismiss() {
        if (dialog != null && dialog?.isShowing()!!) {
            super.dismiss()
        }
    }

    override fun getEmptyViewId(): Int {
        return R.id.fl_empty
    }

    override fun getRecyclerViewId(): Int {
        return R.id.rv_list
    }

    override fun getSwipeRefreshLayoutId(): Int {
        return R.id.refresh_layout
    }

    override fun initView(view: View) {
        super.initView(view)
        // Pull-to-refresh is switched off, so reloads come only from the initial load, search
        // edits and scans.
        swipeRefreshLayout?.setEnabled(false)
        searchInputCleanBtn = view.findViewById(R.id.search_input_clean_btn)
        etSearchInput = view.findViewById(R.id.et_search_input)
        view.findViewById<View>(R.id.padding).setOnClickListener { v ->
            dismiss()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { v ->
            dismiss()
        }
        view.findViewById<View>(R.id.tv_confim).setOnClickListener { v ->
            confirm()
        }
        searchInputCleanBtn.setOnClickListener(ClickProxy {
            etSearchInput.setText("")
        })
        viewModel = initViewModel(TagViewModel::class.java)
        (view.findViewById<View>(R.id.tv_title) as TextView).text =
            getString(StringRes2.template_selection)
        listAdapter?.selectorID = selectedTemplateId
        listAdapter?.selectedListener =
            object : TemplateDialogAdapter2.OnSelectedListener<TemplateDetailBean> {
                override fun onListener(view: View, position: Int, data: TemplateDetailBean) {
                    // Moves the adapter's selection to the tapped row.
                    listAdapter?.resetListSlector(position)
                }
            }


        etSearchInput.setHint(getString(StringRes2.search_template))
        etSearchInput.addTextChangedListener(watcher)


        // Waits for the slide duration and fetches dynamic fields before the first page loads; a
        // failed fetch only shows a toast and the list still loads.
        lifecycleScope.launch {
            delay(resources.getInteger(com.melrelix.common.R.integer.slide).toLong())
            val dynamicFieldByTemplate = viewModel.getDynamicFieldByTemplate()
            if (dynamicFieldByTemplate.msgCode != 200) {
                ToastUtil.showToast(dynamicFieldByTemplate.msg)
            }
            onRefresh()

        }

        view.findViewById<View>(R.id.iv_search_scan).setOnClickListener { clickScan() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scanned value, or an empty string, goes into the search box; setText also fires the
        // watcher, which schedules its own delayed refresh 500 ms later.
        if (requestCode == 8000 && (resultCode == Activity.RESULT_OK || data != null)) {
            val stringExtra: String? = data?.getStringExtra(
                "KEY_SCAN_RESULT_VALUE"
            ) ?: ""
            etSearchInput.setText(stringExtra)
            onRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, for it to take effect.
        setStyle(STYLE_NO_TITLE, com.google.android.material.R.style.Theme_MaterialComponents_Dialog_MinWidth)
    }

    override fun onRefresh() {
        // Going back to page one and resetting load-more before request makes handlerData treat
        // the response as a fresh list.
        pageInfo.reset()
        resetLoadMore()
        request()
    }

    override fun onStart() {
        super.onStart()
        val window: Window?
        val dialog = dialog
        if (dialog != null) {
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            window = dialog.getWindow()
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(0))
                window.decorView.setPadding(0, 0, 0, 0)
                val attributes = window.attributes
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the width, fits
                // its content and sits at the bottom on a transparent background.
                attributes.width = -1
                attributes.height = -2
                attributes.gravity = Gravity.BOTTOM
                attributes.windowAnimations = com.melrelix.common.R.style.BottomDialogAnimation
                window.attributes = attributes
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun request() {
        // Cancelling the earlier job stops a slower, older search from overwriting the results of
        // the newest one.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            getTemplateList()
        }
    }

    fun setListener(clickListener: onClickListener) {
        this.listener = clickListener
    }

    override fun getAdapter(): TemplateDialogAdapter2 {
        return TemplateDialogAdapter2()
    }


    // Refreshes the list 500 ms after the last edit of the search text.
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // The clear button is shown only while the box holds text.
            searchInputCleanBtn.setVisibility(if (editable != null && editable.length != 0) View.VISIBLE else View.GONE)
            if (delayRun != null) {
                // Removing the pending run before reposting it makes each edit restart the 500 ms
                // wait, so typing "a" then "b" quickly gives one refresh, 500 ms after "b".
                handler.removeCallbacks(delayRun)
            }
            handler.postDelayed(delayRun, 500)
        }
    }
    /**
     * Declared after watcher but only read when text changes, which happens after construction has
     * finished.
     */
    private val delayRun = Runnable() { onRefresh() }
}
