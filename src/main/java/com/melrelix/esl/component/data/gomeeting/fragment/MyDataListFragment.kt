/*
 * Shows a paged, searchable list of data rows that the user selects, checks and saves in one batch
 * before opening a batch task page. On start it fetches the dynamic field definitions into
 * ConstantData. onRefresh then picks the fields to show from the template demo data, and request
 * loads pages through DataViewModel. handlerData projects each row onto those fields and keeps
 * three lists: the rows of the latest response, a local model that gathers rows by id, and the
 * rows shown in the adapter. Selection is a list of id values shared with the adapter, and next
 * validates the selected rows, saves them and opens the next page with the chosen template ids.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.resource.StringResourceIds
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.ListUtil
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.dLog
import com.melrelix.common.util.eLog
import com.melrelix.common.util.startCameraSafelyWithDefaultDialog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.MyBaseTagListragment
import com.melrelix.esl.common.entity.ClosePageEvent
import com.melrelix.esl.common.entity.RefreshDataListEvent
import com.melrelix.esl.common.interface11.ActivityResultReceiver
import com.melrelix.esl.common.util.DataUtil
import com.melrelix.esl.common.util.DynamicFields
import com.melrelix.esl.common.vm.DataViewModel
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.component.data.gomeeting.adapter.MyDataAdapter
import com.melrelix.esl.component.data.gomeeting.databinding.DataFragmentMydataListBinding
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.scan.BarcodeScanningActivity
import com.melrelix.esl.template.TemplateUtil
import com.melrelix.esl.template.bean.TemplateDetailBean
import com.melrelix.esl.template.entity.TemplateElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resources.ImageRes
import resources.StringRes2

/**
 * Also gets results routed back by request code through ActivityResultReceiver; code 1005 is the
 * add page opened by the title plus button.
 */
class MyDataListFragment : MyBaseTagListragment<MyDataAdapter>(R.layout.data_fragment_mydata_list) , ActivityResultReceiver {
    private val binding: DataFragmentMydataListBinding by FragmentBindingDelegate(DataFragmentMydataListBinding::class.java)

    private lateinit var viewModel: DataViewModel


    /**
     * Rows gathered across responses and matched by DataUtil.getId; the first first-page load sets
     * it to that page's list, and later loads only append rows whose id it does not hold yet.
     */
    private var localModelList: ArrayList<DataItemData>? = null

    /**
     * Fields chosen by onRefresh from the demo data; the same list goes to the adapter, the add
     * page, validation in getError and the next page.
     */
    private var newField: ArrayList<FieldItem> = ArrayList()

    /**
     * Id values of the selected rows, taken from each row's entry keyed "id" or "ID"; after every
     * change the adapter gets it through resetListSlector.
     */
    private var selectorIDs = ArrayList<String>()

    /**
     * True after select-all was applied and false after it was cleared; seleteAll needs this flag
     * and a count match before it clears.
     */
    private var selectAll: Boolean = false

    private lateinit var btn_label:LinearLayout


    /**
     * Rows handed to the adapter: the local model rows whose id appears in netList, in netList
     * order.
     */
    private var viewList: ArrayList<DataItemData>? = null
    /**
     * Rows of the latest response after projection; for pages after the first it also holds the
     * earlier adapter rows in front.
     */
    private var netList: ArrayList<DataItemData>? = null
    // 搜索框
    private lateinit var searchInputCleanBtn: ImageView
    private lateinit var etSearchInput: EditText

    /**
     * Field list last used by fixData.
     */
    private var fieldDataList: List<FieldItem>? = null

    /**
     * Set only after the field definitions have loaded, so onResume does not start a refresh
     * before onRefresh has fields to filter.
     */
    private var isloaded = false


    /**
     * Template details copied from ConstantData in initView; jumpPage reads their demoId values.
     */
    private var result1: TemplateDetailBean? = null
    private var result2: TemplateDetailBean? = null
    private var result3: TemplateDetailBean? = null
    private var templateIdA: String? = null
    private var templateIdB: String? = null

    /**
     * Template demo data copied from ConstantData; demoData1 alone, or demoData2 and demoData3
     * together, decide which fields onRefresh shows.
     */
    private var demoData1 =""
    private var demoData2 =""
    private var demoData3 =""

    interface onClickListener {
        fun onclick(data: DataItemData)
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

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        super.initView(view)
        // The guard stops a second registration if initView runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        result1 = ConstantData.result1
        result2 = ConstantData.result2
        result3 = ConstantData.result3

        demoData1 = ConstantData.demoData1?:""
        demoData2 = ConstantData.demoData2?:""
        demoData3 = ConstantData.demoData3?:""

        // 右上角加号
        val ivAddRight = view.findViewById<ImageView>(R.id.iv_title_right)
        ivAddRight.background = resources.getDrawable(ImageRes.add2)
        ivAddRight.visibility = View.VISIBLE
        // The add page gets the current field list and returns through onActivityResultReceived
        // with code 1005, which reloads the list.
        ivAddRight.setOnClickListener(ClickProxy {
            if (newField == null) {
                ToastUtil.showToast(getString(StringRes2.find_no_data))
                return@ClickProxy
            }

            val bundle = Bundle().apply {
                putParcelableArrayList("list", newField)
                putBoolean("needBatch", false)
            }
            navigateForResult("/GoMeeting_data/dataAdd", bundle, 1005)
        })

        setToolbarReturnIcon(true)
         searchInputCleanBtn = view.findViewById<View>(R.id.search_input_clean_btn) as ImageView
         etSearchInput= view.findViewById<View>(R.id.et_search_input) as EditText
         btn_label = view.findViewById<View>(R.id.btn_label) as LinearLayout
        val tv_title= view.findViewById<TextView>(R.id.tv_title)
        tv_title.setText(getString(StringRes2.data_selection))
        searchInputCleanBtn.setOnClickListener(ClickProxy {
            etSearchInput.setText("")
        })
        viewModel = initViewModel(DataViewModel::class.java)


        etSearchInput.setHint(getString(StringRes2.search))

        // The adapter gets the btn_label view. Row clicks toggle selection by the row's "id" or
        // "ID" value, so a row without such an entry can't be selected.
        listAdapter?.setButton(btn_label)
        listAdapter?.itemClickListener = object : OnItemClickListener<DataItemData> {

            override fun onItemClick(view: View, position: Int, data: DataItemData) {
                data.dataArray?.let {

                    it.forEach { d ->
                        if (d.key == "id" || d.key == "ID") {
                            select(d.value)
                        }
                    }

                }
            }
        }

        etSearchInput.addTextChangedListener(watcher)
        btn_label.setOnClickListener {
            next()
        }

        val ivSearchScan: ImageView = view.findViewById(R.id.iv_search_scan)
        ivSearchScan.setOnClickListener(ClickProxy {
            clickScan()
        })

        val sellect_all: LinearLayout = view.findViewById(R.id.ll_select)
        sellect_all.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                seleteAll()
            }

        })

       // The count starts at zero; select and selectAll rewrite it with the size of selectorIDs.
       binding.tvCount.text=String.format(resources.getString(StringRes2.data_select),0)

        // Any vertical scroll takes focus away from the search box.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView,   dx: Int,  dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy!=0) etSearchInput.clearFocus()

            }
        })

        // Field definitions must be in ConstantData before onRefresh, because filterField reads
        // them. The load runs after a 200 ms pause while the loading dialog shows, and failure
        // shows a network error and leaves the page. Setting isloaded lets later onResume calls
        // refresh.
        lifecycleScope.launch(Dispatchers.Main) {
            showLoadingDialog()
            delay(200)
            val result = getDynamicFieldResult()

            dismissLoadingDialog()

            if (result) {
                isloaded = true
                onRefresh()
            } else {
                ToastUtil.showToast(getString(StringResourceIds.network_error))
                navigateUp()
            }
        }

    }

    /**
     * 点击扫码
     */
    private fun clickScan() {
        // 检测相机是否不可用
        startCameraSafelyWithDefaultDialog {
            //继续执行相机逻辑
            goScan()
        }
    }

    /**
     * Request code 8000 is matched in onActivityResult.
     */
    private fun goScan() {
        val scanIntent = Intent(requireActivity(), BarcodeScanningActivity::class.java)
        startActivityForResult(scanIntent, 8000)
    }

    /**
     * 根据模板示例数据筛选要显示的字段
     */
    private fun filterField(
        list: List<FieldItem>?, demoData: String
    ): ArrayList<FieldItem> {
        // Fields are built in display order: first every dynamic field of column type 7, then the
        // dynamic fields whose id matches a demo element, in element order. Example: element ids
        // [b, a] and dynamic fields x (type 7), a, b give [x, b, a]. Empty demo data gives an
        // empty list.
        val newField = ArrayList<FieldItem>()

        val dynamicField = getDynamicField(list)
        if (!TextUtils.isEmpty(demoData)) {
            val elementList: List<TemplateElement> = TemplateUtil.parseElementList(demoData)

            dynamicField.forEach {
                if (it.columnDataType == 7) {
                    newField.add(it)
                }
            }

            // Order follows the demo elements. A field is added once, however many elements show
            // it (the id field is already there), so each row carries each field once.
            elementList.forEach {
                val demoElementBean = it

                dynamicField.forEach {
                    val fieldItem = it
                    if (fieldItem.id == demoElementBean.id && fieldItem !in newField) {
                        newField.add(fieldItem)
                    }
                }

            }

        }
        eLog(this, "应该显示${newField.size}个")
        newField.forEach {
            eLog(this, "id=${it.id},name=${it.name}")
        }

        return newField

    }



    /**
     * 获取根据模板筛选后的数据
     */
    private fun fixData(
        _fieldDataList: List<FieldItem>, items: ArrayList<DataItemData>
    ): ArrayList<DataItemData> {

        // Each row is rebuilt with exactly one entry per field, in field order, and keeps its
        // selection flag. A field missing from the row gets an empty value, and if the row has
        // several entries with that key the last one wins. Example: fields [a, b] and row {b=2,
        // c=3} give [a="", b=2].
        val newLis = ArrayList<DataItemData>()
        for (o in items) {
            val updateDataList = ArrayList<DataItemType>()
            for (fi in _fieldDataList) {

                var value = ""
                for (d in o.dataArray) {
                    if (fi.id == d.key) {
                        value = d.value
                    }
                }
                updateDataList.add(DataItemType(fi.id, value))
            }
            val data = DataItemData(updateDataList, o.isSelect)
            newLis.add(data)
        }
        fieldDataList = _fieldDataList
        return newLis

    }

    /**
     * 处理请求返回的数据
     */
    private fun handlerData(data: BaseListResponse<DataItemData>, queryString: String) {

        // Needs listAdapter.fieldDataList to be set, which onRefresh does before request; a null
        // items list skips projection.
        var items = data.items
        items?.let {
            items = fixData(listAdapter!!.fieldDataList!!, it)
        }



        // First page: the response replaces netList. The local model is set to it the first time.
        // On later first pages, after onRefresh has emptied the local model but left it non-null,
        // the rows are merged in by id.
        if (pageInfo.isFirstPage) {
            netList = items
            // 本地模型
            if (localModelList == null) {
                // localModelList and netList are now the same list object, so clearing either one
                // in onRefresh clears both.
                localModelList = items
                eLog(this, "本地模型实时数据条数：" + localModelList?.size)
            } else {
                items?.let {
                    updateLocalModelList(it)
                }

            }
            // The shown rows are rebuilt from the local model, and the empty view follows the
            // response row count, 0 when items is null.
            viewList = getViewlList(netList ?: ArrayList())
            listAdapter?.submitList(viewList)
            listAdapter?.localModelList = localModelList
            items?.let {
                showEmptyList(it.size)
            } ?: showEmptyList(0)
        } else {
            // Later page: the rows already in the adapter are put before the new page, the local
            // model gains the rows with new ids, and the adapter gets the whole list again.
            items?.apply {

                items?.addAll(0, listAdapter?.items!!)

                netList = items
                updateLocalModelList(items!!)
                viewList = getViewlList(netList ?: ArrayList())
                listAdapter?.submitList(viewList)
                 listAdapter?.localModelList = localModelList
            }


        }
    }


    /**
     * EventBus delivers this on the main thread; any posted ClosePageEvent closes this page while
     * it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ClosePage(event: ClosePageEvent) {
        navigateUp()
    }

    /**
     * 从扫码页面返回数据
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 8000 is the scan page from goScan; the scan value, or an empty string when it is
        // missing, becomes the search text and the list reloads with it.
        if (requestCode == 8000 && (resultCode == Activity.RESULT_OK || data != null)) {
            val result = data?.getStringExtra("KEY_SCAN_RESULT_VALUE") ?: ""

            etSearchInput.setText(result)
            onRefresh()
        }
    }



    override fun onActivityResultReceived(requestCode: Int, resultBundle: Bundle) {
        eLog(this, "onActivityResultReceived requestCode=$requestCode")

        // Only 1005, the add page opened from the plus button, is handled; other codes are only
        // logged.
        when (requestCode) {
            1005 -> {
                eLog(this,"刷新")
                onRefresh()
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in initView.
        EventBus.getDefault().unregister(this)

        // Resets the shared demo data so a later screen does not read these values again through
        // ConstantData.
        ConstantData.demoData1=""
        ConstantData.demoData2=""
        ConstantData.demoData3=""

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 开始刷新
     */
    override fun onRefresh() {
        dLog(this, "刷新")

        // The demo data decides the fields: demoData1 when present, otherwise the merged fields
        // for demoData2 and demoData3 when both are present; with neither, the page navigates up.
        newField.clear()
        if (!TextUtils.isEmpty(demoData1)) {
            newField = filterField(ConstantData.fieldDataList, demoData1)
        } else if (!TextUtils.isEmpty(demoData2) && !TextUtils.isEmpty(demoData3)) {
            newField = mergeFieldItemsBasedOnId(
                filterField(ConstantData.fieldDataList, demoData2),
                filterField(ConstantData.fieldDataList, demoData3)
            )

        }  else {
            navigateUp()
        }

        // Must be set before request, because handlerData reads the adapter's field list for every
        // response.
        listAdapter?.fieldDataList = newField


        // All lists and paging are reset so the next response loads as the first page.
        netList?.clear()
        localModelList?.clear()
        viewList?.clear()
        listAdapter?.submitList(ArrayList())
        pageInfo.reset()
        resetLoadMore()
        request()


    }

    override fun onResume() {
        super.onResume()
        if (isloaded) {
            onRefresh()

        }

    }

    override fun request() {
        // Cancelling the previous job stops a slower, older search from overwriting the newer one.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            val searchKey = etSearchInput.text.toString().trim()

            // The page number comes from pageInfo and the filter is the trimmed search box text; a
            // code other than 200 goes to requestError.
            val response = viewModel.listDataPager_new(pageInfo.page, searchKey)
            setRefreshing(false)
            if (response.code == 200) {
                handlerData(response, searchKey)
                // enableLoadMore gets the response totalPage.
                enableLoadMore(response.totalPage)
            } else {
                requestError(response.msg)
            }
        }
    }

    /**
     * One shared Runnable lets the watcher cancel a pending refresh before posting a new one.
     */
    private val delayRun = Runnable { onRefresh() }

    private val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Each change hides or shows the clear button and restarts a 500 ms wait. Typing "abc"
            // quickly therefore gives one refresh, 500 ms after the last letter.
            searchInputCleanBtn.visibility =
                if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
            handler.removeCallbacks(delayRun)
            handler.postDelayed(delayRun, 500)
        }
    }

    /**
     * 获取数据的动态属性
     */
    private fun getDynamicField(list: List<FieldItem>?): List<FieldItem> {

        // Keeps fields whose columnDataType is 0, 1, 2, 3, 4, 7 or 11 and whose internalType is 0;
        // a null list gives an empty result.
        val resultList = ArrayList<FieldItem>()
        list?.forEach {
            if (it.columnDataType == 0   || it.columnDataType == 1  ||
                it.columnDataType == 2  ||it.columnDataType == 11 ||
                it.columnDataType == 3||  it.columnDataType == 4||it.columnDataType == 7) {

                if (it.internalType == 0) {
                    resultList.add(it)
                }
            }
        }
        return resultList

    }

    /**
     * * 获取动态数据结果
     */
    private suspend fun getDynamicFieldResult(): Boolean {
        // On failure it shows the server message, or a generic failure text when that is empty,
        // and returns false. On success it stores the items in ConstantData.fieldDataList for
        // onRefresh.
        val response = viewModel.getDynamicField()
        if (response.code != 200) {
            ToastUtil.showToast(
                if (TextUtils.isEmpty(response.msg)) getString(StringResourceIds.net_request_failed) else response.msg)
            return false
        }
        ConstantData.fieldDataList = response.items
        return true
    }

    /**
     * 检查数据是否存在错误
     */
    private fun getError(datas: ArrayList<DataItemData>): DataItemData? {
        // Stops at the first row holding a value that fails the DynamicFields check for its
        // field's column type. Only entries whose key matches a field in newField are checked.
        // Returns that row, or null when every value passes.
        var goon = true
        var itemError: DataItemData? = null
        for (d in datas) {
            if (!goon) break
            if (d.dataArray != null) {
                for (dii in d.dataArray!!) {
                    if (!goon) break
                    for (fi in newField) {
                        if (fi.id == dii.key) {
                            // A null columnDataType throws here because of the non-null assertion.
                            val check = DynamicFields.obtain(fi.columnDataType!!).isValid(dii.value)
                            if (!check) {
                                goon = false
                                itemError = d
                                eLog(this, "以下数据验证不通过")
                                eLog(this, d.toString())
                                eLog(this, "key=${dii.key}")
                                eLog(this, "value=${dii.value}")
                            }
                        }
                    }
                }
            }
        }

        return itemError
    }

    /** 计算错误数据的位置
     *
     */
    private fun getErrorDataPos(errorData: DataItemData): Int {
        // Returns the viewList index of the first row whose DataUtil.getId equals that of
        // errorData, or -1 when none match, an id is null or viewList is null.
        viewList?.forEachIndexed { index, dataItemData ->
            DataUtil.getId(dataItemData)?.let {
                DataUtil.getId(errorData)?.let { id ->
                    if (it == id) {
                        return index
                    }
                }
            }
        }
        return -1
    }

    /**
     * 获取列表盐的数据
     */
    private fun getSelectData(): ArrayList<DataItemData> {
        // Collects the local model rows whose "id" or "ID" entry equals a selected id, in
        // selectorIDs order; selected ids with no row in the local model add nothing.
        var datas = ArrayList<DataItemData>()

        localModelList?.let { dataList ->
            selectorIDs.forEach { id ->
                dataList.forEach {
                    it.dataArray?.forEach { data ->
                        if ((data.key == "id" || data.key == "ID") && data.value == id) {
                            datas.add(it)
                        }

                    }
                }
            }
        }
        return datas
    }

    /**
     * 点击下一页
     */
    private fun next() {
        // The steps run in order: at least one selected row, then validation, then the batch save;
        // only a msgCode of 200 opens the next page.
        val selectData = getSelectData()

        if (ListUtil.isEmpty(selectData)) {
            ToastUtil.showToast(getString(StringRes2.please_select_data))
            return
        }

        //检查数据是否正确
        getError(selectData)?.let {
            // The adapter switches to error display and the list scrolls to the failing row; if
            // the row is not in viewList, a toast is shown instead.
            listAdapter!!.updateCheckError(true)
            val pos = getErrorDataPos(it)
            if (pos != -1) {
                recyclerView?.scrollToPosition(pos)

            } else {
                ToastUtil.showToast(getString(StringRes2.please_modify_error))

            }
            return

        }

        // 更新本地数据
        val dataPoList: ArrayList<ArrayList<DataItemType>> = ArrayList()
        // Each selected row's entries become one item of the batch, which is sent with
        // BaseApplication.storeId.
        selectData.forEach {
            dataPoList.add(it.dataArray)
        }

        showLoadingDialog()
        lifecycleScope.launch {

            val resultBean =
                viewModel.updateBatchDataNoBrush(BaseApplication.storeId, dataPoList)

            dismissLoadingDialog()
            if (resultBean.msgCode == 200) {

                jumpPage(selectData)

            } else {
                ToastUtil.showToast(resultBean.msg)
            }
        }


    }



    private fun jumpPage(datas: ArrayList<DataItemData>) {


        // The event is posted before navigating so that subscribers reload their lists.
        EventBus.getDefault()
            .post(RefreshDataListEvent())
        // Both template ids come from result1 when it is present; when result2 and result3 are
        // both present, they set A and B instead and override result1.
        result1?.let {
            templateIdA = it.demoId
            templateIdB = it.demoId
        }
        if (result2 != null && result3 != null) {
            templateIdA = result2?.demoId
            templateIdB = result3?.demoId
        }
        val bundle = Bundle().apply {
            putParcelableArrayList("datas", datas)
            putString("templateIdA", templateIdA)
            putString("templateIdB", templateIdB)
            putParcelableArrayList("newField",newField)
        }
        navigate("/GoMeeting_tag/NewBatchTaskBrush", bundle)

    }


    /**
     * 切换数据的选中状态
     */
    private fun select(id: String) {
        // Toggles membership: an id "7" not yet in selectorIDs is added, and a second click
        // removes it. The count text and the adapter's selection are then refreshed.
        var isSelect = false
        selectorIDs.forEach {
            if (id == it) {
                isSelect = true
            }
        }

        if (isSelect) {
            selectorIDs.remove(id)
        } else if (!isSelect) {
            selectorIDs.add(id)
        }


        binding.tvCount.text=String.format(resources.getString(StringRes2.data_select),selectorIDs.size)

        listAdapter?.resetListSlector(selectorIDs)


    }

    /**
     * 获取数据间的交集
     */
    private fun getViewlList(newList: java.util.ArrayList<DataItemData>?): ArrayList<DataItemData> {
        // For each row of newList that has an id, adds every local model row with the same id, so
        // the result follows newList order. Rows without an id or without a local match are left
        // out, and a null local model gives an empty result.
        var datas = ArrayList<DataItemData>()
        localModelList?.let { dataList ->
            newList?.let {
                it.forEach {
                    DataUtil.getId(it)?.let { id ->
                        dataList.forEach { localData ->

                            DataUtil.getId(localData)?.let {
                                if (it == id) {
                                    datas.add(localData)
                                }
                            }
                        }
                    }

                }
            }
        }
        return datas
    }

    /**
     * 合并交集
     */
    private fun updateLocalModelList(newList: java.util.ArrayList<DataItemData>) {
        // Appends to the local model only the rows of newList whose id it does not hold yet, and
        // drops rows with a null id; a null local model is left as is. Example: local ids [1, 2]
        // and newList ids [2, 3] give local ids [1, 2, 3].
        localModelList?.let { dataList ->
            var datas = ArrayList<DataItemData>()
            newList.forEach {
                DataUtil.getId(it)?.let { id ->
                    var goOn = true
                    dataList.forEach {

                        DataUtil.getId(it)?.let {
                            if (it == id) {
                                goOn = false
                            }
                        }
                    }
                    if (goOn) {
                        datas.add(it)
                    }

                }
            }
            if (!ListUtil.isEmpty(datas))
                dataList.addAll(datas)
        }

        eLog(this, "本地模型实时数据条数：" + localModelList?.size)
    }

    /**
     * 全选或取消全选
     */
    private fun selectAll(select: Boolean) {

        // Selecting adds the id of each adapter row not already selected and keeps earlier
        // selections. Deselecting clears every id, including ids of rows no longer in the adapter.
        // The checkbox image and the selectAll flag follow the choice.
        var datas = listAdapter!!.items

        if (select) { //全选
            datas?.forEach {
                it.dataArray?.forEach { type ->
                    if (type.key == "id" || type.key == "ID") {
                        var isSelect = false
                        selectorIDs.forEach {

                            if (it == type.value) {
                                isSelect = true
                            }

                        }

                        if (!isSelect)
                            selectorIDs.add(type.value)
                    }
                }
            }
            binding.includeSearchScan.imgSelect.background =
                resources.getDrawable(ImageRes.cb_on)
            selectAll = true

        } else { //非
            selectorIDs.clear()
            binding.includeSearchScan.imgSelect.background =
                resources.getDrawable(ImageRes.cb_n)
            selectAll = false
        }


        binding.tvCount.text=String.format(resources.getString(StringRes2.data_select),selectorIDs.size)

        listAdapter!!.resetListSlector(selectorIDs)


    }
    /**
     * 选择/取消全选
     */
    private fun seleteAll() {
        var datas = listAdapter!!.items

        // Clears only when the flag is set and the selected count equals the adapter row count;
        // otherwise it selects all. Example: with 5 rows, select-all applied and one row toggled
        // off, the count is 4 against 5, so the next tap selects all again.
        if (selectorIDs.size == datas.size && selectAll) { //已选择完
            selectAll(false)

        } else { //没有全部选择
            selectAll(true)
        }
    }

    override fun getAdapter(): MyDataAdapter = MyDataAdapter()

    /**
     * 合并FieldItem列表，基于id去重，优先保留list1中的对象
     *
     * @param list1 第一个FieldItem列表
     * @param list2 第二个FieldItem列表
     * @return 合并后的FieldItem列表，基于id去重
     */
    private fun mergeFieldItemsBasedOnId(
        list1: ArrayList<FieldItem>, list2: ArrayList<FieldItem>
    ): ArrayList<FieldItem> {
        // associateBy keeps insertion order, so the result lists the list1 ids first, then the ids
        // found only in list2; for an id repeated within list1 the last item is kept. Example:
        // list1 [a, b] and list2 [b', c] give [a, b, c].
        val mergedMap = list1.associateBy { it.id }.toMutableMap()

        for (item in list2) {
            if (mergedMap[item.id] == null) {
                mergedMap[item.id] = item
            }
        }

        return ArrayList(mergedMap.values)
    }
}
