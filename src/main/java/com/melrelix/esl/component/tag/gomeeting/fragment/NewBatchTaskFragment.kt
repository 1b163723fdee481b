/*
 * Shows a list of task records for batch distribution and lets the user pick which ones to send.
 * The list is built from the TaskBrushStatus records passed under the "datas" argument. Each
 * record becomes a TaskDetailItemData in data, whose isSelect flags hold the selection, and the
 * adapter is refreshed after every change. The batch button opens a dialog with the selected
 * items. On success the dialog posts refresh and close events; on re-batch only the failed records
 * are kept, the list is rebuilt and every row is selected again.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.blankj.utilcode.util.LogUtils
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.LinearItemDecoration
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog
import com.melrelix.common.util.setRecyclerView
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.entity.ClosePageEvent
import com.melrelix.esl.common.entity.RefreshTagListEvent
import com.melrelix.esl.common.entity.StartGlobalScanEvent
import com.melrelix.esl.common.ui.DiaglogBatchTaskFragment
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.adapter.BatchListAdapter
import com.melrelix.esl.component.tag.gomeeting.databinding.TagFragmenNewBatchTaskBinding
import com.melrelix.esl.network.response.TaskBrushStatus
import com.melrelix.esl.network.response.TaskDetailItemData
import org.greenrobot.eventbus.EventBus
import resources.ImageRes
import resources.StringRes2

class NewBatchTaskFragment : MyBaseTagFragment(R.layout.tag_fragmen_new_batch_task), View.OnClickListener {

    private val binding by FragmentBindingDelegate(TagFragmenNewBatchTaskBinding::class.java)

    /**
     * Rows shown by the adapter. initList clears and refills it, and batch reads the isSelect
     * flags on its items.
     */
    private var data: ArrayList<TaskDetailItemData> = ArrayList()

    private lateinit var listAdapter: BatchListAdapter

    /**
     * Source records for initList: first the fragment arguments, then only the failed entries
     * after a re-batch. A null value makes initList produce an empty list.
     */
    private var originDataList: java.util.ArrayList<TaskBrushStatus>? = null

    /**
     * Shared exit used by the toolbar icon, the system back button and the dialog's onback
     * callback.
     */
    private fun backToDoor() {
        navigateUp()
    }

    /**
     * Records only the last selectAll call, not taps on single rows. If the user ticks every row
     * by hand this stays false, so the next select-all click selects all again instead of
     * clearing.
     */
    private var selectAll = false

    // Clears the selection when everything is already selected, otherwise selects all items
    private fun llSelect1() {

        // With empty data the count is 0 and equals the size, so clicks alternate purely on the
        // flag: the first selects, the second clears.
        var count = 0
        data.forEach {
            if (it.isSelect) {
                count++
            }
        }

        if (count == data.size && selectAll) {
            selectAll(false)
        } else {
            selectAll(true)
        }
    }

    /**
     * Sets every item's flag and the checkbox drawable together, so the icon and the rows agree
     * after this call.
     */
    private fun selectAll(isSelectAll: Boolean) {
        if (isSelectAll) {
            data.forEach {
                it.isSelect = true
            }
            binding.imgSelect.setBackground(resources.getDrawable(ImageRes.cb_on))
            selectAll = true
        } else {
            data.forEach {
                it.isSelect = false
            }
            binding.imgSelect.setBackground(resources.getDrawable(ImageRes.cb_n))
            selectAll = false
        }
        LogUtils.i("data:$data")
        listAdapter.refresh(data)
    }

    /**
     * This fragment only calls it with false, so the empty placeholder stays hidden even when data
     * is empty.
     */
    private fun showEmptyList(isShow: Boolean) {
        eLog(this, "showEmptyList isShow?" + isShow)
        if (isShow) {
            binding.flEmpty.setVisibility(View.VISIBLE)
            binding.rvData.setVisibility(View.GONE)
        } else {
            binding.flEmpty.setVisibility(View.GONE)
            binding.rvData.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Bound to the view lifecycle owner, so the callback is dropped when the view is destroyed;
     * being enabled, it replaces the default back handling with navigateUp.
     */
    override fun addBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            getViewLifecycleOwner(),
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backToDoor()
                }
            })
    }

    fun batch() {

        val list = ArrayList<TaskDetailItemData>()
        for (item in data) {
            if (item.isSelect) {
                list.add(item)
            }
        }
        // With nothing selected, the dialog is not opened and a toast is shown instead.
        if (list.isEmpty()) {
            val string = getString(StringRes2.please_select_a_label)
            ToastUtil.showToast(string)
            return
        }
        val fragment = DiaglogBatchTaskFragment(list, true)
        fragment.setListener(object : DiaglogBatchTaskFragment.onClickListener {
            override fun onResult() {
                // The list refresh event is posted before the page-close event.
                EventBus.getDefault().post(RefreshTagListEvent())
                EventBus.getDefault().post(ClosePageEvent())
            }
        })

        fragment.setCancelListener(object : DiaglogBatchTaskFragment.onCancelListener {
            override fun onCancel() {
            }
        })

        fragment.setRebatchListener(object : DiaglogBatchTaskFragment.onRebatchClickListener {

            override fun onback() {
                backToDoor()
            }

            override fun onclick(tasksList: java.util.ArrayList<TaskBrushStatus>) {
                originDataList = ArrayList<TaskBrushStatus>()
                for (item in tasksList) {
                    // Only entries whose isSuccess equals false are kept, so the rebuilt list
                    // holds just the failures.
                    if (item.isSuccess == false) {
                        originDataList!!.add(item)
                    }
                }
                // Clears the flags on the old rows; initList then rebuilds the rows and selects
                // all, so every failed record ends up selected.
                selectAll(false)
                initList()

            }

        })
        fragment.show(getChildFragmentManager(), "")

    }

    fun initList() {
        data.clear()
        originDataList?.forEach {
            val icon = ""
            val price = 0L
            // storeId, mac and dataId must be present, or the !! assertion throws
            // NullPointerException. Icon, item code and goods name are left blank and price is 0.
            val storeId = it.storeId!!
            val taskStatus = it.taskStatus
            val itemCode = ""
            val epsMac = it.mac!!
            val goodsName = ""
            val isSelect = false
            val storage = it.number
            val storageId = it.dataId!!
            // Missing template ids become empty strings.
            val templateIdA = it.templateIdA ?: ""
            val templateIdB = it.templateIdB ?: ""

            val itemDate = TaskDetailItemData(
                icon,
                price,
                storeId,
                taskStatus,
                itemCode,
                epsMac,
                goodsName,
                isSelect,
                storage,
                storageId,
                templateIdA,
                templateIdB
            )
            data.add(itemDate)

        }

        showEmptyList(false)
        listAdapter.refresh(data)
        // Every rebuild ends fully selected, which also sets the selectAll flag to true.
        selectAll(true)
    }

    override fun initView(view: View) {
        originDataList = this.requireArguments().getParcelableArrayList<TaskBrushStatus>("datas")
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = getString(StringRes2.batch_distribution)
        setToolbarReturnIcon {
            backToDoor()
        }
        // The adapter must exist before initList runs, because initList and selectAll both call
        // listAdapter.refresh.
        listAdapter = BatchListAdapter(data)
        listAdapter.itemClickListener = object : OnItemClickListener<TaskDetailItemData> {
            override fun onItemClick(view: View, position: Int, item: TaskDetailItemData) {
                // Toggles only this row; the selectAll flag and the checkbox icon are left as they
                // were.
                val isSelect = data[position].isSelect
                data[position].isSelect = !isSelect
                listAdapter.refresh(data)
            }
        }
        setRecyclerView(
            binding.rvData, listAdapter,
            itemDecoration = LinearItemDecoration(1f, color = com.melrelix.esl.common.tag.R.color.white)
        )
        initList()
        binding.llSelect.setOnClickListener(this)
        binding.btnBatch.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.btn_batch -> {
                // The scan event is posted even when batch then stops because nothing is selected.
                EventBus.getDefault().post(StartGlobalScanEvent())
                batch()
            }
            R.id.ll_select -> llSelect1()
        }
    }

}
