/*
 * Lets the user pick a spreadsheet from the system document picker and accepts it only if its
 * resolved path ends in .xls or .xlsx. The accepted path is uploaded through TaskModel, and a
 * msgCode of 200 hands RESULT_OK with a refresh extra back to the host activity, which is then
 * finished. On start, initView loads field definitions from DataViewModel into fieldDataList,
 * which the toolbar's download-template action filters and writes out as a template through
 * ExcelUtil. The choose field is set just before getFile runs and selects between opening the
 * picker (0) and exporting the template (1). path stays null until a valid file is picked, and the
 * upload paths refuse to run without it.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.bean.ExcelItem
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.listener.OnExcelResultListener
import com.melrelix.common.util.startFileSafelyWithDefaultDialog
import com.melrelix.common.util.ToastUtil
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.vm.DataViewModel
import com.melrelix.esl.common.vm.TaskModel
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.component.data.gomeeting.databinding.DataFragmentAddExcelDataBinding
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.xml.ExcelUtil
import com.melrelix.esl.xml.FileUtil
import com.valnora.esl.tagble_v3.utils.LogUtil
import app.resource.StringResourceIds
import resources.ColorRes2
import resources.DrawableRes2
import resources.StringRes2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 文件名：[AddExcelDataFragment]
// 描述：[import the gomeeting file interface of tag.]
class AddExcelDataFragment : MyBaseTagFragment(R.layout.data_fragment_add_excel_data),View.OnClickListener{
    /**
     * Assigned in initView, so initView must run before uploadFile or nextStep use it.
     */
    private lateinit var viewModel :TaskModel
    private lateinit var dataTagViewModel: DataViewModel
    private val binding by FragmentBindingDelegate(DataFragmentAddExcelDataBinding::class.java)

    /**
     * Null until getDynamicFieldResult gets a 200 response; the template export shows a retry
     * toast while it is null.
     */
    private var fieldDataList: List<FieldItem>? = null
    /**
     * Holds the absolute file path, set only when the extension check in handleFileByQ passes.
     */
    private var path: String? = null

    /*
     * 打开系统文件选择页面
     */
    private fun gotoSystemFilePage() {
        // The picker accepts any openable file type; the spreadsheet extension filter is applied
        // afterwards in handleFileByQ.
        val intent=Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type="*/*"
        launcherActivityResult.launch(intent)
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts;
     * cancelled results and results without a Uri are ignored.
     */
    private val launcherActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val fileUri = result.data?.data
            if (fileUri != null) {
                handleFileByQ(fileUri)
            }
        }
    }

    /**
     * getColumnIndex can return -1, which lint reports as a Range issue; the annotation silences
     * it.
     */
    @SuppressLint("Range")
    private fun handleFileByQ(fileUri: Uri) {
        LogUtil.e("fileUri=$fileUri")
        // The display name is only shown in tvFile; it falls back to an empty string when the
        // query returns null or the cursor has no rows, and use closes the cursor.
        val fileName = requireContext().contentResolver.query(fileUri, null, null, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                } else {
                    ""
                }
            } ?: ""
        LogUtil.e("fileName=$fileName")
        val excelFilePath = FileUtil.getFileAbsolutePath(requireContext(), fileUri)
        LogUtil.e("excelFilePath=$excelFilePath")
        // The check uses the resolved path, not the display name: for example, a path ending in
        // stock.xlsx is kept, while one ending in .csv only triggers the unsupported-format toast.
        if (!TextUtils.isEmpty(excelFilePath) && (excelFilePath!!.endsWith(".xls") || excelFilePath.endsWith(
                ".xlsx"
            ))
        ) {
            path=excelFilePath
            binding.tvFile.text=fileName
            // Swapping in the Excel drawable marks that a file has been chosen.
            binding.imgAdd.background=getDrawable(DrawableRes2.vector_drawable_excel)
        } else {
            ToastUtil.showToast(getString(StringRes2.un_support_file_format))
        }
    }

    private fun initListener() {
        binding.btnNextStep.setOnClickListener(ClickProxy {
            uploadFile()
        })
    }


    /**
     * Written by selectFile (0) and by the toolbar click (1) just before getFile reads it.
     */
    private var choose = 0
    /*0：选择文件，1：导出模板*/
    private fun getFile() {
        when(choose) {
            0 -> {
                gotoSystemFilePage()
            }

            1 -> {
                if (fieldDataList == null) {
                    ToastUtil.showToast(getString(StringRes2.retry_get_data_please))
                    return
                }

                val fields = ArrayList<FieldItem>()
                val fieldList = fieldDataList

                fieldList?.let {
                    for (fieldItem in it) {
                        // Keeps a field only if its columnDataType is one of 0, 1, 2, 11, 3, 4, 7
                        // and its internalType is 0; for example, type 11 with internalType 0 is
                        // kept, while type 5, or type 0 with internalType 1, is dropped.
                        if (arrayListOf<Int>(0,1,2,11,3,4,7).contains(fieldItem.columnDataType) &&
                            fieldItem.internalType == 0){
                            fields.add(fieldItem)
                        }
                    }
                }

                if (fieldDataList == null) {
                    val msg = getString(StringRes2.retry_get_data_please)
                    ToastUtil.showToast(msg)
                }

                // If no field passes the filter, nothing is exported and no message is shown.
                if(fields.isNotEmpty()) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        exportExcel(fields)
                    }
                }
            }

        }
    }
    /**
     * Each field becomes an ExcelItem with its id, its name and an empty value; the listener shows
     * ExcelUtil's message in a dialog that cannot be cancelled.
     */
    fun exportExcel(list :ArrayList<FieldItem>){
        val dataList=ArrayList<ExcelItem>()
        for (item in list){
            dataList.add(ExcelItem(item.id,item.name,""))
        }
        ExcelUtil.onWriteDataExcel("GoMeeting",this@AddExcelDataFragment.requireContext(), dataList,object :
            OnExcelResultListener {
            override fun showContextDialog(path: String, msg: String) {
                    showMessageDialog(getString(StringRes2.tip),msg,getString(StringResourceIds.ok),"", null).setCancelable(false)
            }

        })
    }

    private fun initToolBar(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = getString(StringRes2.import_data)
        setToolbarReturnIcon()
        val templateText = view.findViewById<TextView>(com.melrelix.common.R.id.tv_title_right)
        templateText.text = getString(StringRes2.download_template)
        templateText.setTextColor(getColor(ColorRes2.main_color))
        templateText.setTypeface(null, Typeface.BOLD)
        // Clicks go through ClickProxy to this fragment's onClick, which matches on
        // tv_title_right.
        templateText.setOnClickListener(ClickProxy(this))
        templateText.isVisible = true
    }

    /**
     * The emptiness check above is what keeps path!! from throwing below.
     */
    private fun uploadFile() {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(getString(StringRes2.please_select_a_file))
            return
        }
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val result = viewModel.uploadDataExcel(path!!, BaseApplication.storeId)
            // The loading dialog is dismissed before the null check, so it also closes when the
            // upload returns null.
            dismissLoadingDialog()
            if (result == null) return@launch
            // The toast appears for every non-null result; only msgCode 200 sets the activity
            // result and finishes the activity.
            ToastUtil.showToast(result.msg)
            if (result.msgCode == 200) {
                val bundle = bundleOf()
                val intent = Intent().apply {
                    putExtra("key_refresh_data", bundle)
                }
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
        }
    }



    override fun initView(view: View) {
        super.initView(view)
        LogUtil.e("TransferDataFragment initView")
        // Both view models are created before the toolbar, the listeners or the field fetch can
        // use them.
        viewModel = initViewModel(TaskModel::class.java)
        dataTagViewModel = initViewModel(DataViewModel::class.java)
        initToolBar(view)
        initListener()
        binding.glAdd.setOnClickListener(ClickProxy {
            selectFile()
        })
        // This replaces the uploadFile listener that initListener set on the same button, so
        // nextStep is the handler that stays active.
        binding.btnNextStep.setOnClickListener(ClickProxy {
            nextStep()
        })

        // On failure, getDynamicFieldResult has already shown its own toast, so a second retry
        // toast follows.
        lifecycleScope.launch(Dispatchers.Main) {
            showLoadingDialog()
            val isSuccess = getDynamicFieldResult()
            dismissLoadingDialog()
            if (!isSuccess) {
                val msg = getString(StringRes2.retry_get_data_please)
                ToastUtil.showToast(msg)
            }
        }

    }
    /**
     * Any code other than 200 counts as failure; an empty msg is replaced by the
     * net_request_success string, and fieldDataList is left untouched.
     */
    private suspend fun getDynamicFieldResult(): Boolean {
        val result = dataTagViewModel.getDynamicField()
        if (result.code != 200) {
            val msg = if (TextUtils.isEmpty(result.msg)) getString(StringRes2.net_request_success) else result.msg
            ToastUtil.showToast(msg)
            return false
        }

        // result.items is stored as returned and may itself be null.
        fieldDataList = result.items
        return true
    }
    /**
     * Follows the same steps as uploadFile: it requires a path, uploads it for
     * BaseApplication.storeId and finishes on msgCode 200.
     */
    fun nextStep(){
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(getString(StringRes2.please_select_a_file))
            return
        }
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val result = viewModel.uploadDataExcel(path!!, BaseApplication.storeId)
            dismissLoadingDialog()
            if (result == null) return@launch
            ToastUtil.showToast(result.msg)
            if (result.msgCode == 200) {
                val bundle = bundleOf()
                val intent = Intent().apply {
                    putExtra("key_refresh_data", bundle)
                }
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
        }
    }
    override fun onClick(v: View?) {
        when(v?.id){
            // choose is set inside the startFileSafelyWithDefaultDialog block, so it changes only
            // when that block actually runs.
            com.melrelix.common.R.id.tv_title_right->{
                startFileSafelyWithDefaultDialog {
                    choose = 1
                    getFile()
                }
            }
        }
    }
    override fun onDestroy() {
        // Only delegates to the base class.
        super.onDestroy()
    }

    /*选择文件*/
    fun selectFile() {
        // Setting choose to 0 makes getFile open the system picker instead of exporting the
        // template.
        startFileSafelyWithDefaultDialog {
            choose = 0
            getFile()
        }
    }

}
