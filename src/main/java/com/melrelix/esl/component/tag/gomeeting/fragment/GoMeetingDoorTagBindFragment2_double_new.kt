/*
 * Runs the screen that binds a double-sided tag. Each side, A and B, gets a template and a data
 * record, shown as a rendered preview and as an editable field list. updateEditcontent and
 * updateEditcontent2 fill adapter and adapter2 from dataItemDataA/B. Edits, image uploads and
 * deletions write back into those records and restart a one-second debounced preview refresh
 * through templateRereshState. While isSelectSame is true, templates and records are mirrored
 * between the sides, and cureentTemplateType (0 for A, otherwise B) picks which side's controls
 * show and which side receives image changes. The update button runs judgeData, judgeIsConnect,
 * checkData, checkData2, updateLabel2, offlineBind_multiple_data, brush and startBrush in that
 * order, and any failed step stops the chain with a toast.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.picselect.PictureSelectUtil
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.InputMethodUtil
import com.melrelix.common.util.LinearItemDecoration
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.dLog
import com.melrelix.common.util.eLog
import com.melrelix.common.util.setRecyclerView
import com.melrelix.common.util.startImageSafelyWithDefaultDialog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.TagBindAutoConnectFragment
import com.melrelix.esl.common.ble.DeviceViewModel
import com.melrelix.esl.common.entity.BrowImageEvent
import com.melrelix.esl.common.entity.DeleteImageEvent
import com.melrelix.esl.common.entity.MessageEvent
import com.melrelix.esl.common.entity.RefreshTagListEvent
import com.melrelix.esl.common.entity.SelectImageEvent
import com.melrelix.esl.common.field_value_error_dialog.FieldValueErrorDialogFragment
import com.melrelix.esl.common.util.DataUtil
import com.melrelix.esl.common.util.TempUtil
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.adapter.TagBindDataFieldEditableAdapter
import com.melrelix.esl.component.tag.gomeeting.databinding.TagFragmentDoorTagBindDoubleNewBinding
import com.melrelix.esl.network.entity.LocalBrushResult
import com.melrelix.esl.network.response.FileImage
import com.melrelix.esl.network.entity.BindScreenInfo
import com.melrelix.esl.network.entity.BrushDataTemplate
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.FieldItemShow
import com.melrelix.esl.network.response.QueryTagBind
import com.melrelix.esl.network.response.TemplateGetData
import com.melrelix.esl.template.DecimalMath
import com.melrelix.esl.template.TemplateUtil
import com.melrelix.esl.template.TemplateView
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.valnora.esl.tagble_v3.commands.image.ImageCommandBuilder
import com.valnora.esl.tagble_v3.manager.MTTagBleManager
import com.valnora.esl.tagble_v3.utils.LogUtil
import com.valnora.esl.tagble_v3.utils.StringUtil
import app.resource.StringResourceIds
import resources.DrawableRes2
import resources.StringRes2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener so that every clickable view wired in initView through
 * ClickProxy ends up in onClick, which dispatches on the view id.
 */
class GoMeetingDoorTagBindFragment2_double_new :
    TagBindAutoConnectFragment(R.layout.tag_fragment_door_tag_bind_double_new), View.OnClickListener {
    /**
     * Turns a record into the preview map the template renderer takes: each key maps to a Pair
     * whose first part is always empty and whose second part is the field value. For example,
     * entries ("name","Tea") and ("price","3") become {name=("","Tea"), price=("","3")}. If a key
     * repeats, the later entry wins.
     */
    private fun DataItemDataToPreview(dataItemData: DataItemData): HashMap<String, Pair<String, String>> {
        // The initial capacity is the entry count, so a typical record fills the map without
        // resizing it.
        var preview = HashMap<String, Pair<String, String>>(dataItemData.dataArray.size)
        for (item in dataItemData.dataArray) {
            preview[item.key] = Pair("", item.value)
        }
        return preview
    }

    /**
     * Setting isNeedRefreshList makes onDestroyView post RefreshTagListEvent, so the caller's tag
     * list reloads after the activity finishes. The back key and goBack do not set the flag.
     */
    fun backToList() {
        isNeedRefreshList = true
        goBack()
    }

    /**
     * Fetches the rendered image payloads for this tag, one per side, stores them in ConstantData
     * and hands off to startBrush. It continues only when the outer result code and the inner
     * LocalBrushResult code are both 200.
     */
    private fun brush() {
        lifecycleScope.launch(Dispatchers.IO) {
            showLoadingDialog()
            val brushResult =
                viewModel.getSingleTagBrushData(mac!!, BaseApplication.storeId, screenId, firmwareVersion)
            if (brushResult.code != 200) {
                dismissLoadingDialog()
                ToastUtil.showToast(brushResult.msg)
                return@launch
            }
            // A null data payload makes the safe call produce null, which is not 200, so it falls
            // to the else branch and shows the message or the "error" fallback.
            if ((brushResult.data as LocalBrushResult?)?.code == 200) {
                val brushData = (brushResult.data as LocalBrushResult?)?.data
                // Index 0 feeds side A and index 1 feeds side B. A missing entry leaves that
                // ConstantData slot null, and startBrush then sends an empty byte array for that
                // side.
                val imageAData = brushData?.getOrNull(0)
                val imageBData = brushData?.getOrNull(1)
                ConstantData.brushImageAData = imageAData?.raw?.base
                ConstantData.brushImageBData = imageBData?.raw?.base
                // The flag is true only when both template ids and both data ids are equal, which
                // includes both being null. startBrush passes it to ImageCommandBuilder.
                if (templateIdA == templateIdB && dataIdA == dataIdB) {
                    ConstantData.isSameTemplateImage = true
                } else {
                    ConstantData.isSameTemplateImage = false
                }
                // TempUtil.setCompressA and TempUtil.setCompressB are called only for a side that
                // returned an entry.
                if (imageAData != null) {
                    TempUtil.setCompressA(imageAData)
                }
                if (imageBData != null) {
                    TempUtil.setCompressB(imageBData)
                }
                // The loading dialog is dismissed first because startBrush opens its own dialog
                // with the updating text.
                dismissLoadingDialog()
                startBrush()
            } else {
                dismissLoadingDialog()
                ToastUtil.showToast((brushResult.data as LocalBrushResult?)?.message ?: "error")
            }
        }
    }

    /**
     * Makes side A take side B's template. It copies the template content, the id and the
     * screenInfo reference, so screenInfoA and screenInfoB then point at the same object and a
     * later updateTemplateInfo on either one changes both. previewA is not copied, so A is
     * re-rendered with B's template but its own values.
     */
    private fun changeTemplateAToB() {
        demaDataA = demaDataB
        templateIdA = templateIdB
        screenInfoA = screenInfoB
        // The view work waits until the fragment is resumed, so a call made while paused runs
        // later instead of touching the views at once.
        lifecycleScope.launchWhenResumed {
            updateTemplateView(
                teTemplateA,
                demaDataA ?: "",
                templateIdA ?: "",
                previewA ?: HashMap<String, Pair<String, String>>()
            )
            binding.tvTemplateNameA.setText(binding.tvTemplateNameB.text)
            // Running side A's current record back through selectSideAData rebuilds its field list
            // against the new template and refreshes the preview.
            dataItemDataA?.let {
                selectSideAData(it)
            }
        }
    }

    /**
     * Mirror of changeTemplateAToB: B takes A's template content, id and screenInfo reference,
     * keeps previewB, and then has its record re-selected.
     */
    private fun changeTemplateBToA() {
        demaDataB = demaDataA
        screenInfoB = screenInfoA
        templateIdB = templateIdA
        lifecycleScope.launchWhenResumed {
            updateTemplateView(
                teTemplateB,
                demaDataB ?: "",
                templateIdB ?: "",
                previewB ?: HashMap<String, Pair<String, String>>()
            )
            binding.tvTemplateNameB.setText(binding.tvTemplateNameA.text)
            dataItemDataB?.let {
                selectSideBData(it)
            }
        }
    }

    /**
     * First step of saving: validates every field shown for side A, then saves A's record without
     * brushing. On success it chains to checkData2. showLoadingDialog is called again in
     * checkData2 without being dismissed here first.
     */
    private fun checkData() {
        showLoadingDialog()
        lifecycleScope.launch {
            var isValid = true
            val errorList = ArrayList<FieldItemShow>()
            // The loop checks every visible field instead of stopping at the first failure, so the
            // error dialog can list all invalid fields. The list reaches the dialog through
            // ConstantData.errorListData.
            for (itemShow in adapter.selectDataFieldList) {
                if (!itemShow.handler.isValid(itemShow.fieldValue.value)) {
                    isValid = false
                    errorList.add(itemShow)
                }
            }
            if (!isValid) {
                dismissLoadingDialog()
                ConstantData.errorListData = errorList
                FieldValueErrorDialogFragment().show(childFragmentManager, "")
                return@launch
            }
            // Requires dataItemDataA to be non-null, or !! throws. In same mode, judgeData first
            // copies B's record into A when only B has an id.
            val dataArray = dataItemDataA!!.dataArray
            val result = viewModel.updateDataNoBrush(BaseApplication.storeId, dataArray)
            // Success here is msgCode 200. Any other code dismisses the dialog and shows the
            // server message.
            if (result.msgCode == 200) {
                checkData2()
            } else {
                dismissLoadingDialog()
                ToastUtil.showToast(result.msg)
            }
        }
    }

    /**
     * Same validation and save as checkData, but for side B's visible fields and record; on
     * success it moves on to updateLabel2.
     */
    private fun checkData2() {
        showLoadingDialog()
        lifecycleScope.launch {
            var isValid = true
            val errorList = ArrayList<FieldItemShow>()
            for (itemShow in adapter2.selectDataFieldList) {
                if (!itemShow.handler.isValid(itemShow.fieldValue.value)) {
                    isValid = false
                    errorList.add(itemShow)
                }
            }
            if (!isValid) {
                dismissLoadingDialog()
                ConstantData.errorListData = errorList
                FieldValueErrorDialogFragment().show(childFragmentManager, "")
                return@launch
            }
            val dataArray = dataItemDataB!!.dataArray
            val result = viewModel.updateDataNoBrush(BaseApplication.storeId, dataArray)
            if (result.msgCode == 200) {
                updateLabel2()
            } else {
                dismissLoadingDialog()
                ToastUtil.showToast(result.msg)
            }
        }
    }

    /**
     * The view binding comes from FragmentBindingDelegate, which is built with the generated
     * binding class.
     */
    private val binding: TagFragmentDoorTagBindDoubleNewBinding by FragmentBindingDelegate(
        TagFragmentDoorTagBindDoubleNewBinding::class.java
    )
    private lateinit var viewModel: TagViewModel
    private lateinit var teTemplateA: TemplateView
    private lateinit var teTemplateB: TemplateView
    /**
     * The placeholder layouts are shown instead of llTemplateA/B when a side has no template
     * content; see resetTemplateView.
     */
    private lateinit var templateEmptyLayoutA: ConstraintLayout
    private lateinit var templateEmptyLayoutB: ConstraintLayout

    // data
    private lateinit var ll_change_data_A: LinearLayout
    private lateinit var ll_change_data_B: LinearLayout
    /**
     * Holds the value of the record's "id" or "ID" entry, set by updateDataId and updateDataId2. A
     * null or empty value means the side has no bound record, and judgeData, updateLabel2 and
     * sameDataUpdate all branch on it.
     */
    private var dataIdA: String? = null
    private var dataIdB: String? = null
    /**
     * Template content for each side. TemplateUtil.parseElementList reads it to decide which
     * fields are editable, and showTemplateData renders it. When it is empty, resetTemplateView
     * shows the empty placeholder.
     */
    private var demaDataA: String? = null
    private var demaDataB: String? = null
    /**
     * Copied from screenInfoA.templateId in updateTemplateContentA and sent as the template of the
     * A binding in updateLabel2. judgeData rejects the update while either id is null.
     */
    var templateIdA: String? = null
    var templateIdB: String? = null
    /**
     * Records being edited. Field rows write values back into their dataArray entries in place.
     * judgeData and sameDataUpdate can make both fields point to one object, and then an edit on
     * either side shows on both.
     */
    var dataItemDataA: DataItemData? = null
    var dataItemDataB: DataItemData? = null
    /**
     * Read from the fragment arguments. updateLabel2 and both template pickers refuse to continue
     * while it is empty.
     */
    private var screenId: String? = null
    private var firmwareVersion: String? = null
    /**
     * Pairs of template id and name. updateTemplateInfo appends to it every time a template is
     * applied, so it can hold duplicates; the lookups go through all entries and the last match
     * sets the label.
     */
    var templateNameArray :ArrayList<DataItemType>? = null
    private var isNeedRefreshList = false
    private lateinit var deviceViewModel: DeviceViewModel
    private lateinit var llChangeTemplate_A: LinearLayout
    private lateinit var llChangeTemplate_B: LinearLayout

    // dialog
    private lateinit var includeShow: LinearLayout
    private lateinit var includeTag: RelativeLayout
    private lateinit var includeDialogT: RelativeLayout
    private lateinit var includeDialogV: RelativeLayout
    /**
     * The write-timeout runnable scheduled most recently on mainThreadHandler.
     * stopWriteOverTimeTimer removes it by this reference.
     */
    private var overTimeRunnable: Runnable? = null

    private lateinit var rvField: RecyclerView
    private lateinit var rl_recycler_a: RelativeLayout
    private lateinit var rl_recycler_b: RelativeLayout
    private lateinit var rvField2: RecyclerView
    /**
     * adapter shows side A's editable fields and adapter2 shows side B's. Their
     * selectDataFieldList is replaced as a whole on each rebuild.
     */
    private val adapter = TagBindDataFieldEditableAdapter(1)
    private val adapter2 = TagBindDataFieldEditableAdapter(1)
    /**
     * Extra field definitions merged into each chosen record through
     * TempUtil.mergeFieldsIntoGoods2; null is treated as an empty list.
     */
    var dynamicFieldDataList: List<FieldItem>? = null
    /**
     * Debounce window in milliseconds for preview refreshes: only a value that stays unchanged for
     * 1000 ms reaches the collector.
     */
    private val templateRereshTime = 1000L
    var isImageBrushSuccess = false
    /**
     * Starts true, so both sides begin mirrored. doubleSame and doubleDifferent switch it, and
     * judgeData and selectTemplate branch on it.
     */
    private var isSelectSame = true
    /**
     * Preview maps of key to ("", value) that are rendered into teTemplateA and teTemplateB.
     * previewB_old is filled only in setDefaultTemplate, from its own conversion call.
     */
    private var previewA: Map<String, Pair<String, String>>? = null
    private var previewB: Map<String, Pair<String, String>>? = null
    private var previewB_old: Map<String, Pair<String, String>>? = null
    /**
     * Position of the field row whose image picker was opened. selectImage sets it and
     * updateImageData/updateImageData2 read it after the upload, so it must still point into the
     * active adapter's list.
     */
    private var selectPos = 0
    /**
     * Each change writes the current time in milliseconds as a string. A StateFlow drops a value
     * equal to the current one, and debounce lets through only the last value of a burst.
     */
    private val templateRereshState = MutableStateFlow("")
    /**
     * 0 means side A is the active tab; any other value is treated as side B, and tipsB sets it to
     * 1.
     */
    private var cureentTemplateType = 0
    /**
     * Read with getInt, which gives 0 when the argument is absent, and then neither tips dialog
     * opens in onClick.
     */
    private var doubleScreenType = 0 // 1是T版 2是vt版

    /**
     * Size, colour and template id for each side. These fields are vars because changeTemplateAToB
     * and changeTemplateBToA make them share one instance.
     */
    private var screenInfoA = BindScreenInfo()
    private var screenInfoB = BindScreenInfo()
    var isBrushing = false

    /**
     * The event position indexes adapter.selectDataFieldList, the filtered visible list, not
     * dataArray, so an out-of-range position throws. Every record entry with the matching key is
     * blanked rather than removed, then the field list is rebuilt.
     */
    private fun deleteImageA(eventMessage: DeleteImageEvent) {
        var fieldItem = adapter.selectDataFieldList[eventMessage.position]
        dataItemDataA?.dataArray?.forEach {
            if (it.key == fieldItem.fieldValue.key) {
                it.value = ""
            }
        }
        updateEditcontent(dataItemDataA)
    }

    /**
     * Side B version of deleteImageA, using adapter2 and dataItemDataB.
     */
    private fun deleteImageB(eventMessage: DeleteImageEvent) {
        var fieldItem = adapter2.selectDataFieldList[eventMessage.position]
        dataItemDataB?.dataArray?.forEach {
            if (it.key == fieldItem.fieldValue.key) {
                it.value = ""
            }
        }
        updateEditcontent2(dataItemDataB)
    }

    /**
     * Only cancels the pending write timeout; the BLE link itself is closed in onDestroyView.
     */
    private fun disConnectTag() {
        stopWriteOverTimeTimer()
    }

    /**
     * Switches to independent sides: swaps the checkbox icons and clears isSelectSame. Unlike
     * doubleSame, it leaves both sides' templates and records as they are.
     */
    fun doubleDifferent() {
        includeShow.apply {
            findViewById<ImageView>(R.id.img_double_same)
                .setBackground(resources.getDrawable(DrawableRes2.vector_drawable_cb_n))
            findViewById<ImageView>(R.id.img_double_different)
                .setBackground(resources.getDrawable(DrawableRes2.vector_drawable_cb_s))
        }
        isSelectSame = false

    }

    /**
     * Switches to mirrored sides and immediately aligns the two templates through
     * doubleSameClickLogic.
     */
    private fun doubleSame() {
        includeShow.apply {
            findViewById<ImageView>(R.id.img_double_same)
                .setBackground(resources.getDrawable(DrawableRes2.vector_drawable_cb_s))
            findViewById<ImageView>(R.id.img_double_different)
                .setBackground(resources.getDrawable(DrawableRes2.vector_drawable_cb_n))
        }
        isSelectSame = true
        doubleSameClickLogic()
    }

    /**
     * Aligns the two templates; TextUtils.isEmpty treats null and "" alike. If both ids exist and
     * differ, B takes A's template. If only B has one, A takes B's. If only A has one, B takes
     * A's. If neither has one, or both are equal, nothing changes.
     */
    private fun doubleSameClickLogic() {
        if (!TextUtils.isEmpty(templateIdA) && !TextUtils.isEmpty(templateIdB)) {
            if (!templateIdB.equals(templateIdA)) {
                eLog(this, "两面都有模版,B和A不一样")
                changeTemplateBToA()
            } else {
                eLog(this, "两面都有模版,B和A一样")
            }
        }
        if (TextUtils.isEmpty(templateIdA) && !TextUtils.isEmpty(templateIdB)) {
            eLog(this, "B面存在，A面不存在，复用B面")
            changeTemplateAToB()
        }
        if (!TextUtils.isEmpty(templateIdA) && TextUtils.isEmpty(templateIdB)) {
            eLog(this, "A面存在，B面不存在，复用A面")
            changeTemplateBToA()
        }
    }

    /**
     * Fetches the full template by id when the picker returned one without content. Index 0
     * updates A, 1 updates B, and 2 updates both and then fixes which container is visible. An
     * empty uuid only logs and returns.
     */
    private fun getDemoData(side: String, uuid: String, index: Int) {
        if (TextUtils.isEmpty(uuid)) {
            eLog(this, "uuid为空 请检测版本")
            return
        }
        // Cancelling the previous job means only the latest template request can apply its result.
        templateGetJob?.cancel()
        templateGetJob = lifecycleScope.launch(Dispatchers.IO) {
            // Uses tagViewModel, which is not the viewModel field of this class. A non-200 code or
            // null data is dropped without any message.
            var result = tagViewModel.templateGet(uuid)
            if (result.code == 200 && result.data != null) {
                if (index == 0) {
                    updateTemplateA(result.data as TemplateGetData)
                } else if (index == 1) {
                    updateTemplateB(result.data as TemplateGetData)
                } else if (index == 2) {
                    updateTemplateA(result.data as TemplateGetData)
                    updateTemplateB(result.data as TemplateGetData)
                    // judgeShwoTemplate changes view visibility, so it is switched to the main
                    // dispatcher; the updateTemplateA/B calls above only set fields and then
                    // launch their own lifecycle-bound work.
                    withContext(Dispatchers.Main) {
                        judgeShwoTemplate(side)
                    }
                }
            }
        }
    }

    private fun getDynamicFieldList() {
    }

    private var templateGetJob: Job? = null
    private val retryCount = 2
    private var autoRetryCount = 0
    fun goBack() {
        activity?.finish()
    }

    /**
     * Loads one side from a bind-query result. It merges the dynamic fields into the record and
     * makes sure the record has an entry whose key passes TempUtil.isImage, adding ("image","")
     * when none does. It then records the id, copies the screen info and rebuilds that side's
     * field list. itemData.goods!! throws when goods is null.
     */
    fun initData(side: String, itemData: QueryTagBind) {
        if (side == "A") {
            dataItemDataA = itemData.goods
            dataItemDataA = TempUtil.mergeFieldsIntoGoods2(
                dataItemDataA!!,
                (dynamicFieldDataList ?: ArrayList<FieldItem>())
            )
            var hasImage = false
            dataItemDataA?.dataArray?.forEach {
                if (TempUtil.isImage(it.key)) {
                    hasImage = true
                }
            }
            if (!hasImage) {
                dataItemDataA?.dataArray?.add(DataItemType("image", ""))
            }
            // The id is read from the unmerged goods, so an id added only by the merge would not
            // be picked up here.
            updateDataId(itemData.goods!!)
            // This also overwrites the side's templateId with goodsLabel.demoId from the query
            // result.
            updateScreenInfo(screenInfoA, itemData)
            updateEditcontent(dataItemDataA)
        } else if (side == "B") {
            dataItemDataB = itemData.goods
            dataItemDataB = TempUtil.mergeFieldsIntoGoods2(
                dataItemDataB!!,
                (dynamicFieldDataList ?: ArrayList<FieldItem>())
            )
            var hasImage = false
            dataItemDataB?.dataArray?.forEach {
                if (TempUtil.isImage(it.key)) {
                    hasImage = true
                }
            }
            if (!hasImage) {
                dataItemDataB?.dataArray?.add(DataItemType("image", ""))
            }
            updateDataId2(itemData.goods!!)
            updateScreenInfo(screenInfoB, itemData)
            updateEditcontent2(dataItemDataB)
        }
    }


    /**
     * getRootView()!! throws if there is no root view, so this must run after the view exists, as
     * it does from initView.
     */
    private fun initDoubleScrenn() {
        getRootView()!!.apply {
            findViewById<TextView>(R.id.tv_data_id_title_1).setText(getString(StringRes2.data_id_1))
        }
    }

    /**
     * Caches the template and placeholder views, gives both TemplateViews 16 dp side margins, and
     * sizes the template containers and placeholders to the same box with setTemplateSize.
     */
    private fun initTemplate() {
        templateEmptyLayoutA = binding.templateEmptyLayoutA
        templateEmptyLayoutB = binding.templateEmptyLayoutB
        teTemplateA = binding.teTemplateA
        val paddingStart =
            DensityUtil.dip2px(requireContext(), 16f).toFloat()
        val paddingEnd = paddingStart
        teTemplateA.setMarginStart(paddingStart)
        teTemplateA.setMarginEnd(paddingEnd)
        teTemplateB = binding.teTemplateB
        teTemplateB.setMarginStart(paddingStart)
        teTemplateB.setMarginEnd(paddingEnd)
        teTemplateA.setShowNonStatic(false)
        teTemplateB.setShowNonStatic(false)
        //适配模版大小
        setTemplateSize(paddingStart.toFloat(), paddingEnd.toFloat(), binding.llTemplateA)
        setTemplateSize(paddingStart.toFloat(), paddingEnd.toFloat(), binding.llTemplateB)
        setTemplateSize(paddingStart.toFloat(), paddingEnd.toFloat(), templateEmptyLayoutA)
        setTemplateSize(paddingStart.toFloat(), paddingEnd.toFloat(), templateEmptyLayoutB)
    }

    /**
     * Collects in the fragment's lifecycleScope, so the debounce pipeline lives until the fragment
     * is destroyed. For example, three edits 200 ms apart cause one refresh, 1000 ms after the
     * last edit.
     */
    private fun initUpdatePreview() {
        lifecycleScope.launch {
            templateRereshState
                .debounce(templateRereshTime)
                .collect(GoMeetingDoorTagBindFragment2_double_newPreviewCollector(this@GoMeetingDoorTagBindFragment2_double_new))
        }
    }

    /**
     * Checks before saving. Both template ids must be non-null. In same mode at least one data id
     * is needed, and a side without one gets the other side's record object. For example,
     * dataIdA="42" and dataIdB=null makes B share A's record. In different mode both ids are
     * required. Only then does it check the connection.
     */
    private fun judgeData() {
        if (templateIdA == null || templateIdB == null) {
            var string = getString(StringRes2.no_select_template)
            ToastUtil.showToast(string)
            return
        }
        if (isSelectSame) {
            if (dataIdA == null && dataIdB == null) {
                var string = getString(StringRes2.no_select_data)
                ToastUtil.showToast(string)
                return
            }
            if (dataIdA != null && dataIdB == null) {
                dataItemDataB = dataItemDataA
                selectSideBData(dataItemDataA!!)
            }
            if (dataIdA == null && dataIdB != null) {
                dataItemDataA = dataItemDataB
                selectSideAData(dataItemDataB!!)
            }
        } else {
            if (dataIdA == null || dataIdB == null) {
                var string = getString(StringRes2.no_select_data)
                ToastUtil.showToast(string)
                return
            }
        }
        judgeIsConnect()
    }

    /**
     * If the tag is not connected, checks connectSuccess once every 1000 ms for up to 30000 ms,
     * which is 30 checks with the first after one second. A true value dismisses the dialog and
     * saves at once; otherwise it ends with a timed-out toast. Comparing with == true also treats
     * a null connectSuccess as not connected.
     */
    private fun judgeIsConnect() {
        if (!isConnect()) {
            var status = getString(StringResourceIds.connecting)
            showLoadingDialog(status)
            lifecycleScope.launch {
                val timeOut: Long = 30000
                var currentTime: Long = 0
                val distance: Long = 1000
                while (currentTime < timeOut) {
                    delay(distance)
                    currentTime += distance
                    if (connectSuccess == true) {
                        dismissLoadingDialog()
                        updateData()
                        return@launch
                    }
                }
                dismissLoadingDialog()
                var string = getString(StringResourceIds.timed_out)
                ToastUtil.showToast(string)
            }
        } else {
            updateData()
        }

    }

    /**
     * Any side value other than "KEY_BIND_TEMPLATE_B" shows A's template container. Both empty
     * placeholders are always hidden here.
     */
    private fun judgeShwoTemplate(side: String) {
        if (side == "KEY_BIND_TEMPLATE_B") {
            templateEmptyLayoutA.setVisibility(View.GONE)
            binding.llTemplateA.setVisibility(View.GONE)
            templateEmptyLayoutB.setVisibility(View.GONE)
            binding.llTemplateB.setVisibility(View.VISIBLE)
        } else {
            templateEmptyLayoutA.setVisibility(View.GONE)
            binding.llTemplateA.setVisibility(View.VISIBLE)
            templateEmptyLayoutB.setVisibility(View.GONE)
            binding.llTemplateB.setVisibility(View.GONE)
        }

    }

    /**
     * Sends the list of (template id, data id, side) entries to multiScreenBindingApp and brushes
     * only when msgCode is 200. A null result gives the error_data toast. screenId!! holds because
     * updateLabel2 has already rejected an empty screenId.
     */
    private fun offlineBind_multiple_data(
        brushDataTemplate: ArrayList<BrushDataTemplate>
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            showLoadingDialog()
            val result =
                viewModel.multiScreenBindingApp(screenId!!, mac, brushDataTemplate)
            dismissLoadingDialog()
            if (result == null) {
                ToastUtil.showToast(getString(StringRes2.error_data))
                return@launch
            }
            if (result.msgCode != 200) {
                ToastUtil.showToast(result.msg)
                return@launch
            }
            brush()
        }
    }

    /**
     * Shows only the active side. Within it, the template container shows when its content is
     * non-empty, otherwise the placeholder. For example, with cureentTemplateType 0 and empty
     * demaDataA, only templateEmptyLayoutA is visible.
     */
    private fun resetTemplateView() {
        if (cureentTemplateType == 0) {
            binding.llTemplateB.setVisibility(View.GONE)
            templateEmptyLayoutB.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(demaDataA)) {
                binding.llTemplateA.setVisibility(View.VISIBLE)
                templateEmptyLayoutA.setVisibility(View.GONE)
            } else {
                binding.llTemplateA.setVisibility(View.GONE)
                templateEmptyLayoutA.setVisibility(View.VISIBLE)
            }
        } else {
            binding.llTemplateA.setVisibility(View.GONE)
            templateEmptyLayoutA.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(demaDataB)) {
                binding.llTemplateB.setVisibility(View.VISIBLE)
                templateEmptyLayoutB.setVisibility(View.GONE)
            } else {
                binding.llTemplateB.setVisibility(View.GONE)
                templateEmptyLayoutB.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Mirrors an edit when both sides are bound to the same record id: the active side's record
     * object is copied to the other side, whose field list is rebuilt once the fragment is
     * resumed. Any missing or differing id makes it return. For example, ids "7" and "7" with side
     * A active make dataItemDataB point to dataItemDataA.
     */
    private fun sameDataUpdate() {
        if (TextUtils.isEmpty(dataIdA)
            || TextUtils.isEmpty(dataIdB)
            || !dataIdA.equals(dataIdB)
        ) {
            return
        }
        if (cureentTemplateType == 0) {
            dataItemDataB = dataItemDataA
            lifecycleScope.launchWhenResumed {
                updateEditcontent2(dataItemDataB)
            }
        } else {
            dataItemDataA = dataItemDataB
            lifecycleScope.launchWhenResumed {
                updateEditcontent(dataItemDataA)
            }
        }
    }

    /**
     * Applies a picked record to A. If A is empty and the record's id matches B's, A shares B's
     * object and it stops there without merging. If both sides are set and the id matches B's, B
     * is first replaced by the picked, unmerged record. Otherwise, and after that second case, A
     * becomes the result of mergeFieldsIntoGoods2 and its id, fields and preview are refreshed.
     */
    private fun selectSideAData(itemData: DataItemData) {
        lifecycleScope.launchWhenResumed {
            if (dataItemDataA == null && dataItemDataB != null) {
                val idd1 = DataUtil.getId(itemData)
                val idd2 = DataUtil.getId(dataItemDataB!!)
                if (!TextUtils.isEmpty(idd1) && !TextUtils.isEmpty(idd2) && idd1.equals(idd2)) {
                    dataItemDataA = dataItemDataB
                    updateDataId(dataItemDataA !!)
                    updateEditcontent(dataItemDataA)
                    updatePreview(dataItemDataA!!)
                    return@launchWhenResumed
                }
            }
            if (dataItemDataA != null && dataItemDataB != null) {
                var idd1 = DataUtil.getId(itemData)
                var idd2 = DataUtil.getId(dataItemDataB!!)
                if (!TextUtils.isEmpty(idd1) && !TextUtils.isEmpty(idd2) && idd1.equals(idd2)) {
                    dataItemDataB = itemData
                    updateDataId2(dataItemDataB!!)
                    updateEditcontent2(dataItemDataB)
                    updatePreview2(dataItemDataB!!)
                }
            }
            dataItemDataA = itemData
            dataItemDataA = TempUtil.mergeFieldsIntoGoods2(
                dataItemDataA!!,
                (dynamicFieldDataList ?: ArrayList<FieldItem>())
            )
            updateDataId(dataItemDataA!!)
            updateEditcontent(dataItemDataA)
            updatePreview(dataItemDataA!!)
            // In same mode with B still unbound, B gets the same record. When B was null and the
            // ids are non-empty, selectSideBData ends in its first branch, because A now holds a
            // record with that id.
            if (isSelectSame && TextUtils.isEmpty(dataIdB)) {
                selectSideBData(itemData)
            }
        }
    }

    /**
     * Side B counterpart of selectSideAData, with the roles of A and B swapped in every step.
     */
    private fun selectSideBData(itemData: DataItemData) {
        lifecycleScope.launchWhenResumed {
            if (dataItemDataB == null && dataItemDataA != null) {
                val idd1 = DataUtil.getId(itemData)
                val idd2 = DataUtil.getId(dataItemDataA!!)
                if (!TextUtils.isEmpty(idd2) && !TextUtils.isEmpty(idd1) && idd2.equals(idd1)) {
                    dataItemDataB = dataItemDataA
                    updateDataId2(dataItemDataB !!)
                    updateEditcontent2(dataItemDataB)
                    updatePreview2(dataItemDataB!!)
                    return@launchWhenResumed
                }
            }
            if (dataItemDataA != null && dataItemDataB != null) {
                val idd1 = DataUtil.getId(itemData)
                val idd2 = DataUtil.getId(dataItemDataA!!)
                if (!TextUtils.isEmpty(idd2) && !TextUtils.isEmpty(idd1) && idd2.equals(idd1)) {
                    dataItemDataA = itemData
                    updateDataId(dataItemDataA !!)
                    updateEditcontent(dataItemDataA)
                    updatePreview(dataItemDataA!!)
                }
            }
            dataItemDataB = itemData
            dataItemDataB = TempUtil.mergeFieldsIntoGoods2(
                dataItemDataB!!,
                (dynamicFieldDataList ?: ArrayList<FieldItem>())
            )
            updateDataId2(dataItemDataB !!)
            updateEditcontent2(dataItemDataB)
            updatePreview2(dataItemDataB!!)
            // Same-mode propagation back to A when A is still unbound.
            if (isSelectSame && TextUtils.isEmpty(dataIdA)) {
                selectSideAData(itemData)
            }
        }
    }

    /**
     * Handles a template picked in a dialog. In same mode both sides take it and the picked side's
     * container is shown; in different mode only the picked side changes. When the template
     * arrives without content, getDemoData fetches it by demoId with index 2, 1 or 0 to match.
     */
    private fun selectTemplate(side: String, templateget: TemplateGetData) {
        if (isSelectSame) {
            updateTemplateA(templateget)
            updateTemplateB(templateget)
            judgeShwoTemplate(side)
            if (TextUtils.isEmpty(templateget.demoData)) {
                getDemoData(side, templateget.demoId ?: "", 2)
            }
        } else {
            if (side == "KEY_BIND_TEMPLATE_B") {
                updateTemplateB(templateget)
                if (TextUtils.isEmpty(templateget.demoData)) {
                    getDemoData(side, templateget.demoId ?: "", 1)
                }
            } else {
                updateTemplateA(templateget)
                if (TextUtils.isEmpty(templateget.demoData)) {
                    getDemoData(side, templateget.demoId ?: "", 0)
                }
            }
        }
        // Re-applying the active tab rebuilds its field list and lets resetTemplateView set the
        // final visibility from the demaData just assigned.
        if (cureentTemplateType == 0) {
            tipsA()
        } else {
            tipsB()
        }
    }

    /**
     * Seeds both sides from the previews stored in ConstantData.dataTagItem. Because forEach is
     * inline, the return for an entry with an empty side or empty content leaves the whole
     * function, which skips later entries and also skips resetTemplateView.
     */
    private fun setDefaultTemplate() {
        var dataTagItem = ConstantData.dataTagItem
        dataTagItem?.templateDataPreview?.forEach {
            if (TextUtils.isEmpty(it.map?.side ?: "") || TextUtils.isEmpty(it.map?.demoData ?: "")) {
                return
            }
            if (it.map?.side == "A") {
                demaDataA = it.map?.demoData
                // The template id passed to updateTemplateView is empty here, because these
                // previews carry content and values but this code does not read an id from them.
                previewA = transPreviewData(it)
                updateTemplateView(
                    teTemplateA,
                    demaDataA ?: "",
                    "",
                    previewA ?: HashMap<String, Pair<String, String>>()
                )
            } else if (it.map?.side == "B") {
                demaDataB = it.map?.demoData
                previewB = transPreviewData(it)
                previewB_old = transPreviewData(it)
                updateTemplateView(
                    teTemplateB,
                    demaDataB ?: "",
                    "",
                    previewB ?: HashMap<String, Pair<String, String>>()
                )
            }
        }
        resetTemplateView()
    }

    /**
     * When template names are known, re-applies both sides' template ids and name labels from
     * screenInfoA and screenInfoB.
     */
    fun setTemplateContent() {
        if (templateNameArray != null && templateNameArray!!.isNotEmpty()) {
           updateTemplateContentA()
           updateTemplateContentB()
        } else {
            screenInfoA.templateId
            screenInfoB.templateId
        }
    }

    /**
     * Sends both sides' image payloads to the tag over BLE. The hex strings stored by brush are
     * decoded to bytes, and an absent side stays a zero-length array; a 4-character hex string,
     * for instance, yields 2 bytes. The write listener receives the start time for its own
     * handling of the result.
     */
    private fun startBrush() {
        val startBrushTime = System.currentTimeMillis()
        isBrushing = true
        var string = getString(StringRes2.updating)
        showLoadingDialog(string)
        var dataA = ByteArray(0)
        var dataB = ByteArray(0)
        if (!TextUtils.isEmpty(ConstantData.brushImageAData)) {
            LogUtil.d("brush imageAData=${ConstantData.brushImageAData!!}")
            dataA = StringUtil.hexToByteArray(ConstantData.brushImageAData!!)
        }
        if (!TextUtils.isEmpty(ConstantData.brushImageBData)) {
            LogUtil.d("brush imageBData=${ConstantData.brushImageBData!!}")
            dataB = StringUtil.hexToByteArray(ConstantData.brushImageBData !!)
        }
        // Stopping first matters because startWriteOverTimeTimer overwrites overTimeRunnable, and
        // an earlier runnable left scheduled could then never be removed.
        stopWriteOverTimeTimer()
        // The timeout grows with the payload: TemplateUtil.computeBackoff takes the combined byte
        // count of both sides.
        startWriteOverTimeTimer(TemplateUtil.computeBackoff(dataA.size + dataB.size))
        LogUtil.e("耗时【总数据量】=${dataA.size + dataB.size}")
        // Building and sending the command runs on the Default dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            tagBleManager.createCommandSender(
                context,
                macAddress
            ).addCommand(
                ImageCommandBuilder(
                    dataA, dataB,
                    ConstantData.isCompressA, ConstantData.isCompressB, ConstantData.isSameTemplateImage
                )
            )
                .setWriteListener(
                    GoMeetingDoorTagBindFragment2_double_newWriteListener(this@GoMeetingDoorTagBindFragment2_double_new, startBrushTime)
                )
                .send()
        }
    }

    /**
     * Opens the picture picker and uploads only the first picked item's compressPath. A null or
     * empty result, or a null path, does nothing.
     */
    private fun startSelect() {
            PictureSelectUtil.choose(requireContext(),object :PictureSelectUtil.onResultListener{
            override fun getPath(result: ArrayList<LocalMedia>?) {
                if(result !=null && result.size != 0){
                    val localMedia = result[0]
                    val imagePath = localMedia.compressPath
                    LogUtil.d(imagePath)
                    if (imagePath != null) {
                        uploadImage(imagePath)
                    }
                }
            }
        })
    }

    /**
     * Schedules a main-thread runnable that closes the dialog, cancels the timer and reports a
     * drawing timeout. The default delay is 30000 ms, and startBrush passes a size-based value.
     */
    private fun startWriteOverTimeTimer(time: Long = 30000) {
        overTimeRunnable = Runnable {
            dismissLoadingDialog()
            disConnectTag()
            showMessageDialog(
                "",
                getString(StringRes2.drawing_timed_out),
                getString(StringRes2.i_know)
            )
        }
        mainThreadHandler.postDelayed(overTimeRunnable!!, time)
    }

    /**
     * Removes the pending runnable but keeps the reference; removing a runnable that already ran
     * or was removed has no effect.
     */
    fun stopWriteOverTimeTimer() {
        overTimeRunnable?.also {
            mainThreadHandler.removeCallbacks(it)
        }
    }

    /**
     * Makes A the active side. It rebuilds A's field list, styles A's tab as selected, shows only
     * A's template, data and field controls, and re-applies template visibility. It is public and
     * is also called from initView and selectTemplate.
     */
    fun tipsA() {
        cureentTemplateType = 0
        updateEditcontent(dataItemDataA)
        includeTag.apply {
            findViewById<TextView>(R.id.tv_tips_A).
                setBackground(resources.getDrawable(DrawableRes2.bg_common_r_99))
            findViewById<TextView>(R.id.tv_tips_A).setTextColor(resources.getColor(
                com.melrelix.esl.common.tag.R.color.white))
            findViewById<TextView>(R.id.tv_tips_B).setBackground(null)
            findViewById<TextView>(R.id.tv_tips_B).setTextColor(resources.getColor(
                com.melrelix.esl.common.tag.R.color.text))
        }
        llChangeTemplate_A.setVisibility(View.VISIBLE)
        ll_change_data_A.setVisibility(View.VISIBLE)
        rl_recycler_a.setVisibility(View.VISIBLE)
        rl_recycler_b.setVisibility(View.GONE)
        llChangeTemplate_B.setVisibility(View.GONE)
        ll_change_data_B.setVisibility(View.GONE)
        resetTemplateView()
    }

    /**
     * Makes B the active side; it is the exact mirror of tipsA.
     */
    private fun tipsB() {
        cureentTemplateType = 1
        updateEditcontent2(dataItemDataB)
        includeTag.apply {
            findViewById<TextView>(R.id.tv_tips_A).setBackground(null)
            findViewById<TextView>(R.id.tv_tips_A).setTextColor(resources.getColor(
                com.melrelix.esl.common.tag.R.color.text))
            findViewById<TextView>(R.id.tv_tips_B)
                .setBackground(resources.getDrawable(DrawableRes2.bg_common_r_99))
            findViewById<TextView>(R.id.tv_tips_B).setTextColor(resources.getColor(
                com.melrelix.esl.common.tag.R.color.white))
        }
        llChangeTemplate_A.setVisibility(View.GONE)
        ll_change_data_A.setVisibility(View.GONE)
        rl_recycler_a.setVisibility(View.GONE)
        rl_recycler_b.setVisibility(View.VISIBLE)
        llChangeTemplate_B.setVisibility(View.VISIBLE)
        ll_change_data_B.setVisibility(View.VISIBLE)
        resetTemplateView()
    }

    /**
     * Adds the JSON goods parsed by TemplateUtil.jsonToMap to the bean's preview data, which
     * changes the passed bean, and then converts its preview to key -> ("", value) just as
     * DataItemDataToPreview does.
     */
    private fun transPreviewData(tagInfo: DoorTagInfoItem.TemplateDataPreviewBean): HashMap<String, Pair<String, String>> {
        tagInfo.addPreviewData(TemplateUtil.jsonToMap(tagInfo.goods))
        var map = tagInfo.preview
        var preview = HashMap<String, Pair<String, String>>(map.size)
        for (item in map) {
            preview[item.key] = Pair("", item.value)
        }
        return preview
    }

    /**
     * Entry point once the tag is connected; saving always starts with side A's validation.
     */
    private fun updateData() {
        checkData()
    }

    /**
     * Copies the values typed in side A's rows back into A's record by key. Keys without a visible
     * row keep their values. When A and B share one record, updateDataB runs after this one in
     * updateTemplateViewByModifyData, so B's row values win for shared keys.
     */
    private fun updateDataA() {
        dataItemDataA?.dataArray?.forEach {
            adapter.selectDataFieldList.forEach { itemShow ->
                if (it.key == itemShow.fieldValue.key) {
                    it.value = itemShow.fieldValue.value
                }
            }
        }
    }

    private fun updateDataB() {
        dataItemDataB?.dataArray?.forEach {
            adapter2.selectDataFieldList.forEach { itemShow ->
                if (it.key == itemShow.fieldValue.key) {
                    it.value = itemShow.fieldValue.value
                }
            }
        }
    }

    /**
     * The last "id" or "ID" entry wins. If the record has neither, dataIdA and the label keep
     * their previous values.
     */
    private fun updateDataId(itemData: DataItemData) {
        itemData.dataArray.forEach {
            if (it.key == "id" || it.key == "ID") {
                dataIdA = it.value
                binding.tvDataId.setText(it.value)
            }
        }
    }

    private fun updateDataId2(itemData: DataItemData) {
        itemData.dataArray.forEach {
            if (it.key == "id" || it.key == "ID") {
                dataIdB = it.value
                binding.tvDataId2.setText(it.value)
            }
        }
    }

    /**
     * Builds side A's editable field list. getFieldDataList returning null leaves the current list
     * in place. Only fields with internalType 0 and a columnDataType of 0 to 4, 6, 7 or 11 are
     * kept. They are then ordered by the template's elements, one pass of fields per element, so a
     * field used by two elements appears twice, and with no template content the list ends up
     * empty.
     */
    private fun updateEditcontent(itemData: DataItemData?) {
        if (itemData == null) {
            return
        }
        var all = viewModel.getFieldDataList(itemData) ?: return
        var filterAll = ArrayList<FieldItemShow>()
        all.forEach {
            // The accepted columnDataType values are 0, 1, 2, 3, 4, 6, 7 and 11; 5, 8 to 10 and
            // any others are dropped.
            val fieldType = (it.fieldAttr.columnDataType >= 0 && it.fieldAttr.columnDataType <= 2)
                    || (it.fieldAttr.columnDataType in 3..4)
                    || (it.fieldAttr.columnDataType >= 6 && it.fieldAttr.columnDataType <= 7)
                    || (it.fieldAttr.columnDataType == 11)
            if (fieldType && it.fieldAttr.internalType == 0) {
                filterAll.add(it)
            }
        }

        var left = filterAll
        var fileds = ArrayList<FieldItemShow>()
        var templateData = demaDataA
        if (templateData != null && !TextUtils.isEmpty(templateData)) {
            var elementList = TemplateUtil.parseElementList(templateData)
            elementList.forEach { elementItem ->
                left.forEach {
                    if (it.fieldValue.key == elementItem.id) {
                        fileds.add(it)
                    }
                }
            }
        }
        // A new list is assigned and then notifyDataSetChanged redraws every row.
        adapter.selectDataFieldList = ArrayList<FieldItemShow>(fileds)
        adapter.notifyDataSetChanged()
    }

    /**
     * Side B version of updateEditcontent, with the same set of accepted types written as single
     * checks, and demaDataB for the element order.
     */
    private fun updateEditcontent2(itemData: DataItemData?) {
        if (itemData == null) {
            return
        }
        var all = viewModel.getFieldDataList(itemData) ?: return
        var filterAll = ArrayList<FieldItemShow>()
        all.forEach {
            val fieldType =
                (it.fieldAttr.columnDataType in 0..2) || (it.fieldAttr.columnDataType == 11
                        || (it.fieldAttr.columnDataType == 3) || (it.fieldAttr.columnDataType == 4)
                        || (it.fieldAttr.columnDataType == 6) || (it.fieldAttr.columnDataType == 7))
            if (fieldType && it.fieldAttr.internalType == 0) {
                filterAll.add(it)
            }
        }
        var left = filterAll
        var fileds = ArrayList<FieldItemShow>()
        var templateData = demaDataB
        if (templateData != null && !TextUtils.isEmpty(templateData)) {
            var elementList = TemplateUtil.parseElementList(templateData)
            elementList.forEach { elementItem ->
                left.forEach {
                    if (it.fieldValue.key == elementItem.id) {
                        fileds.add(it)
                    }
                }
            }
        }
        adapter2.selectDataFieldList = ArrayList<FieldItemShow>(fileds)
        adapter2.notifyDataSetChanged()
    }

    /**
     * Stores an uploaded image path into the active A field. It overwrites every entry with that
     * field's key, or appends a new entry when the record has none, and then rebuilds the list. An
     * empty path, which is what a missing fullPath becomes, is ignored.
     */
    private fun updateImageData(path: String) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val selectFieldItem = adapter.selectDataFieldList[selectPos]
        var update = false
        dataItemDataA?.dataArray?.forEach {
            if (it.key == selectFieldItem.fieldValue.key) {
                it.value = path
                update = true
            }
        }
        if (!update) {
            dataItemDataA?.dataArray?.add(
                DataItemType(selectFieldItem.fieldValue.key, path)
            )
        }
        updateEditcontent(dataItemDataA)
    }

    /**
     * Side B counterpart using adapter2 and dataItemDataB.
     */
    private fun updateImageData2(path: String) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val selectFieldItem = adapter2.selectDataFieldList[selectPos]
        var update = false
        dataItemDataB?.dataArray?.forEach {
            if (it.key == selectFieldItem.fieldValue.key) {
                it.value = path
                update = true
            }
        }
        if (!update) {
            dataItemDataB?.dataArray?.add(
                DataItemType(selectFieldItem.fieldValue.key, path)
            )
        }
        updateEditcontent2(dataItemDataB)
    }

    /**
     * Builds one binding entry per side that has both a data id and a template id, then rejects
     * any side that has only one of the two, then an empty screenId, then an empty list. For
     * example, A with data id "12" and template "t1" and B with neither yields one entry. B with
     * data id "5" but no template stops with the side B message.
     */
    private fun updateLabel2() {
        val brushDataTemplate = ArrayList<BrushDataTemplate>()
        if (!TextUtils.isEmpty(dataIdA)&& !TextUtils.isEmpty(templateIdA)){
            brushDataTemplate.add(BrushDataTemplate(templateIdA !!, dataIdA !!, "A"))
        }
        if (!TextUtils.isEmpty(dataIdB)&& !TextUtils.isEmpty(templateIdB)){
            brushDataTemplate.add(BrushDataTemplate(templateIdB !!, dataIdB !!, "B"))
        }
        if (!TextUtils.isEmpty(dataIdA) && TextUtils.isEmpty(templateIdA)){
            var string = getString(StringRes2.screen_a_template_data_cannot_be_empty)
            ToastUtil.showToast(string)
            return
        }
        if (TextUtils.isEmpty(dataIdA) && !TextUtils.isEmpty(templateIdA)){
            var string = getString(StringRes2.screen_a_data_id_cannot_be_empty)
            ToastUtil.showToast(string)
            return
        }
        if (!TextUtils.isEmpty(dataIdB) && TextUtils.isEmpty(templateIdB)){
            var string = getString(StringRes2.screen_b_template_data_cannot_be_empty)
            ToastUtil.showToast(string)
            return
        }
        if (TextUtils.isEmpty(dataIdB) && !TextUtils.isEmpty(templateIdB)){
            var string = getString(StringRes2.screen_b_data_id_cannot_be_empty)
            ToastUtil.showToast(string)
            return
        }
        if (TextUtils.isEmpty(screenId)){
            var string = getString(StringRes2.no_screen_info)
            ToastUtil.showToast(string)
            return
        }
        if (brushDataTemplate.size == 0) {
            var string = getString(StringRes2.bind_at_least_one_side)
            ToastUtil.showToast(string)
            return
        }
        offlineBind_multiple_data(brushDataTemplate)
    }

    /**
     * Always rebuilds previewA from the record, but renders only when A has template content;
     * otherwise updateTemplateA renders the stored map later.
     */
    fun updatePreview(dataItemData: DataItemData) {
        previewA = DataItemDataToPreview(dataItemData)
        if (!TextUtils.isEmpty(demaDataA)) {
            updateTemplateView(teTemplateA, demaDataA ?: "", "",
                previewA ?: HashMap<String, Pair<String, String>>()
            )
        }
    }

    /**
     * Side B counterpart of updatePreview.
     */
    fun updatePreview2(dataItemData:DataItemData) {
        previewB = DataItemDataToPreview(dataItemData)
        if (!TextUtils.isEmpty(demaDataB)) {
            updateTemplateView(teTemplateB, demaDataB ?: "", "",
                previewB ?: HashMap<String, Pair<String, String>>()
            )
        }
    }

    /**
     * Copies the queried screen id, colour and size into the side's info. Any missing level makes
     * the safe calls store null. The template id comes from goodsLabel.demoId.
     */
    private fun updateScreenInfo(screenInfo: BindScreenInfo, itemData: QueryTagBind) {
        screenInfo.screenId = itemData.screenInfo?.screeninfo
        screenInfo.color = itemData.screenInfo?.colour
        screenInfo.inch = itemData.screenInfo?.screenSize?.inch
        screenInfo.width = itemData.screenInfo?.screenSize?.width
        screenInfo.height = itemData.screenInfo?.screenSize?.height
        screenInfo.templateId = itemData.goodsLabel.demoId
    }

    /**
     * demaDataA is set immediately, so code that runs right after, such as resetTemplateView from
     * tipsA, already sees the new content. The rest waits for resume: screen info, id and name
     * label, field list, then the preview drawn with the current previewA. The template's demoName
     * goes in as the templateId argument of updateTemplateView.
     */
    private fun updateTemplateA(templateget: TemplateGetData) {
        demaDataA = templateget.demoData
        lifecycleScope.launchWhenResumed {
            updateTemplateInfo(screenInfoA, templateget)
            updateTemplateContentA()
            updateEditcontent(dataItemDataA)
            updateTemplateView(teTemplateA, demaDataA ?: "",
                templateget.demoName ?: "",
                previewA ?: HashMap<String, Pair<String, String>>()
            )
        }
    }

    /**
     * Side B counterpart of updateTemplateA.
     */
    private fun updateTemplateB(templateget: TemplateGetData) {
        demaDataB = templateget.demoData
        lifecycleScope.launchWhenResumed {
            updateTemplateInfo(screenInfoB, templateget)
            updateTemplateContentB()
            updateEditcontent2(dataItemDataB)
            updateTemplateView(teTemplateB, demaDataB ?: "",
                templateget.demoName ?: "",
                previewB ?: HashMap<String, Pair<String, String>>()
            )
        }
    }

    /**
     * templateIdA follows screenInfoA.templateId, so updateTemplateInfo or updateScreenInfo must
     * run first. The container is made visible whichever tab is active. Elvis binds tighter than
     * ==, so a null id is compared as "".
     */
    private fun updateTemplateContentA(){
        templateIdA = screenInfoA.templateId
        templateEmptyLayoutA.setVisibility(View.GONE)
        binding.llTemplateA.setVisibility(View.VISIBLE)
        templateNameArray?.forEach {
            if (it.key == screenInfoA.templateId ?: ""){
                binding.tvTemplateNameA.setText(it.value ?:"")
            }
        }
    }

    /**
     * Side B counterpart of updateTemplateContentA.
     */
    private fun updateTemplateContentB(){
        templateIdB = screenInfoB.templateId
        templateEmptyLayoutB.setVisibility(View.GONE)
        binding.llTemplateB.setVisibility(View.VISIBLE)
        templateNameArray?.forEach {
            if (it.key == screenInfoB.templateId ?: ""){
                binding.tvTemplateNameB.setText(it.value ?:"")
            }
        }
    }

    /**
     * Appends rather than replaces the name entry, and overwrites the colour, size and template id
     * of the given info object, which may be shared by both sides after a template copy.
     */
    private fun updateTemplateInfo(screenInfo: BindScreenInfo, templateget: TemplateGetData) {
        if (templateNameArray == null){
            templateNameArray = ArrayList(2)
        }
        templateNameArray?.add(DataItemType(templateget.demoId ?:"",templateget.demoName?:""))
        screenInfo.color = templateget.color
        screenInfo.inch = templateget.screenSize?.inch
        screenInfo.width = templateget.screenSize?.width
        screenInfo.height = templateget.screenSize?.height
        screenInfo.templateId = templateget.demoId
    }

    /**
     * Skips drawing when there is no template content. Otherwise the preview map is converted on
     * the Default dispatcher and drawn with TemplateUtil.showTemplateData after returning to
     * lifecycleScope's main dispatcher.
     */
    private fun updateTemplateView(
        teTemplate: TemplateView,
        demaData: String,
        templateId: String,
        preview: Map<String, Pair<String, String>>
    ) {
        if (TextUtils.isEmpty(demaData)) {
            eLog(this, "没有模板数据")
            return
        }
        lifecycleScope.launch {
            val transPreview = transPreview(preview)
            TemplateUtil.showTemplateData(teTemplate, demaData, templateId, transPreview, -1, false)
        }
    }

    /**
     * Uploads a picked image and writes the returned fullPath into the active side. It mirrors the
     * change when both sides share a record id and schedules a preview refresh. A null result
     * gives no message; a non-200 code shows "upload error".
     */
    private fun uploadImage(path: String) {
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            var result = viewModel.uploadSingleImage(path)
            dismissLoadingDialog()
            if (result != null) {
                if (result.code == 200) {
                    if (cureentTemplateType == 0) {
                        updateImageData((result.data as FileImage?)?.fullPath ?: "")
                    } else {
                        updateImageData2((result.data as FileImage?)?.fullPath ?: "")
                    }
                    sameDataUpdate()
                    templateRereshState.value = System.currentTimeMillis().toString()
                } else {
                    ToastUtil.showToast("upload error")
                }
            }
        }
    }

    /**
     * Tied to viewLifecycleOwner, so the callback is removed with the view. Back finishes the
     * activity through goBack without asking for a list refresh.
     */
    override fun addBackPressedCallback() {
        // 拦截返回键
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goBack()
                }
            })
    }

    /**
     * Shows the image path carried by the event in the picture library's viewer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun browseImage(message: BrowImageEvent) {
        val path = message.path
        PictureSelectUtil.browImageEvent(requireContext(), path)
    }
    /**
     * Deletes from whichever side is active, then mirrors and refreshes the same way an upload
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteImage(message: DeleteImageEvent) {
        if (cureentTemplateType == 0) {
            deleteImageA(message)
        } else {
            deleteImageB(message)
        }
        sameDataUpdate()
        templateRereshState.value = System.currentTimeMillis().toString()
    }

    /**
     * The order matters here. EventBus is registered before any event can arrive; mac!! throws
     * when the "mac" argument is missing; viewModel must be initialised before the
     * updateEditcontent calls below, or the lateinit read throws. The bind query starts last and
     * sends its results and errors to the helper classes.
     */
    override fun initView(view: View) {
        super.initView(view)
        // The isRegistered guard avoids registering twice when the view is created again, since
        // EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        val bundle = requireArguments()
        mac = bundle.getString("mac")!!
        macAddress = bundle.getString("macAddress")
        screenId = bundle.getString("screenId")
        var title = resources.getString(StringRes2.establish_binding)
        view.findViewById<TextView>(R.id.tv_title).setText(title)
        setToolbarReturnIcon {
            LogUtil.d("TagBindFragment->backPressedCallback.isEnabled = false")
            disConnectTag()
            requireActivity().finish()
        }
        view.findViewById<TextView>(R.id.btn_update_label).run {
            setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
        }
        view.findViewById<RelativeLayout>(R.id.rl_recycler_a).run {
            rl_recycler_a = this
        }
        view.findViewById<RelativeLayout>(R.id.rl_recycler_b).run {
            rl_recycler_b = this
        }
        view.findViewById<LinearLayout>(R.id.ll_change_data_a).run {
            ll_change_data_A = this
            setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
        }
        view.findViewById<LinearLayout>(R.id.ll_change_data_b).run {
            ll_change_data_B = this
            setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
        }
        view.findViewById<LinearLayout>(R.id.ll_change_template_a).run {
            setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
        }
        view.findViewById<LinearLayout>(R.id.ll_change_template_b).run {
            setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
        }
        view.findViewById<LinearLayout>(R.id.ll_change_template_a).run {
            llChangeTemplate_A = this
        }
        view.findViewById<LinearLayout>(R.id.ll_change_template_b).run {
            llChangeTemplate_B = this
        }
        //排版样式
        includeShow = view.findViewById<LinearLayout>(R.id.include_show).apply{
            findViewById<RelativeLayout>(R.id.rl_double_same)
                .setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
            findViewById<RelativeLayout>(R.id.rl_double_different)
                .setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
        }
        //文字提示
        includeTag = view.findViewById<RelativeLayout>(R.id.include_tag).apply {
            findViewById<TextView>(R.id.tv_tips_A)
                .setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
            findViewById<TextView>(R.id.tv_tips_B)
                .setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
            findViewById<RelativeLayout>(R.id.rl_tips)
                .setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
        }
        //T版
        includeDialogT = view.findViewById<RelativeLayout>(R.id.include_t_dialog).apply {
            findViewById<RelativeLayout>(R.id.rl_t_close)
                .setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
        }
        //VT版
        includeDialogV = view.findViewById<RelativeLayout>(R.id.include_v_dialog).apply {
            findViewById<RelativeLayout>(R.id.rl_v_close)
                .setOnClickListener(ClickProxy(this@GoMeetingDoorTagBindFragment2_double_new))
        }
        rvField = setRecyclerView(
            view,
            R.id.rv_field,
            adapter,
            itemDecoration = LinearItemDecoration()
        )
        // Replaces the layout manager set by setRecyclerView with the file's own non-scrolling
        // one.
        rvField.layoutManager = GoMeetingDoorTagBindFragment2_double_newNonScrollLayoutManager(requireContext())
        rvField.visibility = View.VISIBLE
        rvField2 = setRecyclerView(
            view,
            R.id.rv_field_2,
            adapter2,
            itemDecoration = LinearItemDecoration()
        )
        rvField2.layoutManager = GoMeetingDoorTagBindFragment2_double_newNonScrollLayoutManager2(requireContext())
        // Both adapters start with empty lists, so the recycler views are drawn before any record
        // is loaded.
        adapter.selectDataFieldList = ArrayList()
        adapter2.selectDataFieldList = ArrayList()
        firmwareVersion = bundle.getString("firmwareVersion")
        doubleScreenType = bundle.getInt("doubleScreenType")
        initDoubleScrenn()
        eLog(this, "mac=${mac}\nmacAddress=${macAddress}" +
                    "\n screenId=$screenId\n isOffLine=true" +
                "\n isDoubleSides=true\n doubleScreenType=${doubleScreenType}" +
                "\n firmwareVersion=${firmwareVersion}")
        initTemplate()
        viewModel = initViewModel(TagViewModel::class.java)
        deviceViewModel = initViewModel(DeviceViewModel::class.java)
        //模版预览倒计时1s执行刷新(防抖)
        initUpdatePreview()

        //设置默认模版以及数据
        setDefaultTemplate()
        // With no record loaded yet, these calls return at once. Either way they run before tipsA,
        // which builds A's list again.
        updateEditcontent(dataItemDataA)
        updateEditcontent2(dataItemDataB)
        tipsA()
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.handleDataWithTagV3App(
                true,
                mac!!,
                screenId!!,
                GoMeetingDoorTagBindFragment2_double_newQueryHandler(this@GoMeetingDoorTagBindFragment2_double_new)
            )
                .collect(GoMeetingDoorTagBindFragment2_double_newErrorCollector(this@GoMeetingDoorTagBindFragment2_double_new))
        }
        // The tips dialogs get the same screen-wide box as the templates, measured with the
        // application context.
        val paddingStart =
            DensityUtil.dip2px(BaseApplication.instance, 16f)
        val paddingEnd = paddingStart
        val diaglogT = includeDialogT.findViewById<LinearLayout>(R.id.diaglog_t)
        val diaglogV = includeDialogV.findViewById<LinearLayout>(R.id.diaglog_v)
        setTemplateSize(paddingStart.toFloat(), paddingEnd.toFloat(), diaglogT)
        setTemplateSize(paddingStart.toFloat(), paddingEnd.toFloat(), diaglogV)
    }

    /**
     * Dispatches every proxied click by view id. The data pickers receive the side's current id
     * text, and the template pickers pass the side key that selectTemplate and judgeShwoTemplate
     * compare against.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_change_data_a -> {
                val fragment = DiaglogDataListFragment(binding.tvDataId.text.toString()).apply {
                    setListener(object: DiaglogDataListFragment.onClickListener {
                        override fun onclick(data: DataItemData) {
                            selectSideAData(data)
                        }
                    })
                }
                fragment.show(childFragmentManager, "")
            }
            R.id.ll_change_data_b -> {
                val fragment = DiaglogDataListFragment(binding.tvDataId2.text.toString()).apply {
                    setListener(object: DiaglogDataListFragment.onClickListener {
                        override fun onclick(data: DataItemData) {
                            selectSideBData(data)
                        }
                    })
                }
                fragment.show(childFragmentManager, "")
            }
            R.id.ll_change_template_a -> {
                if (TextUtils.isEmpty(screenId)) {
                    var string = getString(StringRes2.no_screen_info)
                    ToastUtil.showToast(string)
                    return
                }
                val fragment = DiaglogTemplateListFragment2(
                    templateIdA ?: "",
                    "KEY_BIND_TEMPLATE_A",
                    screenId ?: ""
                ).apply {
                    setListener(object: DiaglogTemplateListFragment2.onClickListener {
                        override fun onclick(side: String, templateget: TemplateGetData) {
                            selectTemplate(side, templateget)
                        }
                    })
                }
                fragment.show(childFragmentManager, "")
            }
            R.id.ll_change_template_b -> {
                if (TextUtils.isEmpty(screenId)) {
                    var string = getString(StringRes2.no_screen_info)
                    ToastUtil.showToast(string)
                    return
                }
                val fragment = DiaglogTemplateListFragment2(
                    templateIdB ?: "",
                    "KEY_BIND_TEMPLATE_B",
                    screenId ?: ""
                ).apply {
                    setListener(object: DiaglogTemplateListFragment2.onClickListener {
                        override fun onclick(side: String, templateget: TemplateGetData) {
                            selectTemplate(side, templateget)
                        }
                    })
                }
                fragment.show(childFragmentManager, "")
            }
            R.id.rl_double_same -> {
                doubleSame()
            }
            R.id.rl_double_different -> {
                doubleDifferent()
            }
            R.id.tv_tips_A -> {
                tipsA()
            }
            R.id.tv_tips_B -> {
                tipsB()
            }
            // Only doubleScreenType values 1 and 2 open a dialog; any other value does nothing.
            R.id.rl_tips -> {
                if (doubleScreenType == 1) {
                    //T版
                    includeDialogT.setVisibility(View.VISIBLE)
                }
                if (doubleScreenType == 2) {
                    //VT版
                    includeDialogV.setVisibility(View.VISIBLE)
                }
            }
            R.id.rl_t_close -> {
                includeDialogT.setVisibility(View.GONE)
            }
            R.id.rl_v_close -> {
                includeDialogV.setVisibility(View.GONE)
            }
            // The soft keyboard is hidden before the checks start.
            R.id.btn_update_label -> {
                InputMethodUtil.hiddenSoftInput(requireActivity())
                judgeData()
            }
        }
    }

    /**
     * ConstantData.isEditTagBind is a shared flag that stays true while this fragment exists and
     * is cleared in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dLog(this, "TagBindAutoConnectFragment")
        ConstantData.isEditTagBind = true
    }

    /**
     * EventBus is unregistered here rather than with the view, so events still arrive between
     * onDestroyView and onDestroy. It also cancels the write timeout and clears the BLE
     * connection-state listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ConstantData.isEditTagBind = false
        LogUtil.d("TagBindFragment onDestroy")
        disConnectTag()
        tagBleManager.setOnConnStateListener(null)
        stopWriteOverTimeTimer()
    }

    /**
     * Cancels a pending template fetch, restores BaseApplication.storeId from
     * ConstantData.tempStoreId when one was saved, and posts the list refresh if backToList asked
     * for it. It then disconnects the tag by macAddress.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        templateGetJob?.cancel()
        if (!TextUtils.isEmpty(ConstantData.tempStoreId)) {
            BaseApplication.storeId = ConstantData.tempStoreId
            ConstantData.tempStoreId = ""
        }
        if (isNeedRefreshList) {
            EventBus.getDefault().post(RefreshTagListEvent())
        }
        MTTagBleManager.getInstance().disConnect(macAddress)
        LogUtil.d("TagBindFragment onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtil.d("TagBindFragment onDetach")
    }

    /**
     * Remembers which row asked for an image before the picker opens, because the upload result is
     * applied to that position later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectImage(message: SelectImageEvent) {
        selectPos = message.position
        //检察权限并打开图库选择图片
        startImageSafelyWithDefaultDialog {
            startSelect()
        }
    }

    /**
     * Sizes a view to the screen's real width minus both paddings, with height three quarters of
     * that width. For example, a 1080 px screen with 48 px paddings gives 984 by 738.
     */
    fun setTemplateSize(paddingStart: Float, paddingEnd: Float, templateContent: View) {
        val realwidth: Int =
            (DensityUtil.getRealWidth(context) - paddingStart - paddingEnd).toInt()
        val realheight: Int = DecimalMath.multiply2(
            realwidth.toDouble(),
            DecimalMath.divide(
                3.0,
                4.0
            )
        ).toInt()
        val layoutParams = templateContent.layoutParams
        layoutParams.width = realwidth
        layoutParams.height = realheight
        templateContent.layoutParams = layoutParams
    }

    /**
     * Runs the conversion on the Default dispatcher so building the ArrayMap stays off the main
     * thread.
     */
    suspend fun transPreview(preview: Map<String, Pair<String, String>>): ArrayMap<String, Pair<String, String>> {
        return withContext(Dispatchers.Default) {
            transPreviewWorker(preview, this@GoMeetingDoorTagBindFragment2_double_new)
        }
    }

    /**
     * Any MessageEvent copies both adapters' row values back into their records, mirrors them when
     * the ids match, and schedules one debounced preview refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTemplateViewByModifyData(msg: MessageEvent) {
        updateDataA()
        updateDataB()
        LogUtil.d("updateTemplateViewByModifyData")
        sameDataUpdate()
        templateRereshState.value = System.currentTimeMillis().toString()
    }
}
