/*
 * Shows a bottom dialog where the user picks one record from a list given at construction,
 * filtered by text that is typed or scanned. onViewCreated calls initView, which wires the views,
 * the adapter and the text watcher and then runs onRefresh for the first filtered list. Text
 * changes are debounced through handler and delayRun. A scan launches BarcodeScanningActivity with
 * request code 8000, and onActivityResult writes its value into the search box. confirm hands the
 * adapter's selected record to the listener given through setListener and closes the dialog.
 * onStart sizes the window to full width at the bottom of the screen.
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
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.resource.StringResourceIds
import resources.StringRes2

import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.LinearItemDecoration
import com.melrelix.common.util.ListUtil
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.setRecyclerView
import com.melrelix.common.util.startCameraSafelyWithDefaultDialog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.BaseMyDialogFragment
import com.melrelix.esl.common.vm.DataViewModel
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.adapter.DiaglogDataAdapter
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.scan.BarcodeScanningActivity

class DiaglogCustomDataListFragment(
    val newField: ArrayList<FieldItem> = ArrayList(),
    val originDataList: ArrayList<DataItemData> = ArrayList(),
    val dataId: String = ""
) : BaseMyDialogFragment(R.layout.tag_dialog_data_list) {
    private lateinit var rvData: RecyclerView
    private lateinit var llEmpty: LinearLayout
    private lateinit var etSearchInput: EditText
    private lateinit var viewModel: DataViewModel
    /**
     * Uses the main looper so the delayed refresh runs on the UI thread, which is where the views
     * are touched.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Must be set through setListener before confirm runs, or reading it throws.
     */
    private lateinit var listener: onClickListener
    private lateinit var searchInputCleanBtn: ImageView

    private val listAdapter = DiaglogDataAdapter(dataId)

    /**
     * Holds either a new filtered list or the originDataList object itself when the keyword is
     * empty.
     */
    private var newList: ArrayList<DataItemData> = arrayListOf()

    private fun clickScan() {
        startCameraSafelyWithDefaultDialog {
            goScan()
        }
    }

    /**
     * Returns false after showing the server's msg, or a generic failure text when msg is empty,
     * for any code other than 200. On success the returned items go both to the adapter and to the
     * shared ConstantData.fieldDataList.
     */
    private suspend fun getDynamicFieldResult(): Boolean {
        val dynamicFieldResult = viewModel.getDynamicField()
        if (dynamicFieldResult.code != 200) {
            val msg = if (!TextUtils.isEmpty(dynamicFieldResult.msg)) {
                dynamicFieldResult.msg
            } else {
                getString(StringResourceIds.net_request_failed)
            }
            ToastUtil.showToast(msg)
            return false
        }
        listAdapter.fieldDataList = dynamicFieldResult.items?.toMutableList()
        ConstantData.fieldDataList = dynamicFieldResult.items
        return true
    }

    /**
     * Request code 8000 must match the check in onActivityResult.
     */
    private fun goScan() {
        startActivityForResult(
            Intent(
                requireActivity(),
                BarcodeScanningActivity::class.java
            ), 8000
        )
    }

    /**
     * Exactly one of the empty placeholder and the list is visible at a time.
     */
    private fun showEmptyList(show: Boolean) {
        if (show) {
            llEmpty.visibility = View.VISIBLE
            rvData.visibility = View.GONE
        } else {
            llEmpty.visibility = View.GONE
            rvData.visibility = View.VISIBLE
        }
    }

    private fun transImage() {

    }

    fun confirm() {
        // Reading the listener fails early when none was set
        listener
        // When nothing is selected, a toast is shown and the dialog stays open.
        val selectData = listAdapter.getSelectData()
        if (selectData == null) {
            val string = getString(StringRes2.please_select_data)
            ToastUtil.showToast(string)
            return
        }
        listener.onclick(selectData)
        dismiss()
    }

    /**
     * Calls super only when a dialog exists and is showing, so repeated taps on cancel or the
     * padding area do nothing after the first.
     */
    override fun dismiss() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                super.dismiss()
            }
        }
    }

    fun initView(view: View) {
        searchInputCleanBtn = view.findViewById<View>(R.id.search_input_clean_btn) as ImageView

        rvData = view.findViewById<View>(R.id.rv_data) as RecyclerView
        llEmpty = view.findViewById<View>(R.id.ll_empty) as LinearLayout
        etSearchInput = view.findViewById<View>(R.id.et_search_input) as EditText
        view.findViewById<View>(R.id.padding).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.tv_confim).setOnClickListener {
            confirm()
        }
        // Clearing the text fires the watcher, which hides this button and schedules a refresh.
        searchInputCleanBtn.setOnClickListener(ClickProxy {
            etSearchInput.setText("")
        })
        viewModel = initViewModel(DataViewModel::class.java)
        view.findViewById<TextView>(R.id.tv_title).text = getString(StringRes2.data_selection)
        etSearchInput.hint = getString(StringRes2.search)
        // A tap only moves the adapter's selection; the choice is handed on only when confirm
        // runs.
        listAdapter.itemClickListener = object : OnItemClickListener<DataItemData> {
            override fun onItemClick(view: View, position: Int, data: DataItemData) {
                listAdapter.resetListSlector(position)
            }
        }
        // Replaces the rvData reference found above with the view that setRecyclerView returns for
        // the same id.
        rvData = setRecyclerView(
            view, R.id.rv_data,
            listAdapter,
            itemDecoration = LinearItemDecoration(
                color = com.melrelix.esl.common.tag.R.color.white
            )
        )
        // Any layout manager set by setRecyclerView is replaced here.
        rvData.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        etSearchInput.addTextChangedListener(watcher)
        // Fields are assigned before the first onRefresh submits the list.
        listAdapter.fieldDataList = newField
        onRefresh()
        view.findViewById<View>(R.id.iv_search_scan).setOnClickListener {
            clickScan()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Either RESULT_OK or any non-null data intent is enough. A missing extra yields empty
        // text, which shows the full list.
        if (requestCode == 8000 && (resultCode == Activity.RESULT_OK || data != null)) {
            val value = data?.getStringExtra("KEY_SCAN_RESULT_VALUE") ?: ""
            // setText also fires the watcher, so onRefresh runs now and again 500 ms later.
            etSearchInput.setText(value)
            onRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, com.google.android.material.R.style.Theme_MaterialComponents_Dialog_MinWidth)
    }

    /**
     * A single instance is used, so removeCallbacks can cancel the refresh that is still pending.
     */
    private val delayRun = Runnable {
        onRefresh()
    }

    /**
     * 根据搜索框的内容搜索，数据进行过滤
     */
    fun onRefresh() {
        // The match is a case-sensitive substring test on each value. For example, with record A
        // holding "abc" and "xbz" and record B holding "def", the keyword "b" gives [A]. The break
        // keeps A from being added twice.
        val keyWord = etSearchInput.text.toString().trim()
        if (!TextUtils.isEmpty(keyWord)) {
            newList = arrayListOf()
            for (itemData in originDataList) {
                for (dataArrayItem in itemData.dataArray) {
                    if (dataArrayItem.value.contains(keyWord)) {
                        newList.add(itemData)
                        break
                    }
                }
            }
        } else {
            newList = originDataList
        }
        // The list is resubmitted even when it has not changed.
        listAdapter.submitList(newList)
        if (!ListUtil.isEmpty(newList)) {
            showEmptyList(false)
        } else {
            showEmptyList(true)
        }
    }

    private val watcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The button's visibility tests the untrimmed text, so spaces alone still show the
            // clear button.
            searchInputCleanBtn.visibility =
                if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (delayRun != null) {
                //每次editText有变化的时候，则移除上次发出的延迟线程
                handler.removeCallbacks(delayRun)
            }
            // Each change cancels the pending refresh and reposts it. Typing "abc" quickly gives
            // one refresh 500 ms after the last key.
            handler.postDelayed(delayRun, 500)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists here because DialogFragment creates it before onStart.
        val mDialog = dialog!!
        mDialog.setCancelable(true)
        mDialog.setCanceledOnTouchOutside(true)
        // A transparent background and zero decor padding let the layout reach the screen edges.
        mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = mDialog.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        lp?.windowAnimations = com.melrelix.common.R.style.BottomDialogAnimation
        window?.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Must be called before the user can confirm.
     */
    fun setListener(clickListener: onClickListener) {
        listener = clickListener
    }

    /**
     * 点击效果
     */
    interface onClickListener {
        /**
         * Receives the selected record once per confirm, just before the dialog is dismissed.
         */
        fun onclick(data: DataItemData)
    }
}
