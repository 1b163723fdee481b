/*
 * Binds a tag, identified by the "mac" argument, to one data record and to one template per screen
 * side, shows editable fields and live previews, then saves, binds and writes the rendered images
 * to the tag over BLE. initView reads the arguments, wires the clicks into onClick, runs the tag
 * query and loads default templates that reach it through ConstantData. Picker dialogs call back
 * into selectData and selectTemplate, while EventBus events edit dataItemData in place and write
 * templateRereshState, which throttles preview redraws. The update button runs judgeData,
 * judgeIsConnect, checkData, updateLabel and then startBrush, in that order, and a main-thread
 * timer guards the write. EventBus is registered in initView and unregistered in onDestroy.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.entity.LocalMedia
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.picselect.PictureSelectUtil
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.InputMethodUtil
import com.melrelix.common.util.LinearItemDecoration
import com.melrelix.common.util.ToastUtil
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
import com.melrelix.esl.common.util.TempUtil
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.adapter.TagBindDataFieldEditableAdapter
import com.melrelix.esl.component.tag.gomeeting.databinding.TagFragmentDoorTagBindBinding
import com.melrelix.esl.network.entity.BindScreenInfo
import com.melrelix.esl.network.entity.LocalBrushResult
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.FieldItemShow
import com.melrelix.esl.network.response.FileImage
import com.melrelix.esl.network.response.QueryTagBind
import com.melrelix.esl.network.response.TemplateGetData
import com.melrelix.esl.template.DecimalMath
import com.melrelix.esl.template.TemplateUtil
import com.melrelix.esl.template.TemplateView
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.valnora.esl.tagble_v3.commands.image.ImageCommandBuilder
import com.valnora.esl.tagble_v3.interfaces.OnImageCommandListener
import com.valnora.esl.tagble_v3.manager.MTTagBleManager
import com.valnora.esl.tagble_v3.utils.LogUtil
import com.valnora.esl.tagble_v3.utils.StringUtil

import resources.DrawableRes2
import resources.StringRes2

import app.resource.StringResourceIds

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every clickable view is wrapped in a ClickProxy around this fragment, so all taps arrive in the
 * single onClick below. Members such as mac, macAddress, isOffLine, connectSuccess, tagBleManager,
 * tagViewModel and mainThreadHandler are used here but not declared in this class.
 */
class GoMeetingDoorTagBindFragment2 : TagBindAutoConnectFragment(R.layout.tag_fragment_door_tag_bind), View.OnClickListener {
    private val binding: TagFragmentDoorTagBindBinding by FragmentBindingDelegate(TagFragmentDoorTagBindBinding::class.java)


    private lateinit var viewModel: TagViewModel


    private lateinit var deviceViewModel: DeviceViewModel

    /**
     * The record being bound. Its dataArray of key/value pairs is edited in place by the image and
     * edit event handlers and is sent as a whole by checkData. It stays null until a record is
     * picked, and judgeData does not let checkData run before then, because dataId is only set
     * from this record.
     */
    var dataItemData: DataItemData? = null

    //动态字段列表
    var dynamicFieldDataList: MutableList<FieldItem>? = null

    // A面模板
    private lateinit var teTemplateA: TemplateView

    //切换A面模板
    private lateinit var llChangeTemplate_A: LinearLayout

    //A面无模板布局
    private lateinit var templateEmptyLayoutA: ConstraintLayout

    /**
     * Preview values for side A, keyed by field key. The first element of each pair is always ""
     * when built in this class, and the second element is the field value.
     */
    private var previewA: Map<String, Pair<String, String>>? = null

    private lateinit var llChangeTemplate_B: LinearLayout
    /**
     * Shared by updateSingleA and updateSingleB, so starting a template fetch for one side cancels
     * a fetch still pending for either side. onDestroyView also cancels it.
     */
    private var templateGetJob: Job? = null

    //列表
    private lateinit var rvField: RecyclerView
    /**
     * The adapter's selectDataFieldList holds the fields shown for the current side. Positions
     * carried by SelectImageEvent and DeleteImageEvent index into this list.
     */
    private val adapter = TagBindDataFieldEditableAdapter(1)

    private lateinit var includeShow: LinearLayout
    private lateinit var includeTag: RelativeLayout
    private lateinit var includeDialogV: RelativeLayout
    private lateinit var includeDialogT: RelativeLayout

    /**
     * Pairs of template id and template name, appended by updateTemplateInfo.
     * updateTemplateContentA and updateTemplateContentB search it to label each side. Entries are
     * never removed, so picking templates repeatedly adds more pairs, and a later match overwrites
     * the label.
     */
    var templateNameArray: ArrayList<DataItemType>? = null
    /**
     * Layout data of the side A template. Empty or null means side A has no template, which shows
     * the empty placeholder and leaves no editable fields for that side.
     */
    private var demaDataA: String? = null

    /**
     * Always set to the inverse of the flag passed to setHasGoodsView.
     */
    private var isNewAddBind: Boolean = true

    /**
     * Template id, colour and screen size for side A. updateTemplateInfo fills it from a template
     * pick, and updateTemplateContentA copies its templateId into templateIdA.
     */
    val screenInfoA: BindScreenInfo = BindScreenInfo()

    val screenInfoB: BindScreenInfo = BindScreenInfo()

    private lateinit var teTemplateB: TemplateView
    private lateinit var templateEmptyLayoutB: ConstraintLayout

    /**
     * True when side B reuses side A's template. It is read by judgeData, which then requires only
     * templateIdA, and by updateLabel, which then sends templateIdA for side B.
     */
    private var isSameContent: Boolean = true

    private var demaDataB: String? = null
    private var dataId: String? = null

    /**
     * Index of the adapter field that asked for an image. It is stored in selectImage, and after
     * picking and uploading, updateImageData writes the resulting URL into that field.
     */
    private var selectPos: Int = 0

    /**
     * Writing a new timestamp string here requests a preview redraw. initUpdatePreview samples it,
     * so a burst of writes yields at most one updatePreview per sampling period.
     */
    private val templateRereshState = MutableStateFlow("")

    /**
     * Sampling period in milliseconds. For example, three edits within the same second cause a
     * single redraw at the next one-second tick.
     */
    private val templateRereshTime = 1000L


    /**
     * Read by resetTemplateView to choose which side's views to show, and by updateEditcontent to
     * choose which side's template defines the editable fields.
     */
    private var cureentTemplateType = 0 //0 =  A面的模板  1 = B面的模板

    private var previewB: Map<String, Pair<String, String>>? = null

    private var autoRetryCount = 0

    private val retryCount = 2

    /**
     * The last timeout posted by startWriteOverTimeTimer. It is kept so that
     * stopWriteOverTimeTimer can remove it from the handler.
     */
    private var overTimeRunnable: Runnable? = null

    /**
     * Null means no template has been chosen for that side, and judgeData then refuses to
     * continue. updateTemplateContentA and updateTemplateContentB copy these from screenInfoA and
     * screenInfoB.
     */
    var templateIdA: String? = null
    var templateIdB: String? = null
    var isBrushing = false

    var isImageBrushSuccess = false

    /**
     * Comes from the arguments. Both template pickers refuse to open while it is empty, and the
     * brush-data query receives it.
     */
    private var screenId: String? = null

    //是否双面
    var isDoubleSides: Boolean = false

    /**
     * Read from the arguments only in offline mode, and passed to getSingleTagBrushData.
     */
    private var firmwareVersion: String? = null

    /**
     * Read from the arguments only in offline mode. A value of 1 makes the tips button show the T
     * help overlay and 2 shows the V overlay; any other value shows nothing.
     */
    private var doubleScreenType: Int = 0

    /**
     * Set only by backToList. When set, onDestroyView posts RefreshTagListEvent so the list screen
     * can reload.
     */
    private var isNeedRefreshList: Boolean = false
    /**
     * Marks the list for refresh and then closes the hosting activity through goBack.
     */
    fun backToList() {
        isNeedRefreshList = true
        goBack()
    }

    //刷新数据
    private fun checkData() {
        // Checks every displayed field with its own handler and saves the record without
        // refreshing the tag. On success it continues to updateLabel with the loading dialog still
        // showing, and each exit path of updateLabel dismisses it.
        showLoadingDialog()
        lifecycleScope.launch {
            // The loop does not stop at the first failure, so the error dialog can list every
            // invalid field at once.
            var refBool = true
            val errorFieldList = mutableListOf<FieldItemShow>()
            adapter.selectDataFieldList.forEach {
                val value = it.fieldValue.value
                val handler = it.handler
                if (!handler.isValid(value)) {
                    refBool = false
                    errorFieldList.add(it)
                }
            }
            if (!refBool) {
                dismissLoadingDialog()
                // The invalid fields are handed over through ConstantData.errorListData before
                // FieldValueErrorDialogFragment is shown.
                ConstantData.errorListData = errorFieldList
                FieldValueErrorDialogFragment().show(childFragmentManager, "")
                return@launch
            }

            val response: ResponseMsgBean =
                viewModel.updateDataNoBrush(BaseApplication.storeId, dataItemData!!.dataArray)
            // msgCode 200 means the save succeeded. Any other code shows the server message and
            // stops the flow.
            if (response.msgCode == 200) {
                updateLabel()
            } else {
                dismissLoadingDialog()
                ToastUtil.showToast(response.msg)
            }
        }


    }

    //一面相同
    private fun doubleSame() {
        // Selects the "same" option, hides the side tabs and switches to side A, since only side
        // A's template is then used for both faces.
        includeShow.findViewById<ImageView>(R.id.img_double_same).setBackground(resources.getDrawable(
            DrawableRes2.vector_drawable_cb_s
        ));
        includeShow.findViewById<ImageView>(R.id.img_double_different).setBackground(resources.getDrawable(
            DrawableRes2.vector_drawable_cb_n
        ));
        includeTag.setVisibility(View.GONE);
        isSameContent = true
        tipsA()

    }

    //两面不同
    fun doubleDifferent() {
        // Selects the "different" option and shows the side tabs. The currently shown side is left
        // unchanged.
        includeShow.findViewById<ImageView>(R.id.img_double_same).setBackground(resources.getDrawable(
            DrawableRes2.vector_drawable_cb_n
        ));
        includeShow.findViewById<ImageView>(R.id.img_double_different).setBackground(resources.getDrawable(
            DrawableRes2.vector_drawable_cb_s
        ));

        includeTag.setVisibility(View.VISIBLE);
        isSameContent = false
    }

    /**
     * Wraps every value as Pair("", value) under its key. For example, [price = "3.5"] becomes
     * {price = ("", "3.5")}. If a key repeats, the later entry wins.
     */
    private fun DataItemDataToPreview(dataItemData: DataItemData): HashMap<String, Pair<String, String>> {
        val map = HashMap<String, Pair<String, String>>(dataItemData.dataArray.size)
        dataItemData.dataArray.forEach {
            map[it.key] = Pair("", it.value)
        }
        return map
    }

    //切换A面
    private fun tipsA() {
        // The side is set before updateEditcontent runs, so the field list is rebuilt from side
        // A's template. The rest restyles the tabs, shows only side A's change-template button and
        // swaps the preview area.
        cureentTemplateType = 0
        updateEditcontent(dataItemData)
        includeTag.findViewById<TextView>(R.id.tv_tips_A)
            .background = resources.getDrawable(DrawableRes2.bg_common_r_99)
        includeTag.findViewById<TextView>(R.id.tv_tips_A)
            .setTextColor(resources.getColor(com.melrelix.esl.common.tag.R.color.white))
        includeTag.findViewById<TextView>(R.id.tv_tips_B).background = null
        includeTag.findViewById<TextView>(R.id.tv_tips_B)
            .setTextColor(resources.getColor(com.melrelix.esl.common.tag.R.color.text))
        llChangeTemplate_A.setVisibility(View.VISIBLE);
        llChangeTemplate_B.setVisibility((View.GONE));
        resetTemplateView()

    }

    //切换B面
    private fun tipsB() {
        // Mirror of tipsA for side B. cureentTemplateType becomes 1 first, so the editable fields
        // come from demaDataB.
        cureentTemplateType = 1
        updateEditcontent(dataItemData)
        includeTag.findViewById<TextView>(R.id.tv_tips_A).background = null
        includeTag.findViewById<TextView>(R.id.tv_tips_A)
            .setTextColor(resources.getColor(com.melrelix.esl.common.tag.R.color.text))
        includeTag.findViewById<TextView>(R.id.tv_tips_B)
            .background = resources.getDrawable(DrawableRes2.bg_common_r_99)
        includeTag.findViewById<TextView>(R.id.tv_tips_B)
            .setTextColor(resources.getColor(com.melrelix.esl.common.tag.R.color.white))
        llChangeTemplate_A.setVisibility(View.GONE);
        llChangeTemplate_B.setVisibility((View.VISIBLE));
        resetTemplateView()

    }


    /**
     * 跳转
     */
    fun goBack() {
        // Finishes the whole hosting activity, not only this fragment, so onDestroyView and
        // onDestroy follow.
        activity?.finish()
    }

    /**
     * 点击事件
     *
     * @param v
     */
    override fun onClick(v: View) {

        // Opens the data picker with the id text currently shown. The chosen record comes back
        // through the listener into selectData.
        if (v.id == R.id.ll_change_data_a) {
            //修改数据
            val diaglogDataListFragment = DiaglogDataListFragment(binding.tvDataId.text.toString())
            diaglogDataListFragment.setListener(object : DiaglogDataListFragment.onClickListener {
                override fun onclick(data: DataItemData) {
                    selectData(data)
                }
            })

            diaglogDataListFragment.show(childFragmentManager, "")
        } else if (v.id == R.id.ll_change_template_a) {
            //修改模板
            if (TextUtils.isEmpty(screenId)) {
                ToastUtil.showToast(getString(StringRes2.no_screen_info))
                return
            }
            // The side key passed here is handed back in onclick, and selectTemplate uses it to
            // decide which side receives the result.
            var template = DiaglogTemplateListFragment2(
                templateIdA ?: "",
                "KEY_BIND_TEMPLATE_A",
                screenId ?: ""
            )
            template.setListener(object : DiaglogTemplateListFragment2.onClickListener {
                override fun onclick(side: String, result: TemplateGetData) {
                    selectTemplate(side, result)
                }
            })
            template.show(
                childFragmentManager,
                ""
            )
        } else if (v.id == R.id.ll_change_template_b) {
            if (TextUtils.isEmpty(screenId)) {
                ToastUtil.showToast(getString(StringRes2.no_screen_info))
                return
            }
            val templateListFragmentTwo =
                DiaglogTemplateListFragment2(
                    templateIdB ?: "",
                    "KEY_BIND_TEMPLATE_B",
                    screenId ?: ""
                )
            templateListFragmentTwo.setListener(object : DiaglogTemplateListFragment2.onClickListener {
                override fun onclick(side: String, result: TemplateGetData) {
                    selectTemplate(side, result)
                }
            })
            templateListFragmentTwo.show(
                childFragmentManager,
                ""
            )
        } else if (v.id == R.id.rl_double_same) {
            //相同屏
            doubleSame()
        } else if (v.id == R.id.rl_double_different) {
            //不同屏
            doubleDifferent()
        } else if (v.id == R.id.tv_tips_A) {
            //切换a面
            tipsA()
        } else if (v.id == R.id.tv_tips_B) {
            //切换b面
            tipsB()
        } else if (v.id == R.id.rl_tips) {
            //提示
            if (doubleScreenType == 1) {
                includeDialogT.setVisibility(View.VISIBLE);
            }
            if (doubleScreenType == 2) {
                includeDialogV.setVisibility(View.VISIBLE);
            }
        } else if (v.id == R.id.rl_t_close) {
            includeDialogT.setVisibility(View.GONE);
        } else if (v.id == R.id.rl_v_close) {
            includeDialogV.setVisibility(View.GONE);
        } else if (v.id == R.id.btn_update_label) {
            // Hides the soft keyboard before the validation chain starts.
            InputMethodUtil.hiddenSoftInput(requireActivity())
            judgeData()
        }


    }


    //检测数据 是否齐全
    private fun judgeData() {

        // Required templates depend on the mode. Single-sided needs templateIdA. Double-sided with
        // the same content needs templateIdA. Double-sided with different content needs both ids;
        // for example, with templateIdB still null a toast appears and nothing is sent. A data id
        // is checked after that.
        if (isDoubleSides) {
            if (isSameContent) {
                if (templateIdA == null) {
                    ToastUtil.showToast(getString(StringRes2.no_select_template))
                    return
                }
            } else {
                if (templateIdA == null || templateIdB == null) {
                    ToastUtil.showToast(getString(StringRes2.no_select_template))
                    return
                }
            }
        } else {
            if (templateIdA == null) {
                ToastUtil.showToast(getString(StringRes2.no_select_template))
                return
            }
        }
        if (dataId == null) {
            ToastUtil.showToast(getString(StringRes2.no_select_data))
            return
        }

        judgeIsConnect()


    }

    /**
     * If the tag is already connected, updateData runs at once. Otherwise connectSuccess is polled
     * once per second after each delay, up to 30 checks. If it is still false when sum reaches
     * 30000, the timeout toast appears. The polling coroutine belongs to lifecycleScope, so
     * destroying the fragment stops it.
     */
    private fun judgeIsConnect() {
        if (isConnect().not()) {
            showLoadingDialog(getString(StringResourceIds.connecting))
            lifecycleScope.launch {

                var sum = 0L
                val timeStep = 1000L
                //30s
                val maxSum = 30 * timeStep
                while (true) {
                    if (sum >= maxSum) {
                        dismissLoadingDialog()
                        ToastUtil.showToast(getString(StringResourceIds.timed_out))
                        break
                    }
                    delay(timeStep)
                    sum += timeStep

                    // connectSuccess is set by TagBindAutoConnectFragment's connection callbacks.
                    if (connectSuccess) {
                        dismissLoadingDialog()
                        updateData()
                        break
                    }

                }
            }


        } else {
            updateData()
        }
    }

    /**
     * 初始化界面
     *
     * @param view
     */
    override fun initView(view: View) {
        // The order matters. initTemplate assigns the lateinit template views that
        // resetTemplateView and updateTemplateView use, and both view models must exist before the
        // launched coroutine calls them. The "mac" argument is read with !!, so it must always be
        // supplied.
        super.initView(view)
        EventBus.getDefault().register(this@GoMeetingDoorTagBindFragment2)
        mac = requireArguments().getString("mac")!!
        macAddress = requireArguments().getString("macAddress")
        screenId = requireArguments().getString("screenId")
        isOffLine = requireArguments().getBoolean("isOffLine", false)

        var title = resources.getString(StringRes2.establish_binding)
        view.findViewById<TextView>(R.id.tv_title).text = title
        // In offline mode the return arrow first cancels the write timeout through disConnectTag,
        // and then it finishes the activity.
        setToolbarReturnIcon {
            if (isOffLine) {
                LogUtil.d("TagBindFragment->backPressedCallback.isEnabled = false")
                disConnectTag()
            }
            requireActivity().finish()
        }

        view.findViewById<TextView>(R.id.btn_update_label).setOnClickListener(ClickProxy(this))
        view.findViewById<LinearLayout>(R.id.ll_change_data_a).setOnClickListener(ClickProxy(this))
        view.findViewById<LinearLayout>(R.id.ll_change_template_a).setOnClickListener(ClickProxy(this))
        view.findViewById<LinearLayout>(R.id.ll_change_template_b).setOnClickListener(ClickProxy(this))
        llChangeTemplate_A =
            view.findViewById<LinearLayout>(R.id.ll_change_template_a)
        llChangeTemplate_B =
            view.findViewById<LinearLayout>(R.id.ll_change_template_b)

        includeShow = view.findViewById<LinearLayout>(R.id.include_show)
        includeShow.findViewById<RelativeLayout>(R.id.rl_double_same).setOnClickListener(
            ClickProxy(
                 this
            )
        )
        includeShow.findViewById<RelativeLayout>(R.id.rl_double_different).setOnClickListener(
            ClickProxy(
                 this
            )
        );


        includeTag = view.findViewById<RelativeLayout>(R.id.include_tag)
        includeTag.findViewById<TextView>(R.id.tv_tips_A).setOnClickListener(ClickProxy(this));
        includeTag.findViewById<TextView>(R.id.tv_tips_B).setOnClickListener(ClickProxy(this));
        includeTag.findViewById<RelativeLayout>(R.id.rl_tips).setOnClickListener(ClickProxy(this));

        includeDialogT =
            view.findViewById<RelativeLayout>(R.id.include_t_dialog)
        includeDialogT.findViewById<RelativeLayout>(R.id.rl_t_close).setOnClickListener(
            ClickProxy(
                 this
            )
        );

        includeDialogV =
            view.findViewById<RelativeLayout>(R.id.include_v_dialog)
        includeDialogV.findViewById<RelativeLayout>(R.id.rl_v_close).setOnClickListener(
            ClickProxy(
                 this
            )
        );

        rvField = setRecyclerView(
            view, R.id.rv_field, adapter, itemDecoration = LinearItemDecoration()
        )
        // Any IndexOutOfBoundsException thrown while laying out children is logged and that layout
        // pass is skipped, rather than crashing when the field list is replaced and redrawn.
        rvField.layoutManager = object : LinearLayoutManager(context) {
            override fun onLayoutChildren(
                recycler: RecyclerView.Recycler?,
                state: RecyclerView.State
            ) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    Log.e("TAG", "meet a IOOBE in RecyclerView")
                }
            }
        }
        // Hides the field list until a record is chosen, which also marks this as a new binding.
        setHasGoodsView(false)


        // In offline mode the side count and screen type come from the arguments. Online,
        // isDoubleSides is set later from the view model query.
        if (isOffLine) {
            isDoubleSides = requireArguments().getBoolean("isDoubleSide", false)
            firmwareVersion = requireArguments().getString("firmwareVersion")
            doubleScreenType = requireArguments().getInt("doubleScreenType")
            initDoubleScrenn(isDoubleSides)

        }
        eLog(
            "mac=$mac\n" +
                    "macAddress=$macAddress\n" +
                    " screenId=${screenId}\n" +
                    " isOffLine=$isOffLine\n" +
                    " isDoubleSides=$isDoubleSides\n" +
                    " doubleScreenType=$doubleScreenType\n" +
                    " firmwareVersion=$firmwareVersion"
        )
        //数据初始
        initTemplate()
        viewModel = initViewModel(TagViewModel::class.java)

        deviceViewModel = initViewModel(DeviceViewModel::class.java)
        initUpdatePreview()

        // After a 50 ms delay, the online case treats an isDoubleSide result of "2" as
        // double-sided. The query flow is then collected to completion, so the ConstantData
        // handover, default templates and field list below only run after that flow finishes.
        lifecycleScope.launch(Dispatchers.Main) {
            //延迟50毫秒
            delay(50)
            if (isOffLine.not()) {
                val bind = viewModel.isDoubleSide(mac!!)
                isDoubleSides = bind == "2"
            }
            viewModel.handleDataWithTagV3App(
                true,
                mac!!,
                screenId!!,
                GoMeetingDoorTagBindFragment2QueryHandler(this@GoMeetingDoorTagBindFragment2)
            ).collect(GoMeetingDoorTagBindFragment2ErrorCollector(this@GoMeetingDoorTagBindFragment2))
            // Template data handed over through ConstantData is read once and then cleared.
            if (!TextUtils.isEmpty(ConstantData.changeTemplateDataA)) {
                this@GoMeetingDoorTagBindFragment2.demaDataA = ConstantData.changeTemplateDataA
                ConstantData.changeTemplateDataA = ""
            }
            if (!TextUtils.isEmpty(ConstantData.changeTemplateDataB)) {
                this@GoMeetingDoorTagBindFragment2.demaDataB = ConstantData.changeTemplateDataB
                ConstantData.changeTemplateDataB = ""
            }

            // Runs after the handover so that preview entries in ConstantData.dataTagItem can
            // replace the template data just read. The field list is then built for the current
            // side.
            setDefaultTemplate()
            updateEditcontent(dataItemData)
        }

        // Gives both help overlays the same 16 dp side margins and the same width-to-height rule
        // as the template previews.
        val templatePadding = DensityUtil.dip2px(BaseApplication.instance, 16f)

        val diaglogT = includeDialogT.findViewById<LinearLayout>(R.id.diaglog_t)
        val diaglogV = includeDialogV.findViewById<LinearLayout>(R.id.diaglog_v)
        setTemplateSize(templatePadding.toFloat(), templatePadding.toFloat(), diaglogT)
        setTemplateSize(templatePadding.toFloat(), templatePadding.toFloat(), diaglogV)


    }

    //初始化导览屏类型
    private fun initDoubleScrenn(isDoubleSides: Boolean) {
        // The same-or-different selector is only shown for double-sided tags.
        if (isDoubleSides) {
            includeShow.setVisibility(View.VISIBLE);
        } else {
            includeShow.setVisibility(View.GONE);
        }


    }


    //    初始化刷新逻辑
    private fun initUpdatePreview() {
        // Runs for the life of lifecycleScope. The current dataItemData is read when a sample
        // fires, not when the timestamp was written, so the latest edits are always drawn. Nothing
        // is drawn while no record is selected.
        lifecycleScope.launch {
            templateRereshState.sample(templateRereshTime).collect {
                dataItemData?.let { updatePreview(it) }
            }
        }
    }


    /**
     * 修改模板
     */
    private fun selectTemplate(side: String, result: TemplateGetData) {
        // A picked template can arrive without layout data. In that case the side is still updated
        // with an empty layout, which updateTemplateView skips, and the full template is then
        // fetched by demoId, which calls updateA or updateB again with real data.
        if (side == "KEY_BIND_TEMPLATE_B") {
            demaDataB = result.demoData
            updateB(result)
            if (TextUtils.isEmpty(demaDataB)) updateSingleB(result.demoId ?: "")

        } else {
            demaDataA = result.demoData
            updateA(result)
            if (TextUtils.isEmpty(demaDataA)) updateSingleA(result.demoId ?: "")
        }
    }

    /**
     * 重置模板数据
     */
    private fun resetTemplateView() {
        // Hides the other side entirely. On the current side it shows either the template preview
        // or the empty placeholder, depending on whether that side has layout data. For example,
        // with side 1 and empty demaDataB, only templateEmptyLayoutB stays visible.
        if (cureentTemplateType == 0) {
            binding.llTemplateB.visibility = View.GONE
            templateEmptyLayoutB.visibility = View.GONE
            if (TextUtils.isEmpty(demaDataA)) {
                binding.llTemplateA.visibility = View.GONE
                templateEmptyLayoutA.visibility = View.VISIBLE
            } else {
                binding.llTemplateA.visibility = View.VISIBLE
                templateEmptyLayoutA.visibility = View.GONE
            }
        } else {
            binding.llTemplateA.visibility = View.GONE
            templateEmptyLayoutA.visibility = View.GONE
            if (TextUtils.isEmpty(demaDataB)) {
                binding.llTemplateB.visibility = View.GONE
                templateEmptyLayoutB.visibility = View.VISIBLE
            } else {
                binding.llTemplateB.visibility = View.VISIBLE
                templateEmptyLayoutB.visibility = View.GONE
            }
        }
    }


    /**
     * 初始化模板
     */
    private fun initTemplate() {
        // Assigns the lateinit template views. This must run before any preview or visibility
        // update. Both previews and both placeholders receive the same 16 dp side margins and size
        // rule.
        templateEmptyLayoutA = binding.templateEmptyLayoutA
        templateEmptyLayoutB = binding.templateEmptyLayoutB
        teTemplateA = binding.teTemplateA

        val templatePadding = DensityUtil.dip2px(requireContext(), 16f).toFloat()
        teTemplateA.setMarginStart(templatePadding)
        teTemplateA.setMarginEnd(templatePadding)

        teTemplateB = binding.teTemplateB
        teTemplateB.setMarginStart(templatePadding)
        teTemplateB.setMarginEnd(templatePadding)

        teTemplateA.setShowNonStatic(false)
        teTemplateB.setShowNonStatic(false)

        setTemplateSize(templatePadding.toFloat(), templatePadding.toFloat(), binding.llTemplateA)
        setTemplateSize(templatePadding.toFloat(), templatePadding.toFloat(), binding.llTemplateB)

        setTemplateSize(templatePadding.toFloat(), templatePadding.toFloat(), binding.templateEmptyLayoutA)
        setTemplateSize(templatePadding.toFloat(), templatePadding.toFloat(), binding.templateEmptyLayoutB)

    }

    /**
     * 设置模板尺寸
     *
     * @param marginStart
     * @param marginEnd
     * @param view        预览控件
     */
    private fun setTemplateSize(marginStart: Float, marginEnd: Float, view: View) {
//      获取屏幕分辨率的宽
        val width = DensityUtil.getRealWidth(context).toFloat()
//        宽度（以横向padding16为标准）
        val templateWidth = (width - marginStart - marginEnd).toInt()
//        高度（以3:4为标准）
        val templateHeight = DecimalMath.multiply2(templateWidth.toDouble(), DecimalMath.divide(3.0, 4.0)).toInt()

        val layoutParamsA = view.layoutParams
        layoutParamsA.width = templateWidth
        layoutParamsA.height = templateHeight
        view.layoutParams = layoutParamsA
    }


    /**
     * 切换数据
     */
    private fun selectData(dataItemData: DataItemData) {
        // The first assignment is replaced immediately by the merged record. The UI work waits
        // until the fragment is resumed, and then it shows the field list, records the id,
        // rebuilds the editable fields for the current side and redraws both previews.
        this.dataItemData = dataItemData

        this.dataItemData =
            TempUtil.mergeFieldsIntoGoods2(dataItemData, dynamicFieldDataList ?: mutableListOf())
        lifecycleScope.launchWhenResumed {
            setHasGoodsView(true)
            updateDataId(this@GoMeetingDoorTagBindFragment2.dataItemData!!)
            updateEditcontent(this@GoMeetingDoorTagBindFragment2.dataItemData)
            updatePreview(this@GoMeetingDoorTagBindFragment2.dataItemData!!)
        }
    }

    /**
     * 更新字段updatePreview
     *
     * @param itemData 页面项数据
     */
    fun updatePreview(itemData: DataItemData) {
        // Both sides are given maps built from the same record. A side is only redrawn when it has
        // layout data.
        previewA = DataItemDataToPreview(itemData)
        previewB = DataItemDataToPreview(itemData)
        if (!TextUtils.isEmpty(demaDataA))
            updateTemplateView(teTemplateA, demaDataA ?: "", "", previewA ?: hashMapOf())
        if (!TextUtils.isEmpty(demaDataB))
            updateTemplateView(teTemplateB, demaDataB ?: "", "", previewB ?: hashMapOf())
    }

    /**
     * 页面项数据id
     *
     * @param itemData 页面项数据
     */
    fun updateDataId(itemData: DataItemData) {
        // Takes the value of an "id" or "ID" key. If both keys exist, the later one in dataArray
        // wins. If neither exists, dataId keeps its old value, which is null for a first pick, so
        // judgeData will refuse to continue.
        itemData.dataArray.forEach {
            if ("id" == it.key || "ID" == it.key) {
                dataId = it.value
                binding.tvDataId.text = it.value
            }
        }
    }

    /**
     * true shows the editable field list and marks an existing binding. false hides the list and
     * marks a new binding.
     */
    fun setHasGoodsView(it: Boolean) {
        binding.rvField.visibility = if (it) View.VISIBLE else View.GONE
        isNewAddBind = !it
    }

    /**
     * 加载模板名字
     */

    fun setTemplateContent() {
        // With template names present, side A's label is always refreshed, and side B's only for
        // double-sided tags.
        if (templateNameArray == null || templateNameArray!!.isEmpty()) {
            screenInfoA.templateId
            screenInfoB.templateId
        } else {
            updateTemplateContentA()
            if (!isDoubleSides) return
            updateTemplateContentB()
        }
    }

    private fun getDynamicFieldList() {
    }

    /**
     * The whole save, bind and brush chain starts in checkData.
     */
    private fun updateData() {

        checkData()
    }


    /**
     * 更新内容Content A
     */
    private fun updateTemplateContentA() {
        //A面
        templateIdA = screenInfoA.templateId
        // Besides the visibility change, this is where templateIdA gets its value from
        // screenInfoA, which makes a template count as chosen for judgeData. The name lookup
        // compares against the id with null treated as "".
        templateEmptyLayoutA.visibility = View.GONE
        binding.llTemplateA.visibility = View.VISIBLE
        templateNameArray?.forEach {
            val key = it.key
            val value = it.value
            if (screenInfoA.templateId ?: "" == key) {
                binding.tvTemplateNameA.text = value ?: ""
            }
        }
        var colorLabel = TemplateUtil.getColorLabel(requireContext(), screenInfoA.color)
        var displaySize = "${screenInfoA.width} * ${screenInfoA.height}"
    }

    /**
     * 更新内容Content B
     */
    private fun updateTemplateContentB() {
        //B面
        templateIdB = screenInfoB.templateId
        // Same as side A. templateIdB is taken from screenInfoB here, and the name is looked up
        // against its id.
        templateEmptyLayoutB.visibility = View.GONE
        binding.llTemplateB.visibility = View.VISIBLE
        templateNameArray?.forEach {
            val key = it.key
            val value = it.value
            if (screenInfoB.templateId ?: "" == key) {
                binding.tvTemplateNameB.text = value ?: ""
            }
        }
        var colorLabel = TemplateUtil.getColorLabel(requireContext(), screenInfoB.color)
        var displaySize = "${screenInfoB.width} * ${screenInfoB.height}"
    }


    /**
     * 根据标签屏幕信息 获取默认屏幕
     */
    private fun setDefaultTemplate() {
        // Reads the preview entries of ConstantData.dataTagItem. Side "A" and side "B" entries set
        // that side's layout data and preview values and draw them. Because forEach is inline, the
        // return below leaves this whole method, so later entries and resetTemplateView are not
        // reached once an empty entry is met.
        val dataTagItem = ConstantData.dataTagItem
        dataTagItem?.templateDataPreview?.let {
            it.forEach { bean ->
                // 遇到面或模板数据为空的预览项时直接结束
                if (bean.map?.side.isNullOrEmpty() || bean.map?.demoData.isNullOrEmpty()) return
                if (bean.map.side == "A") {
                    demaDataA = bean.map.demoData
                    previewA = transPreviewData(bean)
                    updateTemplateView(teTemplateA, demaDataA ?: "", "", previewA ?: hashMapOf())
                } else if (bean.map.side == "B") {
                    demaDataB = bean.map.demoData
                    previewB = transPreviewData(bean)
                    updateTemplateView(teTemplateB, demaDataB ?: "", "", previewB ?: hashMapOf())
                }
            }
        }
        resetTemplateView()

    }

    /**
     * 预览数据转换为模板预览格式
     */
    private fun transPreviewData(tagInfo: DoorTagInfoItem.TemplateDataPreviewBean): HashMap<String, Pair<String, String>> {
        // The item's goods JSON is parsed and added to its preview data first. The preview is then
        // wrapped as Pair("", value) per key, the same shape DataItemDataToPreview produces.
        tagInfo.addPreviewData(TemplateUtil.jsonToMap(tagInfo.goods))
        val preview = tagInfo.preview
        val map = HashMap<String, Pair<String, String>>(preview.size)
        preview.forEach { (key, value) ->
            map[key] = Pair("", value)
        }
        return map
    }


    /**
     * 更新模板内容
     *
     * @param result 模板数据
     */

    private fun updateA(result: TemplateGetData) {
        // Runs once the fragment is resumed. updateTemplateInfo must come first so that
        // screenInfoA.templateId is set before updateTemplateContentA copies it. The field list is
        // then rebuilt, and the preview is drawn with the template name passed in the templateId
        // slot.
        lifecycleScope.launchWhenResumed {
            updateTemplateInfo(screenInfoA, result)
            updateTemplateContentA()
            updateEditcontent(dataItemData)
            updateTemplateView(teTemplateA, demaDataA ?: "", result.demoName ?: "", previewA ?: hashMapOf())
        }
    }/**
     * 更新模板内容
     *
     * @param result 模板数据
     */

    private fun updateB(result: TemplateGetData) {
        // Mirror of updateA for side B, with the same required order: screen info, then
        // templateIdB and the label, then fields, then preview.
        lifecycleScope.launchWhenResumed {
            updateTemplateInfo(screenInfoB, result)
            updateTemplateContentB()
            updateEditcontent(dataItemData)
            updateTemplateView(teTemplateB, demaDataB ?: "", result.demoName ?: "", previewB ?: hashMapOf())
        }
    }

    /**
     * 更新模板预览内容
     */
    private fun updateTemplateView(
        teTemplate: TemplateView, demaData: String, templateId: String, preview: Map<String, Pair<String, String>>
    ) {
        // Empty layout data only logs and returns. Otherwise the preview values are formatted by
        // TempUtil.transPreview on the IO dispatcher, and the result is applied to the view on the
        // main thread.
        if (TextUtils.isEmpty(demaData)) {
            eLog("没有模板数据")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val formatPrice = TempUtil.transPreview(requireContext(), preview)
            withContext(Dispatchers.Main) {
                updateTemplateViewPreview(
                    teTemplate,
                    demaData,
                    templateId,
                    formatPrice
                )
            }
        }

    }


    /**
     * 更新模板信息
     *
     * @param screenInfo 屏幕信息，需要修改的源数据
     * @param tagTemplateDataResponse 标签屏幕接口返回的模板信息
     */
    private fun updateTemplateInfo(
        screenInfo: BindScreenInfo, tagTemplateDataResponse: TemplateGetData
    ) {
        // The name list is created lazily with room for two, and each call appends another id and
        // name pair, even for an id already present. The screen size inch value is converted to
        // Double, and templateId takes the template's demoId.
        if (templateNameArray == null)
            templateNameArray = ArrayList(2)
        templateNameArray!!.add(
            DataItemType(
                tagTemplateDataResponse.demoId ?: "", tagTemplateDataResponse.demoName ?: ""
            )
        )
        screenInfo.color = tagTemplateDataResponse.color
        screenInfo.inch = tagTemplateDataResponse.screenSize?.inch?.toDouble()
        screenInfo.width = tagTemplateDataResponse.screenSize?.width
        screenInfo.height = tagTemplateDataResponse.screenSize?.height
        screenInfo.templateId = tagTemplateDataResponse.demoId

    }

    /**
     * 获取A面模板内容
     */
    private fun updateSingleA(uuid: String) {
        // An empty uuid only logs. A new fetch cancels any pending fetch for either side. A
        // response code of 200 stores the layout data and reapplies the template through updateA;
        // any other code is ignored without a message.
        if (TextUtils.isEmpty(uuid)) {
            eLog("uuid为空 请检测版本")
            return
        }
        templateGetJob?.cancel()
        templateGetJob = lifecycleScope.launch(Dispatchers.Main) {
            val response = tagViewModel.templateGet(uuid)
            if (response.code == 200) {
                demaDataA = (response.data as TemplateGetData?)?.demoData
                updateA(response.data as TemplateGetData)
            }
        }
    }

    /**
     * 获取B面模板内容 或者待修改模板数据
     */
    private fun updateSingleB(uuid: String) {
        // Same flow as updateSingleA for side B, sharing the same job, so it also cancels a
        // pending side A fetch.
        if (TextUtils.isEmpty(uuid)) {
            eLog("uuid为空 请检测版本")
            return
        }
        templateGetJob?.cancel()
        templateGetJob = lifecycleScope.launch(Dispatchers.Main) {
            val response = tagViewModel.templateGet(uuid)
            if (response.code == 200) {
                demaDataB = (response.data as TemplateGetData?)?.demoData
                updateB(response.data as TemplateGetData)
            }
        }

    }


    /**
     * 更新模板字段信息
     *
     * @param screenInfo 修改源数据
     * @param tagTemplateDataResponse 绑定查询结果
     */
    fun updateScreenInfo(
        screenInfo: BindScreenInfo,
        tagTemplateDataResponse: QueryTagBind
    ) {
        // Copies the screen id, colour, size and bound template id from a bind query result into
        // the given screen info. goodsLabel is dereferenced without a null check, unlike
        // screenInfo.
        screenInfo.screenId = tagTemplateDataResponse.screenInfo?.screeninfo
        screenInfo.color = tagTemplateDataResponse.screenInfo?.colour
        screenInfo.inch = tagTemplateDataResponse.screenInfo?.screenSize?.inch
        screenInfo.width = tagTemplateDataResponse.screenInfo?.screenSize?.width
        screenInfo.height = tagTemplateDataResponse.screenInfo?.screenSize?.height
        screenInfo.templateId = tagTemplateDataResponse.goodsLabel.demoId
    }


    /**
     * 开始刷屏
     */
    private fun startBrush() {
        // The side images come from ConstantData as hex strings, and a missing side stays an empty
        // byte array. Their total size sets the write timeout through computeBackoff; for example,
        // 2048 bytes on side A and none on side B pass 2048. Any earlier timer is stopped before
        // the new one starts. The command is sent on the IO dispatcher.
        val startTime = System.currentTimeMillis()
        isBrushing = true
        showLoadingDialog(getString(StringRes2.updating))
        var byteArrayA: ByteArray = byteArrayOf()
        var byteArrayB: ByteArray = byteArrayOf()
        if (!TextUtils.isEmpty(ConstantData.brushImageAData)) {
            ConstantData.brushImageAData?.let {
                LogUtil.d("brush imageAData=$it")
                byteArrayA = StringUtil.hexToByteArray(it)
            }

        }

        if (!TextUtils.isEmpty(ConstantData.brushImageBData)) {
            ConstantData.brushImageBData?.let {
                LogUtil.d("brush imageBData=$it")
                byteArrayB = StringUtil.hexToByteArray(it)
            }
        }
        val tempNum = byteArrayA.size + byteArrayB.size
        stopWriteOverTimeTimer()
        startWriteOverTimeTimer(TemplateUtil.computeBackoff(tempNum))
        LogUtil.e("耗时【总数据量】=${byteArrayA.size + byteArrayB.size}")
        lifecycleScope.launch(Dispatchers.IO) {
            tagBleManager.createCommandSender(context, macAddress)
                .addCommand(
                    ImageCommandBuilder(
                        byteArrayA,
                        byteArrayB,
                        ConstantData.isCompressA,
                        ConstantData.isCompressB,
                        ConstantData.isSameTemplateImage
                    )
                )
                .setWriteListener(object : OnImageCommandListener {
                    override fun getImageProgress(progress: Int, macAddress: String) {
                        // Only a report of 100 stops the timer, releases the write through
                        // disConnectTag, logs the elapsed time and shows the success dialog.
                        // dismissLoadingDialog runs on every progress report.
                        if (progress == 100) {
                            stopWriteOverTimeTimer()
                            //刷屏完成后主动断开
                            disConnectTag()
                            val timeEnd = System.currentTimeMillis()
                            val tempDate = "耗时-${timeEnd - startTime}ms  ${progress}% "
                            val timeDate =
                                "耗时-秒=${TimeUnit.MILLISECONDS.toSeconds(timeEnd - startTime)} $progress%"
                            LogUtil.e(timeDate)
                            LogUtil.e(tempDate)
                            showMessageDialog(
                                "", getString(com.melrelix.esl.gomeeting.R.string.tips_updated_successfully).toString(), getString(StringRes2.i_know).toString()
                            )
                        }
                        dismissLoadingDialog()
                    }

                    // A failed write shows a dialog whose confirm button calls startBrush again
                    // with the same ConstantData image data.
                    override fun onFailed() {
                        dismissLoadingDialog()
                        LogUtil.e("startBrush() onFailed ")
                        showRetryMessageDialog(
                            getString(com.melrelix.esl.gomeeting.R.string.tips_update_error).toString(), getString(com.melrelix.esl.gomeeting.R.string.disconnected).toString(), getString(com.melrelix.esl.gomeeting.R.string.retry).toString()
                        )
                    }
                })
                .send()
        }
    }


    /**
     * Shows a failure dialog whose confirm button starts the brush again.
     */
    private fun showRetryMessageDialog(title: String, content: String, retryText: String) {
        // Confirm restarts the whole write from startBrush; cancel only closes the dialog.
        showMessageDialog(title, content, retryText, getString(StringResourceIds.cancel), { _, _ ->
            startBrush()
            false
        })
    }

    /**
     * 断开连接
     */
    private fun disConnectTag() {
        // Here this only cancels the pending write timeout. The BLE link itself is closed with
        // MTTagBleManager in onDestroyView.
        stopWriteOverTimeTimer()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun browseImage(event: BrowImageEvent) {
        // Opens a viewer for the image path carried by the event.
        PictureSelectUtil.browImageEvent(requireContext(), event.path)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteImage(event: DeleteImageEvent) {
        // event.position indexes the current field list. The matching record entry is cleared to
        // "", the fields are rebuilt, and a throttled preview redraw is requested.
        val item = adapter.selectDataFieldList[event.position]
        this.dataItemData?.let {
            it.dataArray.forEach { type ->
                if (type.key == item.fieldValue.key) type.value = ""
            }
        }
        updateEditcontent(this.dataItemData)
        templateRereshState.value = System.currentTimeMillis().toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTemplateViewByModifyData(event: MessageEvent) {
        // Any MessageEvent copies every displayed field value back into the record by key, before
        // a throttled redraw is requested. Record keys that are not shown are left unchanged.
        dataItemData?.let {
            it.dataArray.forEach { type ->
                adapter.selectDataFieldList.forEach { ite ->
                    if (type.key == ite.fieldValue.key) {
                        type.value = ite.fieldValue.value
                    }
                }
            }
        }
        LogUtil.d("updateTemplateViewByModifyData")
        templateRereshState.value = System.currentTimeMillis().toString()
    }


    /**
     * 加载商品信息
     */
    private fun updateEditcontent(itemData: DataItemData?) {
        // Keeps only fields whose columnDataType is 0, 1, 2, 3, 4, 6, 7 or 11 and whose
        // internalType is 0. The kept fields are then reordered by the current side's template
        // elements, and fields that no element references are dropped. For example, elements
        // [name, price] and fields [price, name, sku] give [name, price]. With no template, the
        // list is empty.
        if (itemData == null) return
        val fieldList = viewModel.getFieldDataList(itemData) ?: return
        val list = ArrayList<FieldItemShow>()
        fieldList.forEach {
            if (it.fieldAttr.columnDataType != 0 &&
                it.fieldAttr.columnDataType != 1 &&
                it.fieldAttr.columnDataType != 2 &&
                it.fieldAttr.columnDataType != 11 &&
                it.fieldAttr.columnDataType != 3 &&
                it.fieldAttr.columnDataType != 4 &&
                it.fieldAttr.columnDataType != 6 &&
                it.fieldAttr.columnDataType != 7
            ) return@forEach
            if (it.fieldAttr.internalType != 0) return@forEach
            list.add(it)

        }
        val list2 = ArrayList<FieldItemShow>()
        val demoData =
            if (cureentTemplateType == 0) demaDataA else demaDataB
        if (!demoData.isNullOrEmpty()) {
            TemplateUtil.parseElementList(demoData).forEach { temp ->
                list.forEach {
                    if (it.fieldValue.key == temp.id) {
                        list2.add(it)
                    }
                }
            }
        }
        adapter.selectDataFieldList = list2
        adapter.notifyDataSetChanged()

    }

    /**
     * An empty path is ignored. The URL is written into the record entry whose key matches the
     * field at selectPos. If no entry matches, a new key/value entry is appended, so the image is
     * not lost.
     */
    private fun updateImageData(path: String) {
        if (TextUtils.isEmpty(path)) return
        val field = adapter.selectDataFieldList[selectPos]
        var isMatch = false
        this.dataItemData?.let {
            it.dataArray.forEach { type ->
                if (type.key == field.fieldValue.key) {
                    type.value = path
                    isMatch = true
                }
            }
        }
        if (isMatch.not()) {
            this.dataItemData?.dataArray?.add(DataItemType(field.fieldValue.key, path))
        }
        updateEditcontent(this.dataItemData)
        templateRereshState.value = System.currentTimeMillis().toString()
    }


    /**
     * The bind and image fetch below only run in offline mode. Side B's template is "" for
     * single-sided tags, templateIdA when both sides are the same, and templateIdB otherwise. For
     * example, double-sided with the same content sends templateIdA for both sides.
     */
    private fun updateLabel() {
        if (isOffLine) {
            lifecycleScope.launch(Dispatchers.Main) {
                val result = viewModel.labelTemplateBinding(
                    mac!!,
                    BaseApplication.storeId,
                    dataId ?: "",
                    isDouble = isDoubleSides,
                    templateAId = templateIdA,
                    templateBId = if (isDoubleSides) (if (isSameContent) templateIdA else templateIdB) else "",
                )
                if (result.code != 200) {
                    dismissLoadingDialog()
                    ToastUtil.showToast(result.msg)
                    return@launch
                }


                // Shown again because the bind step may have changed the dialog state before the
                // image query.
                showLoadingDialog()
                //绑定成功后二次查询
                val screenInfo = viewModel.getSingleTagBrushData(mac!!, BaseApplication.storeId, screenId, firmwareVersion)
                if (screenInfo.code != 200) {
                    dismissLoadingDialog()
                    ToastUtil.showToast(screenInfo.msg)
                    return@launch
                }
                // Success needs two codes: the response code and the LocalBrushResult code, both
                // equal to 200. Index 0 of the image list is side A and index 1 is side B. A
                // missing entry leaves that side's ConstantData image null.
                val data = screenInfo.data as LocalBrushResult?
                if (data?.code == 200) {
                    val imageArrayData = (screenInfo.data as LocalBrushResult?)?.data
                    if (isDoubleSides) {
                        val imageAData = imageArrayData?.getOrNull(0)
                        val imageBData = imageArrayData?.getOrNull(1)

                        ConstantData.brushImageAData = imageAData?.raw?.base
                        ConstantData.brushImageBData = imageBData?.raw?.base
                        ConstantData.isSameTemplateImage = templateIdA == templateIdB
                        imageAData?.let { TempUtil.setCompressA(it) }
                        imageBData?.let { TempUtil.setCompressB(it) }
                    } else {
                        val imageAData = imageArrayData?.getOrNull(0)
                        ConstantData.brushImageAData = imageAData?.raw?.base
                        // Clearing the side B data makes startBrush send an empty array for side
                        // B.
                        ConstantData.brushImageBData = null
                        ConstantData.isSameTemplateImage = false
                        imageAData?.let { TempUtil.setCompressA(it) }
                    }
                    dismissLoadingDialog()
                    startBrush()
                } else {
                    dismissLoadingDialog()
                    ToastUtil.showToast((screenInfo.data as LocalBrushResult?)?.message ?: "error")
                }
            }
        }
    }


    /**
     * 启动写入超时计时器
     */
    private fun startWriteOverTimeTimer(time: Long = 30000L) {
        // The default is 30000 ms. The runnable replaces the stored reference, so a timer that is
        // still pending can no longer be removed unless it was stopped first, which startBrush
        // does. When it fires, it dismisses the loading dialog, clears the reference from the
        // handler and reports the timeout.
        overTimeRunnable = Runnable {
            dismissLoadingDialog()
            disConnectTag()
            showMessageDialog("", getString(StringRes2.drawing_timed_out).toString(), getString(StringRes2.i_know).toString())
        }
        mainThreadHandler.postDelayed(overTimeRunnable!!, time)
    }

    /**
     * 关闭写入超时计时器
     */
    fun stopWriteOverTimeTimer() {
        // Removes the pending timeout if one is posted. The reference is kept, so calling this
        // again has no further effect.
        overTimeRunnable?.let {
            mainThreadHandler.removeCallbacks(it)
        }
    }

    /**
     * Fragment onCreate
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Raises the global edit flag for the life of this fragment. onDestroy lowers it again.
        ConstantData.isEditTagBind = true
    }


    /**
     * Fragment onDestroy
     */
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus, detaches the connection-state listener and cancels any
        // pending write timeout.
        EventBus.getDefault().unregister(this@GoMeetingDoorTagBindFragment2)
        ConstantData.isEditTagBind = false
        LogUtil.d("TagBindFragment onDestroy")
        disConnectTag()

        tagBleManager.setOnConnStateListener(null)
        stopWriteOverTimeTimer()
    }


    /**
     * Fragment onDestroyView
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any template fetch. If a store id was saved in tempStoreId, it is restored to
        // BaseApplication.storeId and then cleared. The list refresh is posted only after
        // backToList, and the BLE connection for macAddress is closed.
        templateGetJob?.cancel()
        ConstantData.apply {
            if (!TextUtils.isEmpty(tempStoreId)) {
                BaseApplication.storeId = tempStoreId
                tempStoreId = ""
            }
        }

        if (isNeedRefreshList) {
            EventBus.getDefault().post(RefreshTagListEvent())
        }
        MTTagBleManager.getInstance().disConnect(macAddress)
        LogUtil.d("TagBindFragment onDestroyView")
    }

    /**
     * Fragment onDetach
     */
    override fun onDetach() {
        super.onDetach()
        LogUtil.d("TagBindFragment onDetach")
    }


    private fun startSelect() {
        // Only the first picked item is used, and it is uploaded by its compressed path. No
        // result, an empty result or a null path does nothing.
        PictureSelectUtil.choose(requireContext(), object : PictureSelectUtil.onResultListener {
            override fun getPath(result: ArrayList<LocalMedia>?) {
                if (result == null || result.size == 0) return
                val fileToUpload = result[0]?.compressPath
                LogUtil.d(fileToUpload)
                fileToUpload?.let {
                    uploadImage(it)
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectImage(event: SelectImageEvent) {
        // The field position is stored before the picker opens, because the picker result does not
        // carry it.
        selectPos = event.position
        this.startImageSafelyWithDefaultDialog {
            startSelect()
        }
    }


    /**
     * A null result is ignored without a message. A code of 200 passes the uploaded file's full
     * path on, and a null path becomes "", which updateImageData ignores.
     */
    private fun uploadImage(path: String) {
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val result = viewModel.uploadSingleImage(path)
            dismissLoadingDialog()
            if (result != null) {
                if (result.code == 200) {
                    val url = (result.data as FileImage?)?.fullPath
                    updateImageData(url ?: "")
                } else {
                    ToastUtil.showToast("upload error")
                }
            }
        }
    }


    override fun addBackPressedCallback() {

        // Tied to viewLifecycleOwner, so the callback is removed with the view. Back always
        // finishes the activity through goBack, without the offline disconnect that the toolbar
        // arrow performs.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goBack()
                }
            })
    }
}
