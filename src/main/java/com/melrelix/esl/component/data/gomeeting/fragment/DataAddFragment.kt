/*
 * Shows a form of editable data fields and submits it as a new data record, or opens a batch
 * import screen when the arguments allow it. initView keeps only the supported, non-internal
 * fields from the "list" argument, puts them in ConstantData.fieldDataList and hands their empty
 * value holders to the adapter. The add button checks every field, then the ID, then the store ID,
 * and sends key/value pairs through DataViewModel.addData. A successful add, or a batch import
 * that returns request code 1006, sets RESULT_OK with an empty "key_refresh_task" bundle and
 * finishes the host activity.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.InputMethodUtil
import com.melrelix.common.util.LinearItemDecoration
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog
import com.melrelix.common.util.setRecyclerView
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.field_value_error_dialog.FieldValueErrorDialogFragment
import com.melrelix.esl.common.interface11.ActivityResultReceiver
import com.melrelix.esl.common.vm.DataViewModel
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.component.data.gomeeting.adapter.TagBindDataFieldEditableAdapter
import com.melrelix.esl.network.response.AddDataResponse
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.FieldItemShow
import kotlinx.coroutines.launch
import resources.ColorRes2
import resources.StringRes2

/**
 * description:  创建数据
 */
class DataAddFragment : MyBaseTagFragment(R.layout.data_fragment_data_add), View.OnClickListener, ActivityResultReceiver {
    /**
     * Overwritten in initView from the "needBatch" argument; Bundle.getBoolean gives false when
     * the key is absent, which hides the batch import button.
     */
    private var needBatch = true
    val adapter = TagBindDataFieldEditableAdapter(2)
    private lateinit var rvField: RecyclerView
    private lateinit var btnAdd: Button
    lateinit var viewModel: DataViewModel
    /**
     * Holds only the fields that pass the type and internalType filter; it is the list given to
     * the view model and to ConstantData.
     */
    private val fieldDataList :MutableList<FieldItem> = mutableListOf()
    override fun initView(view: View) {
        needBatch = requireArguments().getBoolean("needBatch")
        viewModel = initViewModel(DataViewModel::class.java)
        setToolbarReturnIcon()
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.setText(getString(StringRes2.data_info))
        if (needBatch){
            val tvTitleRight = view.findViewById<TextView>(com.melrelix.common.R.id.tv_title_right)
            tvTitleRight.setText(getString(StringRes2.batch_import))
            tvTitleRight.setTextColor(getColor(ColorRes2.main_color))
            tvTitleRight.setTypeface(null, Typeface.BOLD)
            tvTitleRight.setOnClickListener(ClickProxy(this))
            tvTitleRight.visibility = View.VISIBLE
        }



        // When the argument is missing this is null, the loop is skipped and the form has no
        // fields.
        val list = requireArguments().getParcelableArrayList<FieldItem>("list")
        list?.let { lists ->
            for (item in lists) {
                // only editable column types with internalType 0 are shown
                if (item.columnDataType == 0 || item.columnDataType == 1 || item.columnDataType == 2 || item.columnDataType == 11 || item.columnDataType == 3 || item.columnDataType == 4 || item.columnDataType== 6 || item.columnDataType== 7) {
                    if (item.internalType == 0) {
                        fieldDataList.add(item)
                    }
                }
            }
        }
        // Assigns this list instance itself, so later changes to fieldDataList are also seen
        // through ConstantData.fieldDataList.
        ConstantData.fieldDataList = fieldDataList
        // Validation below runs over this local list, while the ID and payload loop reads
        // adapter.selectDataFieldList.
        val selectDataFieldList = viewModel.getFieldDataListNoValue(fieldDataList)
        adapter.selectDataFieldList = selectDataFieldList
        //区分添加 修改
        adapter.editID = true
        rvField = setRecyclerView(
            view,
            R.id.rv_field,
            adapter,
            itemDecoration = LinearItemDecoration(color = com.melrelix.esl.common.tag.R.color.white)
        )
        btnAdd = view.findViewById(R.id.btn_bottom)
        btnAdd.setText(StringRes2.add_data)
        btnAdd.setOnClickListener(
            ClickProxy {
                InputMethodUtil.hiddenSoftInput(requireActivity())
                lifecycleScope.launch {
                    //添加数据
                    var mIsValueAllValid = true
                    val errorDataList = mutableListOf<FieldItemShow>()
                    // Every field is checked rather than stopping at the first failure, so the
                    // error dialog can list all invalid fields at once.
                    selectDataFieldList.forEach {
                        val b: Boolean = it.handler.isValid(it.fieldValue.value)
                        if (!b) {
                            mIsValueAllValid = false
                            errorDataList.add(it)
                        }
                    }
                    if (!mIsValueAllValid) {
                        // The dialog gets its rows from this shared holder, so it must be set
                        // before show is called.
                        ConstantData.errorListData = errorDataList
                        FieldValueErrorDialogFragment().show(childFragmentManager, "")
                        return@launch
                    }
                    val listData = arrayListOf<DataItemType>()
                    var isId = false
                    var id: String? = null
                    adapter.selectDataFieldList.forEach {
                        this@DataAddFragment.eLog("${it.fieldAttr},${it.fieldValue}")
                        //获取id
                        if (it.fieldAttr.name == "id" || it.fieldAttr.name == "ID") {
                            isId = true
                            id = it.fieldValue.value
                        }
                        // Every field goes into the payload, the ID included, keyed by its
                        // fieldValue key.
                        listData.add(DataItemType(it.fieldValue.key, it.fieldValue.value))
                    }
                    if (!isId) {
                        ToastUtil.showToast(StringRes2.empty_data_id)
                        return@launch
                    }
                    // Covers both a null and an empty ID; after this check the !! below cannot
                    // throw.
                    if (TextUtils.isEmpty(id)) {
                        ToastUtil.showToast(StringRes2.please_input_id)
                        return@launch
                    }
                    // IDs of up to 50 characters pass; 51 characters are rejected.
                    if (id!!.length > 50) {
                        ToastUtil.showToast(StringRes2.please_input_id_max_length)
                        return@launch
                    }
                    // Accepts one or more ASCII letters, digits or listed punctuation marks, so
                    // "A-01" passes while "A 01" fails on the space and any non-ASCII letter fails
                    // too.
                    val regex =
                        "^[a-zA-Z0-9`~!@#\$%^&*()_+\\-={}\\[\\]:;\"'<>?,./|\\\\]+\$"
                    if (!id.matches(regex.toRegex())) {
                        ToastUtil.showToast(StringRes2.id_error_prompt)
                        return@launch
                    }
                    if (TextUtils.isEmpty(BaseApplication.storeId)) {
                        ToastUtil.showToast(StringRes2.empty_store_id)
                        return@launch
                    }
                    // The store ID is added as the last pair, after all form fields.
                    listData.add(DataItemType("storeId", BaseApplication.storeId))
                    this@DataAddFragment.eLog("$listData")
                    // The loading dialog spans only the suspending addData call and is dismissed
                    // before the result is examined.
                    showLoadingDialog()
                    val responseResult = viewModel.addData(listData)
                    dismissLoadingDialog()
                    // Code 200 shows the server message and returns a refresh result to the
                    // caller.
                    if (responseResult.code == 200) {
                        ToastUtil.showToast(responseResult.msg)
                        //刷新 返回上一页
                        val intent = Intent()
                        // The bundle is empty; the caller is expected to react only to the
                        // presence of the "key_refresh_task" extra with RESULT_OK.
                        val bundle = bundleOf()
                        intent.putExtra("key_refresh_task",bundle)
                        requireActivity().setResult(Activity.RESULT_OK,intent)
                        requireActivity().finish()
                    } else if (responseResult.data != null) {
                        val addDataResponseList = responseResult.data as List<AddDataResponse>
                        if (addDataResponseList.size > 0) {
                            val title = getString(StringRes2.error_data)
                            val stringBuffer = StringBuffer()
                            addDataResponseList.forEach {
                                stringBuffer.append(it.msg).append("\n")
                            }

                            showCustomDialog(
                                title,
                                stringBuffer.toString(),
                                leftButtonVisible = false,
                            )
                        }
                    }else if (responseResult.msg!=null){
                        // Reached only when the code is not 200 and data is null, so the server
                        // message alone is shown.
                        ToastUtil.showToast(responseResult.msg!!)
                    }
                }
            }
        )
    }

    /**
     * Only code 1006 is acted on, the code used by onClick when it opens the batch import screen;
     * other codes are only logged.
     */
    override fun onActivityResultReceived(requestCode: Int, resultBundle: Bundle) {
        eLog("onActivityResultReceived requestCode=$requestCode")
        if (requestCode == 1006) {
            //成功
            eLog("刷新 添加excel成功")
            val intent = Intent()
            val bundle = bundleOf()
            intent.putExtra("key_refresh_task",bundle)
            requireActivity().setResult(Activity.RESULT_OK,intent)
            requireActivity().finish()
        }
    }

    /**
     * This listener is attached to the title-right view only when needBatch is true, so the import
     * route opens only in batch mode.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            com.melrelix.common.R.id.tv_title_right->{
                navigateForResult("/GoMeeting_data/AddExcelData", Bundle(),1006)
            }
        }
    }
}
