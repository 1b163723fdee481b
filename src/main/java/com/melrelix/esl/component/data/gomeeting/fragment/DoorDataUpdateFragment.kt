/*
 * Edits one data record's fields, draws a live template preview from them, and pushes the result
 * to the electronic label bound to that record over BLE. initView copies ConstantData.itemData
 * into goodsA, builds the editable field list and asks the server which label is bound to side A,
 * which fills mac, template and layout data. Field edits arrive as EventBus events, are written
 * into goodsA and bump templateRereshState, whose debounced collector redraws the preview. The
 * update button validates the fields, saves them, rebinds the label's template, then scans and
 * connects if needed, fetches the image data and sends it with a BLE command sender guarded by a
 * timeout Runnable. Scan results (screenId, firmwareVersion, isDoubleSide), both MAC forms and the
 * ConstantData brush fields are the state these steps share.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.luck.picture.lib.entity.LocalMedia
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.picselect.PictureSelectUtil
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.InputMethodUtil
import com.melrelix.common.util.LinearItemDecoration
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog
import com.melrelix.common.util.setRecyclerView
import com.melrelix.common.util.startBleSafelyWithDefaultDialog
import com.melrelix.common.util.startImageSafelyWithDefaultDialog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.ble.DeviceViewModel
import com.melrelix.esl.common.ble.GlobalConnectDeviceUtil
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import com.melrelix.esl.common.entity.BrowImageEvent
import com.melrelix.esl.common.entity.DeleteImageEvent
import com.melrelix.esl.common.entity.EditextFocusEvent
import com.melrelix.esl.common.entity.MessageEvent
import com.melrelix.esl.common.entity.RefreshDataListEvent
import com.melrelix.esl.common.entity.RefreshTagListEvent
import com.melrelix.esl.common.entity.SelectImageEvent
import com.melrelix.esl.common.entity.StartGlobalScanEvent
import com.melrelix.esl.common.field_value_error_dialog.FieldValueErrorDialogFragment
import com.melrelix.esl.common.util.TempUtil
import com.melrelix.esl.common.vm.DataViewModel
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.component.data.gomeeting.adapter.TagBindDataFieldEditableAdapter
import com.melrelix.esl.component.data.gomeeting.databinding.DataFragmentDoorDataUpdateBinding
import com.melrelix.esl.network.entity.BindScreenInfo
import com.melrelix.esl.network.entity.LocalBrushResult
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItemShow
import com.melrelix.esl.network.response.FileImage
import com.melrelix.esl.network.response.QueryTagBind
import com.melrelix.esl.network.response.TagWithTemplateInfoForMeeting
import com.melrelix.esl.template.TemplateUtil
import com.melrelix.esl.template.TemplateView
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.melrelix.esl.template.bean.TemplateDetailBean
import com.valnora.esl.tagble_v3.commands.image.ImageCommandBuilder
import com.valnora.esl.tagble_v3.enums.ConnectionState
import com.valnora.esl.tagble_v3.manager.MTTagBleManager
import com.valnora.esl.tagble_v3.manager.TagBleSingleCommandSender
import com.valnora.esl.tagble_v3.utils.BytesUtil
import com.valnora.esl.tagble_v3.utils.LogUtil
import com.valnora.esl.tagble_v3.utils.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.resource.StringResourceIds
import resources.StringRes2
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

class DoorDataUpdateFragment : MyBaseTagFragment(R.layout.data_fragment_door_data_update), View.OnClickListener {
    /**
     * Debounce window in milliseconds for preview redraws: three edits 300 ms apart produce a
     * single redraw 1000 ms after the third.
     */
    private val templateRereshTime: Long = 1000 // 刷新模板的缓冲，避免每次操作都立即刷新。
    /**
     * Set to true only in the BLE write success callback and back to false in its failure
     * callback.
     */
    var isImageBrushSuccess = false
    /**
     * A StateFlow only emits when its value changes, so writers store the current time as text to
     * trigger the debounced collector in initUpdatePreview.
     */
    private val templateRereshState = MutableStateFlow("")                 //用于更新预览图片
    private val binding: DataFragmentDoorDataUpdateBinding by FragmentBindingDelegate(DataFragmentDoorDataUpdateBinding::class.java)
    /**
     * Its selectDataFieldList holds the fields shown for editing; the positions carried by the
     * image and edit events index into this list.
     */
    private val adapter = TagBindDataFieldEditableAdapter(3)
    /**
     * Position of the field whose image is being picked; set from SelectImageEvent and read by
     * updateImageData after the upload returns.
     */
    private var selectPos = 0 // 当前选择
    /**
     * Working copy of the record; edits are written into its dataArray, and the same object feeds
     * the preview, the save call and the bound-label query.
     */
    var goodsA: DataItemData? = null
    /**
     * Template layout data for side A, taken from the bound label or from the chosen template;
     * while null or empty, updateTemplateView draws nothing.
     */
    private var demaDataA: String? = null
    private var previewA: Map<String, Pair<String, String>>? = null
    /**
     * Colon-separated MAC used for BLE connect, state lookup and disconnect; empty means no label
     * is selected.
     */
    var macAddress: String? = null
    /**
     * 0 means save and push to the label, 1 means open the label picker; set in permissionTips
     * just before it is checked.
     */
    private var selectType = 0  //选择类型
    /**
     * Written only by setHasGoodsView, as the inverse of hasGoods.
     */
    private var isNewAddBind = true     //是否显示修改数据中的商品信息（绑定数据和不绑定数据界面）
    /**
     * Filled from the chosen template by updateTemplateInfo; updateTemplateContentA reads its
     * templateId back into templateIdA.
     */
    private val screenInfoA: BindScreenInfo = BindScreenInfo()
    private val screenInfoB: BindScreenInfo = BindScreenInfo()

    private lateinit var teTemplateA: TemplateView
    private val marginPx = DensityUtil.dip2px(BaseApplication.instance, 64f)
    private lateinit var templateEmptyLayoutA: ConstraintLayout
    /**
     * Pairs of template id and name, appended on every template choice; updateTemplateContentA
     * looks a name up by id here.
     */
    private var templateNameArray: ArrayList<DataItemType>? = null

    /**
     * isDoubleSide, screenId and firmwareVersion come from the scan result or the label picker;
     * getBrushInfo needs screenId and firmwareVersion to be non-empty.
     */
    private var isDoubleSide = false  //是否双面
    private var screenId: String? = null //屏ID
    private var firmwareVersion: String? = null  //固件版本
    /**
     * Held while the label picker is open and cleared once a label has been picked.
     */
    private var dialogFragment: DiaglogScanTargetFragment? = null   //扫描对话框Fragment

    lateinit var viewModel: TagViewModel
    private lateinit var deviceViewModel: DeviceViewModel
    private lateinit var dataTagViewModel: DataViewModel

    /**
     * Same MAC without separators, uppercase in the picker path; sent to the server and used for
     * scanning after lowercasing.
     */
    private var mac: String? = null

    private var templateIdA: String? = null // 模板id
    private var templateIdB: String? = null // 模板id

    private var dataId: String? = null  //数据ID
    /**
     * Set once the server accepts the template binding; onDestroy then posts refresh events for
     * the data and tag lists.
     */
    private var isDataChange = false

    private var demaDataB: String? = null
    private var previewB: Map<String, Pair<String, String>>? = null
    private val index = AtomicInteger(0)
    private lateinit var rvField: RecyclerView

    /**
     * Created on first use and shared with the connect, brush and disconnect steps.
     */
    val tagBleManager: MTTagBleManager by lazy {
        MTTagBleManager.getInstance()
    }

    /**
     * 将 DataItemData 转换为 map<String, Pair<String, String>>
     * @param dataItemData 原始商品数据
     * @return 处理后的字段映射，若无数据则返回空的 HashMap（非 null）
     */
    private fun DataItemDataToPreview(dataItemData: DataItemData): HashMap<String, Pair<String, String>> {
        // Each field key maps to a pair with an empty first slot, e.g. entry ("name", "Room 1")
        // becomes "name" -> ("", "Room 1"); a repeated key keeps the later value.
        val itemMap = HashMap<String, Pair<String, String>>(dataItemData.dataArray.size)
        dataItemData.dataArray.forEach { entry ->
            itemMap[entry.key] = Pair("", entry.value)
        }
        return itemMap
    }

    /**
     * Runs the brush timeout on the main thread; onDestroyView clears everything queued on it.
     */
    var mainThreadHandler: android.os.Handler =
        android.os.Handler(android.os.Looper.getMainLooper())

    private var brushOverTimeRunnable: Runnable? = null    //超时Runnable

    /**
     * Disables itself before navigating up, so a following back press is not handled by this
     * callback again.
     */
    private val backPressedCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                LogUtil.e("TagBindFragment->backPressedCallback.isEnabled = false")
                isEnabled = false
                navigateUp()
            }
        }
    }

    private fun addBackPressCallBack() {
        LogUtil.e("TagBindFragment->addBackPressCallBack")
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    /**
     * Passed to GlobalConnectDeviceUtil.startConnect by doConnect; a successful connection
     * continues straight to getBrushInfo, closing the chain scan, connect, fetch image, brush.
     */
    private val connectListener = object : GlobalConnectDeviceUtil.oResultListener {

        // Connection done; fetch the image data for this label and start brushing.
        override fun onSuccess() {
            getBrushInfo()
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

        override fun onFail(macAddress: String, msg: String) {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * Opens the label picker seeded with the MAC currently shown; the picked label goes through
     * selectLable, which also clears the current template.
     */
    private fun changeMac() {
        dialogFragment = DiaglogScanTargetFragment(binding.tvMacId.text.toString())
        dialogFragment!!.setListener(object : DiaglogScanTargetFragment.onClickListener {
            override fun onclick(
                myMac: String,
                myScreenId: String,
                isDoubleSide: Boolean,
                firmwareVersion: String
            ) {
                // Drops the reference so a later changeMac starts with a fresh dialog.
                selectLable(myMac, myScreenId, isDoubleSide, firmwareVersion)
                dialogFragment = null
            }

            override fun onclickScan() {

            }
        })
        // Only shown when the listener was attached to a non-null dialog, which the previous lines
        // guarantee.
        dialogFragment?.show(childFragmentManager, "")
    }

    private fun showTemplate() {
        teTemplateA.visibility = View.VISIBLE
        templateEmptyLayoutA.visibility = View.GONE
    }

    private fun hideTemplate() {
        teTemplateA.visibility = View.GONE
        templateEmptyLayoutA.visibility = View.VISIBLE
    }

    /**
     * Copies the template id from screenInfoA, makes the preview visible and sets the name label
     * from templateNameArray.
     */
    private fun updateTemplateContentA() {
        templateIdA = screenInfoA.templateId
        templateEmptyLayoutA.visibility = View.GONE
        teTemplateA.visibility = View.VISIBLE
        if (templateNameArray != null) {
            for (item in templateNameArray!!) {
                // A missing id is compared as an empty string; when several entries share the id,
                // the last match's name is the one left shown.
                if (item.key == (screenInfoA.templateId ?: "")) {
                    binding.tvTemplateNameA.text = item.value ?: ""
                }
            }
        }

        val context: Context = requireContext()
        TemplateUtil.getColorLabel(context, screenInfoA.color)
        val resolution = "${screenInfoA.width} * ${screenInfoA.height}"
    }


    /**
     * Returns early when no template has been recorded yet, so the name label is not touched
     * before any choice.
     */
    private fun setTemplateContent() {
        val templateA = templateNameArray
        val tid = screenInfoA.templateId
        val tidb = screenInfoB.templateId
        if (templateA == null || templateA?.isEmpty() == true) {
            return
        }
        updateTemplateContentA()
    }

    /**
     * Records the template's id and name, then copies its color, size and id into screenInfo; must
     * run before updateTemplateContentA, which reads screenInfoA.templateId.
     */
    private fun updateTemplateInfo(screenInfo: BindScreenInfo, info: TemplateDetailBean) {
        if (templateNameArray == null) {
            templateNameArray = ArrayList<DataItemType>(2)
        }
        templateNameArray!!.add(DataItemType(info.demoId, info.demoName))
        screenInfo.color = info.color
        screenInfo.inch = info.screenSize.inch
        screenInfo.width = info.screenSize.width
        screenInfo.height = info.screenSize.height
        screenInfo.templateId = info.demoId
    }


    /**
     * Copies screen attributes from a binding; with no screenInfo in the binding every copied
     * field becomes null, while templateId always comes from goodsLabel.
     */
    private fun updateScreenInfo(screenInfo: BindScreenInfo, tagBind: QueryTagBind) {
        screenInfo.screenId = tagBind.screenInfo?.screeninfo
        screenInfo.color = tagBind.screenInfo?.colour
        screenInfo.inch = tagBind.screenInfo?.screenSize?.inch
        screenInfo.width = tagBind.screenInfo?.screenSize?.width
        screenInfo.height = tagBind.screenInfo?.screenSize?.height
        screenInfo.templateId = tagBind.goodsLabel.demoId
    }

    /**
     * Merges the goods JSON into tagInfo's preview data (this mutates tagInfo), then wraps each
     * value in a pair with an empty first slot.
     */
    private fun transPreviewData(tagInfo: DoorTagInfoItem.TemplateDataPreviewBean): HashMap<String, Pair<String, String>> {
        tagInfo.addPreviewData(TemplateUtil.jsonToMap(tagInfo.goods))
        val preview = tagInfo.preview
        val map = HashMap<String, Pair<String, String>>(preview.size)
        for ((key, value) in preview) {
            map[key] = Pair("", value)
        }
        return map
    }


    /**
     * Draws preview data into a template view; the coroutine belongs to lifecycleScope, so a
     * pending draw is cancelled when the fragment is destroyed.
     */
    private fun updateTemplateView(
        teTemplate: TemplateView,
        demaData: String,
        templateId: String,
        preview: Map<String, Pair<String, String>>
    ) {
        // No layout data means nothing to draw; the call only logs and leaves the view unchanged.
        if (demaData.isEmpty()) {
            eLog("没有模板数据")
            return
        }
        // transPreview suspends until its copy is built, so showTemplateData receives a complete
        // map; -1 and false are passed through unchanged.
        lifecycleScope.launch {
            val previewMap = transPreview(preview)
            TemplateUtil.showTemplateData(
                teTemplate,
                demaData,
                templateId,
                previewMap,
                -1,
                false
            )
        }
    }

    /**
     * 扫描设备
     */
    private fun findDevice() {
        // Scans for the label by lowercased mac and, once found, stores its screen data and opens
        // the template chooser; mac must be set, as the !! below shows.
        val listener = object : GlobalScanDeviceUtil.oneTagResultListener {
            override fun onSuccess(bundle: Bundle) {
                isDoubleSide = bundle.getBoolean("isDoubleSide")
                firmwareVersion = bundle.getString("firmwareVersion")
                screenId = bundle.getString("screenId")
                changeTemplate()
            }

            override fun onScanTimeOut() {
                ToastUtil.showToast(getString(StringRes2.connect_fail2))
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

            override fun onCancelScan() {

            }

        }
        // Reached from the tip dialog in hasScreenId3, when no screen id is known yet.
        GlobalScanDeviceUtil.findOneTarget(mac!!.lowercase(), listener)
    }

    /**
     * 查找设备
     */
    private fun findDeviceAndConnect() {
        // Same scan as findDevice, but success connects to the label instead, continuing through
        // connectListener to getBrushInfo.
        val listener = object : GlobalScanDeviceUtil.oneTagResultListener {
            override fun onSuccess(bundle: Bundle) {
                isDoubleSide = bundle.getBoolean("isDoubleSide")
                firmwareVersion = bundle.getString("firmwareVersion")
                screenId = bundle.getString("screenId")
                startConnect()
            }

            override fun onScanTimeOut() {
                ToastUtil.showToast(getString(StringRes2.connect_fail2))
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

            override fun onCancelScan() {

            }

        }
        GlobalScanDeviceUtil.findOneTarget(
            mac!!.lowercase(),
            listener
        )
    }

    /**
     * 断开标签连接
     */
    fun disConnectTag() {
        // Cancels the timeout first so it cannot fire after a deliberate disconnect; with no
        // macAddress only that cancel happens.
        stopBrushOverTimeRunnable()
        macAddress?.let {
            LogUtil.e("断开连接 macAddress=$it")
            MTTagBleManager.getInstance().disConnect(it)
        }
    }

    /**
     * 连接成功后发送刷图指令
     */
    fun getBrushInfo() {
        // Both values are sent to the server to build the image; without them only a toast is
        // shown.
        if (!TextUtils.isEmpty(firmwareVersion) && !TextUtils.isEmpty(screenId)) {
            lifecycleScope.launch(Dispatchers.Main) {
                showLoadingDialog()
                val tempResponseBody = viewModel.getSingleTagBrushData(
                    mac!!,
                    BaseApplication.storeId,
                    screenId,
                    firmwareVersion
                )
                dismissLoadingDialog()
                // The outer code is the response status and the inner LocalBrushResult code the
                // brush result; both must be 200 before anything is stored.
                if (tempResponseBody.code == 200) {
                    if ((tempResponseBody.data as LocalBrushResult?)?.code == 200) {
                        val imageData = (tempResponseBody.data as LocalBrushResult?)?.data
                        // Double-sided labels use entry 0 for side A and entry 1 for side B; a
                        // missing entry leaves that side's data null.
                        if (isDoubleSide) {
                            val imageDataA = imageData?.getOrNull(0)
                            val imageDataB = imageData?.getOrNull(1)
                            ConstantData.brushImageAData = imageDataA?.raw?.base
                            ConstantData.brushImageBData = imageDataB?.raw?.base
                            ConstantData.isSameTemplateImage = true
                            imageDataA?.let {
                                TempUtil.setCompressA(it)
                            }

                            imageDataB?.let {
                                TempUtil.setCompressB(it)
                            }
                        } else {
                            val imageDataA = imageData?.getOrNull(0)
                            ConstantData.brushImageAData = imageDataA?.raw?.base
                            // Clears side B so image data left from an earlier double-sided brush
                            // is not sent with a single-sided one.
                            ConstantData.brushImageBData = null
                            ConstantData.isSameTemplateImage = false
                            imageDataA?.let {
                                TempUtil.setCompressA(it)
                            }
                        }
                        // startBrush reads the ConstantData fields assigned above, so it has to
                        // run after them.
                        startBrush()
                    } else {
                        ToastUtil.showToast((tempResponseBody.data as LocalBrushResult?)?.message ?: "error")
                    }
                } else {
                    ToastUtil.showToast(tempResponseBody.msg)
                }
            }
        } else {
            ToastUtil.showToast(getString(StringRes2.no_screen_info))
        }
    }

    /**
     * 选择模板
     */
    private fun changeTemplate() {
        // Passes the current template id (or empty), a fixed side key and the screen id; the
        // choice comes back through selectTemplate.
        val dialog =
            DiaglogTemplateListFragment2(templateIdA ?: "", "KEY_BIND_TEMPLATE_A", screenId ?: "")
        dialog.setListener(object : DiaglogTemplateListFragment2.onClickListener {
            override fun onclick(side: String, result: TemplateDetailBean) {
                selectTemplate(side, result)
            }
        })
        dialog.show(childFragmentManager, "")
    }

    /**
     * 判断是否获取屏ID
     */
    private fun hasScreenId3(): Boolean {
        // Without a screen id the template chooser cannot be opened; the tip dialog's confirm
        // button starts findDevice, and false tells the caller to stop.
        if (screenId.isNullOrEmpty()) {
            val listener = OnDialogButtonClickListener<MessageDialog> { baseDialog, v ->
                findDevice()
                false
            }
            showMessageDialog(
                getString(StringRes2.tip),
                getString(StringRes2.no_screenid),
                getString(StringResourceIds.ok),
                getString(StringResourceIds.cancel),
                listener
            )
            return false
        } else {
            return true
        }
    }

    override fun initView(view: View) {
        // Registered here and unregistered in onDestroyView, matching the view's lifetime.
        EventBus.getDefault().register(this)
        val title = resources.getString(StringRes2.data_modify)
        view.findViewById<TextView>(R.id.tv_title).text = title
        setToolbarReturnIcon() {
            LogUtil.e("TagBindFragment->backPressedCallback.isEnabled = false")
            navigateUp()
        }
        val tv = view.findViewById<TextView>(R.id.btn_update_label)
        // With a selected label a template is required and the BLE path permissionTips(0) leads to
        // updateData; without a label updateData runs directly and only the server is updated.
        tv.setOnClickListener {
            if (!TextUtils.isEmpty(macAddress)) {
                if (TextUtils.isEmpty(templateIdA)) {
                    ToastUtil.showToast(getString(StringRes2.no_select_template))
                    return@setOnClickListener
                }
                showLoadingDialog()
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissLoadingDialog()
                    permissionTips(0)
                }
            } else {
                updateData()
            }
        }
        //点击选标签
        val llChangeMac = view.findViewById<LinearLayout>(R.id.ll_change_mac)
        llChangeMac.setOnClickListener(ClickProxy(this@DoorDataUpdateFragment))
        val llChangeTemplateA = view.findViewById<LinearLayout>(R.id.ll_change_template_a)
        llChangeTemplateA.setOnClickListener(ClickProxy(this@DoorDataUpdateFragment))
        viewModel = initViewModel(TagViewModel::class.java)
        deviceViewModel = initViewModel(DeviceViewModel::class.java)
        dataTagViewModel = initViewModel(DataViewModel::class.java)
        rvField = setRecyclerView(view, R.id.rv_field, adapter, itemDecoration = LinearItemDecoration())
        // The list does not scroll by itself; the outer scrollView does, and EditextFocusEvent
        // scrolls that view.
        rvField.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
        initTemplate()
        // The caller must have set ConstantData.itemData before opening this screen, otherwise the
        // !! throws.
        val item = ConstantData.itemData!!
        // Builds new DataItemType entries, so edits to goodsA do not change the entries of the
        // passed record.
        val dataList = item.dataArray.mapTo(ArrayList()) { DataItemType(it.key, it.value) }
        goodsA = DataItemData(dataList)
        goodsA = TempUtil.mergeFieldsIntoGoods2(goodsA!!, ConstantData.fieldDataList ?: arrayListOf())
        // Cleared after copying so a later screen cannot pick up the same record.
        ConstantData.itemData = null
        // Order matters: dataId comes from the merged record, the field list is built from it,
        // then the bound label is queried and the preview collector starts.
        updateDataId(goodsA!!)
        updateEditcontent(goodsA)
        queryTagForData()       //获取标签绑定数据
        initUpdatePreview()
    }

    /**
     * Takes the value of key "id" or "ID"; the last match wins, and with neither key dataId stays
     * null, which updateLabel rejects.
     */
    private fun updateDataId(itemData: DataItemData) {
        itemData.dataArray.forEach {
            if ("id" == it.key || "ID" == it.key) {
                dataId = it.value
            }
        }
    }

    /**
     * 根据商品数据更新编辑字段内容
     */
    private fun updateEditcontent(dataItemData: DataItemData?) {
        dataItemData?.let {
            // Nothing is changed when the view model returns no field list.
            val itemList = viewModel.getFieldDataList(dataItemData) ?: return
            // 字段分组
            val localFields = ArrayList<FieldItemShow>() // 本地生效字段
            for (item in itemList) {
                // Only fields with columnDataType in {0, 1, 2, 3, 4, 6, 7, 11} and internalType 0
                // are listed; a field of type 5, for example, is not shown.
                if ((item.fieldAttr.columnDataType == 0
                            || item.fieldAttr.columnDataType == 1
                            || item.fieldAttr.columnDataType == 2
                            || item.fieldAttr.columnDataType == 11
                            || item.fieldAttr.columnDataType == 3
                            || item.fieldAttr.columnDataType == 4
                            || item.fieldAttr.columnDataType == 6
                            || item.fieldAttr.columnDataType == 7)

                    && item.fieldAttr.internalType == 0

                ) localFields.add(item)
            }
            // Replaces the whole list and redraws every row.
            adapter.selectDataFieldList = localFields
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_change_mac ->
                permissionTips(1)   //点击选标签
            // Choosing a template needs a selected label and a known screen id.
            R.id.ll_change_template_a ->
                if (mac.isNullOrEmpty()) {
                    ToastUtil.showToast(getString(StringRes2.select_label_first))
                } else {
                    if (hasScreenId3()) {
                        changeTemplate()
                    }
                }
        }
    }

    /**
     * 查询数据绑定的标签
     */
    private fun queryTagForData() {
        // Looks up which labels are bound to goodsA and applies the first binding for side A.
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val tempResponseBody = dataTagViewModel.queryTagForData(goodsA!!)
            dismissLoadingDialog()
            if (tempResponseBody.code == 200) {
                // An empty result leaves label and template unset, which is a valid state for data
                // without a label.
                if (tempResponseBody.data.isNullOrEmpty()) return@launch
                val info =
                    tempResponseBody.data?.find { it -> it.side.equals("A", ignoreCase = true) }
                info?.let {
                    setDefaultData(info)   //设置默认值（标签信息）
                }
            } else {
                ToastUtil.showToast(tempResponseBody.msg)
                // A failed query shows the message and leaves the screen.
                navigateUp()
            }
        }
    }

    /**
     * 权限提示
     */
    fun permissionTips(type: Int) {
        // Inside the block, selectType is set and StartGlobalScanEvent posted before dispatching:
        // 0 saves and pushes, 1 opens the label picker.
        startBleSafelyWithDefaultDialog {
            selectType = type
            EventBus.getDefault().post(StartGlobalScanEvent())
            if (selectType == 0) {
                updateData()
            } else if (selectType == 1) {
                changeMac()
            }
        }
    }

    fun getDynamicFieldList() {}

    /**
     * 选择图片
     */
    private fun startSelect() {
        // Only the first picked item's compressPath is uploaded; an empty result or a null path
        // does nothing.
        PictureSelectUtil.choose(
            requireContext(),
            object : PictureSelectUtil.onResultListener {
                override fun getPath(result: java.util.ArrayList<LocalMedia>?) {
                    result?.let {
                        if (it.size != 0) {
                            val localMedia = result[0]
                            val compressPath = localMedia.compressPath
                            LogUtil.e(compressPath)
                            compressPath?.let { path ->
                                uploadImage(path)
                            }
                        }
                    }
                }
            })
    }

    /**
     * 初始化预览页面
     */
    private fun initUpdatePreview() {
        // The StateFlow hands its initial "" to the new collector, so a first redraw happens 1000
        // ms after start; it ends only when the fragment's lifecycleScope is cancelled.
        lifecycleScope.launch {
            templateRereshState
                .debounce(templateRereshTime)
                .collect { time ->
                    goodsA?.let { goods ->
                        updatePreviewA(goods)
                    }
                }
        }
    }

    /**
     * 发送刷图命令
     */
    private fun startBrush() {
        // Installs the connection state listener, decodes the stored hex strings and arms a
        // timeout before sending.
        showLoadingDialog(getString(StringRes2.updating))
        initBleManagerListener()

        var imageDataA = ByteArray(0)
        var imageDataB = ByteArray(0)
        val brushImageA = ConstantData.brushImageAData
        val brushImageB = ConstantData.brushImageBData

        // A null or empty string leaves that side as a zero-length array.
        if (brushImageA.isNullOrEmpty().not()) {
            LogUtil.e("brush imageAData=$brushImageA")
            imageDataA = StringUtil.hexToByteArray(brushImageA)
        }
        if (brushImageB.isNullOrEmpty().not()) {
            LogUtil.e("brush imageBData=$brushImageB")
            imageDataB = StringUtil.hexToByteArray(brushImageB)
        }
        // Removes a timeout left from an earlier attempt before arming a new one.
        stopBrushOverTimeRunnable()
        // The timeout is derived from the combined decoded size of both sides; for a single-sided
        // brush side B adds 0.
        val image = imageDataA.size + imageDataB.size
        startBrushOverTimeRunnable(
            TemplateUtil.computeBackoff(image)
        )
        // The command is built and sent on the IO dispatcher; the compression flags and
        // same-template flag come from ConstantData as set in getBrushInfo and TempUtil.
        lifecycleScope.launch(Dispatchers.IO) {
            tagBleManager.createCommandSender(context, macAddress)
                .addCommand(
                    ImageCommandBuilder(
                        imageDataA,
                        imageDataB,
                        ConstantData.isCompressA,
                        ConstantData.isCompressB,
                        ConstantData.isSameTemplateImage,
                    )
                )
                .setWriteListener(object :
                    TagBleSingleCommandSender.OnBatchWriteListener {

                    // Cancels the timeout, marks success and disconnects; the loading dialog is
                    // closed through lifecycleScope, whose default dispatcher is the main thread.
                    override fun onSuccess(results: HashMap<String, String?>?) {
                        stopBrushOverTimeRunnable()
                        isImageBrushSuccess = true
                        disConnectTag()
                        lifecycleScope.launch {
                            dismissLoadingDialog()
                        }
                    }

                    override fun onCharacterWrite(uuid: String?, data: ByteArray?) {

                    }

                    // disConnectTag also cancels the timeout, so the error dialog is the only
                    // message the user sees.
                    override fun onFailure(code: Int, message: String?) {
                        isImageBrushSuccess = false
                        lifecycleScope.launch {
                            dismissLoadingDialog()
                            disConnectTag()
                            showMessageDialog(
                                "",
                                message ?: "",
                                getString(StringRes2.i_know)
                            )
                        }
                    }
                })
                .send()
        }
    }

    /**
     * 初始化模板
     */
    private fun initTemplate() {
        // Inflates the ViewStub; it must run once per view and before anything uses teTemplateA,
        // which stays uninitialized until here.
        templateEmptyLayoutA = binding.templateEmptyLayoutA
        // A ViewStub can be inflated only once; a second inflate throws.
        val viewstubTemplate = binding.vsTemplateA.inflate()
        teTemplateA = viewstubTemplate.findViewById<TemplateView>(R.id.te_template)
        val margin = DensityUtil.dip2px(requireContext(), 21f).toFloat()
        teTemplateA.marginStart = margin
        teTemplateA.marginEnd = margin
        teTemplateA.setShowNonStatic(false)
    }

    /**
     * Hides the keyboard, validates every listed field, and either shows the failing fields or
     * saves goodsA and continues to updateLabel.
     */
    private fun updateData() {
        InputMethodUtil.hiddenSoftInput(requireActivity())
        lifecycleScope.launch {
            val errorList = ArrayList<FieldItemShow>()
            var isAllOk = true
            // Every field is checked, so all failing fields are collected, not only the first.
            for (item in adapter.selectDataFieldList) {
                val handleResult = item.handler.isValid(item.fieldValue.value)
                if (!handleResult) {
                    isAllOk = false
                    errorList.add(item)
                }
            }
            if (!isAllOk) {
                ConstantData.errorListData = errorList
                FieldValueErrorDialogFragment().show(childFragmentManager, "")
            } else {
                // Sends all fields of goodsA, including those not shown in the list.
                val tempResponseBody =
                    viewModel.updateDataNoBrush(BaseApplication.storeId, goodsA!!.dataArray)
                // This call is judged by msgCode rather than code.
                if (tempResponseBody.msgCode == 200) {
                    updateLabel()
                } else {
                    ToastUtil.showToast(tempResponseBody.msg)
                }
            }
        }
    }

    /**
     * Shows the field list only when there is record data.
     */
    private fun setHasGoodsView(hasGoods: Boolean) {
        val visibility = if (hasGoods) View.VISIBLE else View.GONE
        binding.rvField.visibility = visibility
        isNewAddBind = !hasGoods
    }

    // 根据标签绑定信息设置标签和模板
    private fun setDefaultData(tagBind: TagWithTemplateInfoForMeeting) {
        // The binding's screenSize value becomes the screen id used by the template chooser and
        // getBrushInfo.
        screenId = tagBind.screenSize
        mac = tagBind.mac
        // A binding without MAC leaves the label and template fields untouched.
        if (mac.isNullOrEmpty()) return
        // Keeps both MAC forms: macAddress with ":" separators for BLE, mac as received for the
        // server.
        macAddress = BytesUtil.addSeparator(mac!!.uppercase(), ":")
        binding.tvMacId.text = mac?.uppercase()
        val tName = tagBind.demoName
        demaDataA = tagBind.demoData
        binding.tvTemplateNameA.text= tName
        templateIdA = tagBind.demoId
        if (!demaDataA.isNullOrEmpty()) {
            showTemplate()
            demaDataA?.let { updatePreviewA(goodsA!!) }
        } else hideTemplate()
    }

    /**
     * Takes the label picked in the dialog and clears name, view and id of the template, so a
     * template must be chosen again for the new label.
     */
    private fun selectLable(
        myMac: String?,
        myScreenId: String?,
        isDoubleSide: Boolean,
        firmwareVersion: String?
    ) {
        binding.tvTemplateNameA.text = ""
        hideTemplate()
        this.templateIdA = ""
        this.isDoubleSide = isDoubleSide
        this.firmwareVersion = firmwareVersion
        this.screenId = myScreenId
        this.macAddress = myMac
        // Strips the separators and uppercases, e.g. "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
        this.mac = macAddress?.replace(":", "")?.uppercase()
        binding.tvMacId.text = mac?.uppercase()
    }

    /**
     * Rebuilds the preview map from every field of aData and draws side A with an empty template
     * id.
     */
    fun updatePreviewA(aData: DataItemData) {
        previewA = DataItemDataToPreview(aData)
        updateTemplateView(teTemplateA, demaDataA ?: "", "", previewA ?: hashMapOf())
    }

    /**
     * The side argument is not used; every choice is applied to side A.
     */
    private fun selectTemplate(side: String, result: TemplateDetailBean) {  //模板选择回调
        demaDataA = result.demoData     //获取模板数据
        // launchWhenResumed runs the block only while the fragment is resumed, so it waits until
        // the chooser's callback leaves the fragment in that state.
        lifecycleScope.launchWhenResumed {
            updateTemplateInfo(screenInfoA, result)
            updateTemplateContentA()
            updatePreviewA(goodsA!!)
            // Draws once more with the template name as the template id argument, after
            // updatePreviewA has drawn with an empty id.
            updateTemplateView(teTemplateA, demaDataA ?: "", result.demoName, previewA ?: hashMapOf())
        }
    }

    /**
     * 刷新列表
     */
    fun backToList() {
        // Posts an empty result under "key_refresh_data" for a listener registered with that key.
        val result = bundleOf()
        setFragmentResult("key_refresh_data", result)
    }

    /**
     * 绑定标签模板
     */
    private fun updateLabel() {
        // dataId must have been found in the record; without it nothing is bound.
        if (dataId == null) {
            ToastUtil.showToast(getString(StringRes2.no_select_data))
            return
        }
        // With a label a template is required.
        if (mac.isNullOrEmpty().not()) {
            if (templateIdA.isNullOrEmpty()) {
                ToastUtil.showToast(getString(StringRes2.no_select_template))
                return
            }
        } else {
            // Without label or template the server save already done counts as success: refresh
            // the data list and leave.
            if (templateIdA.isNullOrEmpty()) {
                ToastUtil.showToast(getString(StringRes2.transfer_update_success))
                EventBus.getDefault().post(RefreshDataListEvent())  //刷新数据列表
                navigateUp()
                return
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // Binds the label to this record and template; the second template id is templateIdA
            // only when double-sided, otherwise empty.
            val tempResponseBody = viewModel.labelTemplateBinding(
                mac!!, BaseApplication.storeId, dataId ?: "", isDoubleSide,
                if (isDoubleSide) templateIdA else templateIdA,
                if (isDoubleSide) templateIdA else ""
            )
            // isDataChange makes onDestroy post refresh events even if the later brush fails.
            if (tempResponseBody.code == 200) {
                isDataChange = true
                // Only an already completed connection skips the scan; otherwise scan, connect,
                // then getBrushInfo.
                if (!isConnect()) {
                    findDeviceAndConnect()
                } else {
                    getBrushInfo()
                }
            } else {
                ToastUtil.showToast(tempResponseBody.msg)
            }
        }
    }

    /**
     * 启动超时运行
     * @param time 超时时间(毫秒)
     *
     */
    private fun startBrushOverTimeRunnable(time :Long = 30000) {
        // Runs on the main thread if neither success nor failure cancels it first; it closes the
        // dialog, disconnects and tells the user. The 30000 ms default applies only when no time
        // is given.
        brushOverTimeRunnable = Runnable {
            dismissLoadingDialog()
            disConnectTag()
            showMessageDialog(
                "", getString(StringRes2.drawing_timed_out), getString(StringRes2.i_know)
            )
        }
        mainThreadHandler.postDelayed(
            brushOverTimeRunnable!!,
            time
        )//设置超时，超时就认为失败了
    }

    /**
     * 停止超时运行
     */
    fun stopBrushOverTimeRunnable() {
        // Does nothing if no timeout was ever armed; repeating the call is harmless.
        brushOverTimeRunnable?.let { mainThreadHandler.removeCallbacks(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Disconnects, clears the connection state listener set by initBleManagerListener, and posts
     * list refreshes when the binding changed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.e("TagBindFragment onDestroy")
        disConnectTag()
        // The manager is a singleton, so the listener is cleared here rather than left pointing at
        // a destroyed fragment.
        tagBleManager.setOnConnStateListener(null)
        if (isDataChange) {
            EventBus.getDefault().post(RefreshDataListEvent())
            EventBus.getDefault().post(RefreshTagListEvent())
        }
    }

    /**
     * Unregisters the EventBus subscriber registered in initView and drops queued handler work,
     * including a pending timeout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        LogUtil.e("TagBindFragment onDestroyView")
        // null removes every callback and message on this handler.
        mainThreadHandler.removeCallbacksAndMessages(null)
        GlobalScanDeviceUtil.restartScan()
    }

    override fun onDetach() {
        super.onDetach()
        LogUtil.e("TagBindFragment onDetach")
    }

    /**
     * Only Connect_Complete counts; Connecting or Connected are treated as not connected.
     */
    private fun isConnect(): Boolean {
        return !macAddress.isNullOrEmpty() && tagBleManager.getDeviceState(macAddress) == ConnectionState.Connect_Complete
    }

    private fun startConnect() {
        if (!isConnect()) {
            doConnect()
        }
    }

    /**
     * An empty MAC shows a toast instead of connecting.
     */
    private fun doConnect() {
        if (!TextUtils.isEmpty(macAddress)) {
            GlobalConnectDeviceUtil.startConnect(
                deviceViewModel,
                this,
                macAddress!!,
                connectListener
            )
        } else ToastUtil.showToast(getString(StringRes2.empty_mac))
    }


    /**
     * Installed before every brush; only Disconnect acts, by closing the loading dialog, the other
     * states are just logged.
     */
    private fun initBleManagerListener() {
        LogUtil.e(" initBleManagerListener");
        tagBleManager.setOnConnStateListener { _, connectionState ->
            when (connectionState) {
                ConnectionState.Connecting -> LogUtil.e("cai_setOnConnStateListener TransferData =ConnectionState.Connecting")
                ConnectionState.Connected -> LogUtil.e("cai_setOnConnStateListener TransferData=ConnectionState.Connected")
                ConnectionState.Connect_Complete -> LogUtil.e("cai_setOnConnStateListener TransferData=ConnectionState.Connect_Complete")
                ConnectionState.BRUSH_IMAGE -> LogUtil.e("cai_setOnConnStateListener TransferData=ConnectionState.BRUSH_IMAGE")
                // A dropped connection closes the loading dialog; the timeout or write callbacks
                // handle the rest.
                ConnectionState.Disconnect -> {
                    LogUtil.e("cai_setOnConnStateListener TransferData=ConnectionState.Disconnect")
                    LogUtil.e("cai_setOnConnStateListener retryConnectDevice")
                    dismissLoadingDialog()

                }

                else -> {
                }
            }
        }
    }

    /**
     * Stores the field position for updateImageData, then opens the picker inside
     * startImageSafelyWithDefaultDialog's block.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectImage(event: SelectImageEvent) {
        selectPos = event.position
        startImageSafelyWithDefaultDialog {
            startSelect()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun browseImage(event: BrowImageEvent) {
        PictureSelectUtil.browImageEvent(requireContext(), event.path)
    }

    /**
     * Clears the value of the matching key in goodsA, rebuilds the list and schedules a redraw;
     * event.position must be a valid index of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteImage(event: DeleteImageEvent) {
        // The field at this position supplies the key to clear in goodsA.
        val field = adapter.selectDataFieldList[event.position]
        if (goodsA != null) {
            for (listItem in goodsA!!.dataArray) {
                if (listItem.key == field.fieldValue.key) {
                    listItem.value = ""
                }
            }
        }
        updateEditcontent(goodsA)
        templateRereshState.value = System.currentTimeMillis().toString()
    }

    /**
     * 图片上传
     */
    private fun uploadImage(path: String) {
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val tempResponseBody = viewModel.uploadSingleImage(path)
            dismissLoadingDialog()
            tempResponseBody?.let {
                if (it.code == 200) {
                    val uploadImage = (it.data as FileImage?)?.fullPath ?: ""
                    updateImageData(uploadImage)
                } else {
                    ToastUtil.showToast("upload error")
                }
            }
        }
    }

    /**
     * 图片信息更新
     */
    private fun updateImageData(path: String) {
        // An empty path, as from an upload without fullPath, changes nothing.
        if (TextUtils.isEmpty(path)) {
            return
        }
        // selectPos was stored from SelectImageEvent before the picker opened.
        val selectItem = adapter.selectDataFieldList[selectPos]
        var isChange = false
        if (goodsA != null) {
            goodsA!!.dataArray.forEach { item ->                //遍历获得image标识
                if (item.key == selectItem.fieldValue.key) {
                    item.value = path
                    isChange = true
                }
            }
        }
        // With no entry for the field's key yet, a new entry with the uploaded path is appended.
        if (!isChange) {                                        //如果不存在 imageA（KEY）,就增加
            goodsA?.dataArray?.add(DataItemType(selectItem.fieldValue.key, path))
        }
        updateEditcontent(goodsA)
        templateRereshState.value = System.currentTimeMillis().toString()
    }

    /**
     * editext获取到焦点后，滚动到一个合适位置，避免被软键盘遮挡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EditextFocusEvent(editextFocusEvent: EditextFocusEvent) {
        // Scroll target is top block height + 16 dp + 45 dp per position; for pos 2 that is
        // llTop's height plus dp(16) plus dp(90).
        var i =
            binding.llTop.measuredHeight + DensityUtil.dip2px(
                activity,
                16f
            ) + DensityUtil.dip2px(activity, editextFocusEvent.pos * (35f + 10f))
        eLog("binding.llTop.height=${binding.llTop.measuredHeight}")
        eLog("EditextFocusEvent=$i")
        // Posted 500 ms later on the scroll view, so the scroll happens after that delay and not
        // at the moment the field gains focus.
        val runnable = Runnable {
            binding.scrollView.smoothScrollTo(0, i)
        }
        binding.scrollView.postDelayed(
            runnable,
            500
        )
    }

    /**
     * 刷新模板
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTemplateViewByModifyData(event: MessageEvent) {
        // Copies every listed field's current value back into the goodsA entry with the same key;
        // keys not listed keep their values.
        if (goodsA != null) {
            for (listItem in goodsA!!.dataArray) {
                for (item in adapter.selectDataFieldList) {
                    if (listItem.key == item.fieldValue.key) {              //数据源标识和绑定标识一致
                        listItem.value = item.fieldValue.value              //更新数值
                    }
                }
            }
        }
        // Only schedules the redraw; the debounce merges several quick edits into one.
        templateRereshState.value = System.currentTimeMillis().toString()   //更新预览图
    }

   /**
    * Copies the preview into an ArrayMap on the IO dispatcher; the caller suspends until the copy
    * is done, so showTemplateData always sees the finished map.
    */
   suspend fun transPreview(preview: Map<String, Pair<String, String>>) = withContext(Dispatchers.IO) {
       val map = ArrayMap<String, Pair<String, String>>(preview.size)
       for ((key, value) in preview) {
           map[key] = value
       }
       return@withContext map
    }
}
