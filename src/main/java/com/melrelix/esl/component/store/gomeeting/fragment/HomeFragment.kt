/*
 * Hosts the home screen: two child pages switched from a bottom bar, a global BLE scan, and the
 * handling of NFC tag events. initView sets things up in a fixed order: view models, child pages,
 * listeners, the permission prompt, the scan, the notification channel and the screen-info load.
 * EventBus events drive the rest of the flow. FindNFCEvent posts a heads-up notification.
 * NotificationNFCEvent runs a chain of lookups: getDynamicFieldByTemplate, findLabelByMac,
 * getStoreInfo, preview and then findDevice, which navigates to tag binding. Each step launches in
 * lifecycleScope and writes its results into ConstantData or BaseApplication.storeId for later
 * steps and pages.
 */
package com.melrelix.esl.component.store.gomeeting.fragment

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.BleUtil
import com.melrelix.common.util.NotificationUtils
import com.melrelix.common.util.PermissonTipsUtil
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog
import com.melrelix.common.util.startBleSafelyWithDefaultDialog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.EmptyFragment
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import com.melrelix.esl.common.entity.FindNFCEvent
import com.melrelix.esl.common.entity.NotificationNFCEvent
import com.melrelix.esl.common.entity.StartGlobalScanEvent
import com.melrelix.esl.common.util.DataStoreUtil
import com.melrelix.esl.common.util.ServiceFactory
import com.melrelix.esl.common.vm.GlobalScanViewModel
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.common.vm.UserViewModel
import com.melrelix.esl.component.store.gomeeting.R
import com.melrelix.esl.component.store.gomeeting.activity.HomeActivity
import com.melrelix.esl.component.store.gomeeting.databinding.FragmentHomeBinding
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.melrelix.esl.template.entity.ScreenData
import com.valnora.esl.tagble_v3.utils.LogUtil
import com.permissionx.guolindev.PermissionX
import app.resource.StringResourceIds
import resources.ColorRes2
import resources.ImageRes
import resources.StringRes2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener so that clicks on both bottom-bar items, wrapped in ClickProxy
 * by initListener, arrive in onClick.
 */
class HomeFragment : MyBaseTagFragment(R.layout.fragment_home), View.OnClickListener {


    override fun setToolbarId(): Int? {
        return null
    }

    private val binding: FragmentHomeBinding by FragmentBindingDelegate(FragmentHomeBinding::class.java)
    /**
     * Filled by initFragment with the belong page at index 0 and the personal page at index 1;
     * onClick depends on this order.
     */
    private lateinit var mFragments: Array<MyBaseTagFragment>
    /**
     * -1 means no child page is shown yet, so the first showFragment call has nothing to hide.
     */
    private var fragmentIndex = -1
    private lateinit var userViewModel: UserViewModel
    private lateinit var tagViewModel: TagViewModel
    private lateinit var scanDeviceViewModel: GlobalScanViewModel
    private lateinit var belongFragment: MyBaseTagFragment//办理的会议
    private lateinit var personalFragment: MyBaseTagFragment//个人中心

    private var notificationUtils: NotificationUtils? = null
    /**
     * These three flags are passed unchanged to notifyHeadUp on every notification: silent,
     * vibrating, no light.
     */
    private var sound = false
    private var vibrate = true
    private var light = false
    private var curProgress = 0
    /**
     * Reset to 0 by initNotification and incremented before each post, so the first notification
     * gets id 1 and each later one a new id.
     */
    private var notificationId = 0
    /**
     * lateinit: sendNofification reads ticker and subText, so initNotification must have run first
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var ticker: String
    private lateinit var subText: String
    private lateinit var contentTitle: String
    private lateinit var contentText: String
    private lateinit var longContent: String

    private lateinit var channelBuilder: NotificationUtils.ChannelBuilder //通道创建

    /**
     * Overwritten by every sendNofification call; it holds only the intent for the most recent
     * notification.
     */
    private lateinit var pendingIntent: PendingIntent
    /**
     * Takes the epoch milliseconds modulo Int.MAX_VALUE, so the result always fits a non-negative
     * Int; for example, 2147483648 gives 1. Distinct request codes stop PendingIntent from
     * treating two intents that differ only in their mac extra as the same one.
     */
    private fun generateUniqueRequestCode(): Int {
        // 基于当前时间生成唯一的请求码
        val uniqueCode = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        return uniqueCode
    }


    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
    }


    override fun initView(v: View) {
        // The guard skips a second register call when the view is built again, since EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        userViewModel = initViewModel(UserViewModel::class.java)
        tagViewModel = initViewModel(TagViewModel::class.java)
        // Must be set before initFragment, which passes scanDeviceViewModel to
        // GlobalScanDeviceUtil.setFragment.
        scanDeviceViewModel = initViewModel(GlobalScanViewModel::class.java)
        initFragment()
        initListener()
        initPermission()
        initTip()
        // Sets up notificationUtils and the text fields that sendNofification later dereferences
        // with !! and lateinit access.
        initNotification()
        getScreenInfo()
    }

    //创建通道
    private fun initNotification() {
        //这里以nfc扫描设备的通知栏,具有不唯一性
        channelBuilder = NotificationUtils.ChannelBuilder("brandgroup", "brand", "nfc", 3) //通道名称
            .setChannelName("nfc") //是否响铃
            .setByPassDnd(true) //指示灯颜色
            .setLightColor(Color.GREEN) //是否有角标
            .setShowBadge(false) //设置是否使用闪光灯
            .setEnableLight(true) //设置是否使用声音
            .setEnableSound(true) //设置是否使用震动
            .setEnableVibrate(true) //设置屏幕可见性
            .setVisibility(Notification.VISIBILITY_PUBLIC)
        notificationUtils = NotificationUtils(requireContext(), channelBuilder)
        notificationUtils!!.init("brand", "nfc", "brandgroup", "brands")
        // Restarting at 0 means ids begin again at 1 each time the view is initialized.
        notificationId = 0

        ticker = " "

        subText = " "

        contentTitle = " "

        contentText = " "
        longContent = " "
    }

    private fun initPermission() {
        askNFCPermission()
    }

    /**
     * The scan starts here only when BLE permissions are held and the Bluetooth check passes.
     * Otherwise nothing happens now, and the scan waits for a StartGlobalScanEvent or a
     * notification tap.
     */
    private fun initTip() {
        if (PermissonTipsUtil.hasBlePermissions(requireContext())) {
            if (BleUtil.checkBluetooth(requireContext())) {
                startGlobalScan()
            }
        }
    }

    private fun initListener() {
        binding.llHomeBottomBelong.setOnClickListener(ClickProxy(this))
        binding.llHomeBottomMy.setOnClickListener(ClickProxy(this))
        // Registered with this fragment as LifecycleOwner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this,onBackPressedCallback)
    }

    private fun initFragment() {
        belongFragment = BelongGoMeetingFragment()
        // If the user service returns null, an EmptyFragment fills the personal tab, so mFragments
        // always has two entries.
        personalFragment = ServiceFactory.userService.getPersonalFragment(Bundle()) ?: EmptyFragment()
        // Index order must match onClick: 0 for the belong tab, 1 for the personal tab.
        mFragments = arrayOf(
            belongFragment,
            personalFragment
        )
        // Selects the belong tab at startup, both in the container and in the bottom-bar styling.
        showFragment(0)
        setSelectPageInUI(true)


        GlobalScanDeviceUtil.setFragment(this,scanDeviceViewModel)
    }


    //是否显示"办理的会议"页面
    private fun setSelectPageInUI(isBelong: Boolean) {
        // The two branches are mirror images: one item is selected and gets the main color, the
        // other is deselected and gets the hint color.
        if (isBelong) {
            //点击的是办理的版面
            binding.ivHomeBottomBelong.isSelected = true
            binding.ivHomeBottomMy.isSelected = false
            binding.tvHomeBottomBelong.setTextColor(getColor(ColorRes2.main_color))
            binding.tvHomeBottomMy.setTextColor(getColor(com.melrelix.common.R.color.layout_view_search_hint_color))
        } else {
            //点击的是个人中心
            binding.ivHomeBottomBelong.isSelected = false
            binding.ivHomeBottomMy.isSelected = true
            binding.tvHomeBottomBelong.setTextColor(getColor(com.melrelix.common.R.color.layout_view_search_hint_color))
            binding.tvHomeBottomMy.setTextColor(getColor(ColorRes2.main_color))
        }
    }

    /**
     * Child pages are added lazily the first time they are selected, and afterwards only hidden or
     * shown, so they keep their state. Example: starting from -1 with index 0 adds the belong
     * page; index 1 then hides 0 and adds 1; index 0 again hides 1 and shows 0.
     */
    private fun showFragment(index: Int) {
        // Returning early keeps repeated taps on the current tab from committing an empty
        // transaction.
        if (fragmentIndex == index) {
            return
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()

        // The range check covers the initial -1, when there is no previous page to hide.
        if (fragmentIndex >= 0 && fragmentIndex < mFragments.size) {
            fragmentTransaction.hide(mFragments[fragmentIndex])
        }
        if (mFragments[index].isAdded) {
            fragmentTransaction.show(mFragments[index])
        } else {
            fragmentTransaction.add(R.id.fl_home_container, mFragments[index])
        }
        // commit is asynchronous, but fragmentIndex is updated at once, so a second call in the
        // same frame already sees the new index.
        fragmentTransaction.commit()

        fragmentIndex = index
    }


    override fun onClick(v: View) {

        // The ids are the two bottom-bar layouts given click listeners in initListener; any other
        // view id is ignored.
        when (v.id) {
            R.id.ll_home_bottom_belong -> {
                showFragment(0)
                setSelectPageInUI(true)
            }

            R.id.ll_home_bottom_my -> {
                showFragment(1)
                setSelectPageInUI(false)
            }
        }
    }

    //弹出NFC和通知权限弹窗
    fun askNFCPermission() {
        // The flag is written only in the PermissionX request callback, so the tips return on each
        // initView until a request has finished, whether it was granted or denied.
        val grant = DataStoreUtil.getBoolData("first_home_grant_permission_nfc")
        if (grant) {
            //询问过
            eLog(this, "NFC权限已询问")
        } else {
            //未询问
            val listener = object : PermissonTipsUtil.onResultListener {
                override fun getContextString(id: Int): String {
                    return getString(id)
                }

                override fun showContextDialog(
                    title: String,
                    content: String,
                    okText: String,
                    cancelText: String,
                    okButtonClickListener: OnDialogButtonClickListener<MessageDialog>?
                ) {
                    showMessageDialog(title, content, okText, cancelText, okButtonClickListener)
                }

                override fun startGrantPermission() {
                    getNFCPermission()
                }
            }
            PermissonTipsUtil.showNFCAndNotificationTips(requireContext(), listener)
        }
    }

    //获取NFC权限
    private fun getNFCPermission() {
        eLog(this, "询问NFC权限")
        // NFC is always requested; POST_NOTIFICATIONS is added only from API 33, the first level
        // where it is a runtime permission.
        val list = ArrayList<String>()
        list.add(Manifest.permission.NFC)
        if (Build.VERSION.SDK_INT >= 33) {
            list.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        // PermissionX shows an explanation dialog for denied permissions and a settings dialog for
        // permanently denied ones before reporting the result.
        PermissionX.init(this)
            .permissions(list)
            .onExplainRequestReason { scope, deniedList, _ ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(StringRes2.applied_permission),
                    getString(StringRes2.open_p),
                    getString(StringResourceIds.cancel)
                )
            }.onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(StringRes2.application_settings),
                    getString(StringRes2.system_settings),
                    getString(StringResourceIds.cancel)
                )
            }
            .request { allGranted, _, _ ->
                DataStoreUtil.putData("first_home_grant_permission_nfc", true)
                // Nothing beyond logging depends on the outcome; the stored flag alone decides
                // whether the tips appear again.
                if (allGranted) {
                    eLog(this, "NFC权限已授权")
                } else {
                    //权限申请失败
                    eLog(this, "NFC权限未授权")
                }
            }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun StartGlobalScanEvent(event: StartGlobalScanEvent) {
        eLog(this, "StartGlobalScanEvent 开始全局扫描")
        // Uses the same permission-and-Bluetooth gate as initTip, so a request to scan is silently
        // dropped when either check fails.
        if (PermissonTipsUtil.hasBlePermissions(requireContext())) {
            if (BleUtil.checkBluetooth(requireContext())) {
                startGlobalScan()
            }
        }
    }

    /**
     * Unregisters first so that no event can start the scan again once it has been stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        stopGlobalScan()
    }

    private fun startGlobalScan() {
        eLog(this, "startGlobalScan()")
        GlobalScanDeviceUtil.startScan(scanDeviceViewModel,this)
    }

    private fun stopGlobalScan() {
        GlobalScanDeviceUtil.exitScan()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickNotification(event: NotificationNFCEvent) {
        //NFC标签变电子墨水屏页面打开后，无论是按钮扫描还是通知扫描都不再继续往下执行了
        if (ConstantData.isEditTagBind) {
            ToastUtil.showToast(getString(StringRes2.editing_bing))
            return
        }
        val mac = event.mac //nfc的mac地址
        LogUtil.e("用户点击了NFC标签通知，mac=$mac")
        // The block starts the global scan and then the lookup chain for this mac, beginning with
        // a loading dialog.
        startBleSafelyWithDefaultDialog {
            startGlobalScan()
            getDynamicFieldByTemplate(mac)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun findNFC(event: FindNFCEvent) {
        //通知扫描到了NFC标签 只是个通知 本身不伴随扫描功能 得通过按钮才进去
        sendNofification(event.mac)//找到nfc标签，发送通知
        //检测是否开启悬浮通知
        if (!DataStoreUtil.getBoolData("ASK_FLOAT_NOTIFICATION")) {
            checkFloatingNotifications()
        }
    }

    //检测悬浮通知
    private fun checkFloatingNotifications() {
        //是否开启了悬浮（head-up）通知。
        val utils = notificationUtils
        // The dialog appears only when notificationUtils exists and reports that floating
        // notifications are off.
        if (utils != null && utils.isNotOpenFloatingNotification()) {
            // Opening the setting does not store the flag, so the prompt can come back on the next
            // tag if the setting is still off; only the cancel button stores it.
            val okButtonClick = OnDialogButtonClickListener<MessageDialog> { _, _ ->
                utils.openFloatingNotification()
                false
            }
            val cancelButtonClick = OnDialogButtonClickListener<MessageDialog> { _, _ ->
                DataStoreUtil.putData("ASK_FLOAT_NOTIFICATION", true)
                false
            }
            showMessageDialog(
                getString(StringRes2.tip),
                getString(StringResourceIds.open_floating_notification),
                getString(StringRes2.open),
                getString(StringResourceIds.no_more_ask),
                okButtonClick,
                cancelButtonClick
            )
        }
    }

    private fun sendNofification(mac: String) {

        // The mac extra carries the tag address to HomeActivity when the user taps the
        // notification.
        val intent = Intent(requireContext(), HomeActivity::class.java)
        intent.putExtra("mac", mac)
        val requestCode = generateUniqueRequestCode()
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
        // there; older versions use FLAG_UPDATE_CURRENT instead.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                requireContext(),
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                requireContext(),
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }


        // Incremented before the post, so the id passed is always one past the previous one.
        notificationId++
        notificationUtils!!.notifyHeadUp(
            notificationId,
            pendingIntent,
            ImageRes.logo,
            ImageRes.logo_round,
            ticker,
            subText,
            getString(StringRes2.notification_title),
            getString(StringRes2.notification_content),
            sound, vibrate, light
        )
    }


    //请求Preview页面接口
    private fun getDynamicFieldByTemplate(mac: String) {
        // This loading dialog stays up through the later steps and is dismissed by whichever step
        // ends the chain.
        showLoadingDialog()
        lifecycleScope.launch {
            val responseMsgBean = tagViewModel.getDynamicFieldByTemplate()
            // Only msgCode 200 continues the chain; any other code shows the data-error toast and
            // closes the dialog.
            if (responseMsgBean.msgCode == 200) {
                findLabelByMac(mac)
            } else {
                findLabelError(getString(StringRes2.error_data))
            }
        }
    }

    /**
     * 查询标签
     */
    private fun findLabelByMac(mac: String) {
        // The lambda handles a found label, while the collect block runs for each value the
        // returned flow emits and treats it as a failure.
        lifecycleScope.launch(Dispatchers.Main) {
            tagViewModel.findLabelByMac(mac, {
                val storeIds = it.storeId
                // A label without a storeId ends the chain with the not-at-store toast.
                if (storeIds != null) {
                    getStoreInfo(mac, storeIds)
                } else {
                    findStoreIdError()
                }
            }).collect {
                eLog(this@HomeFragment, "findLabelByMac error")
                findStoreIdError()
            }
        }
    }

    private fun findLabelError(data: String) {
        ToastUtil.showToast(data)
        dismissLoadingDialog()
    }

    //查找StoreInfo接口
    internal fun getStoreInfo(mac: String, storeIds: String) {
        // Before overwriting, the current non-empty store id is saved to ConstantData.tempStoreId.
        // Example: if storeId is "A" and the tag belongs to "B", tempStoreId becomes "A" and
        // storeId becomes "B". When storeId is null or empty, tempStoreId is left unchanged.
        lifecycleScope.launch {
            val responseMsgBean = userViewModel.getStoreInfo(storeIds)
            if (responseMsgBean.msgCode == 200) {
                if (!BaseApplication.storeId.isNullOrEmpty()) {
                    ConstantData.tempStoreId = BaseApplication.storeId
                }
                BaseApplication.storeId = storeIds
                preview(mac, storeIds)
            } else {
                findLabelError(getString(StringRes2.error_data))
            }
        }
    }

    internal fun findStoreIdError() {
        ToastUtil.showToast(getString(StringRes2.not_at_store))
        dismissLoadingDialog()
    }

    //当前传入了mac 直接跳转到预览界面
    private fun preview(mac: String, storeIds: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            // In both paths the result goes into a new DoorTagInfoItem in ConstantData.dataTagItem
            // and the device search runs. Only the success lambda attaches preview data; the
            // collect path stores an empty item.
            tagViewModel.preview(mac, storeIds, {
                dismissLoadingDialog()
                eLog(this@HomeFragment, it.toString())
                val dataTagItem = DoorTagInfoItem()
                dataTagItem.templateDataPreview = it
                ConstantData.dataTagItem = dataTagItem
                findDevice(mac)

            }).collect {
                val dataTagItem = DoorTagInfoItem()
                ConstantData.dataTagItem = dataTagItem
                findDevice(mac)
            }
        }
    }

    internal fun findDevice(mac: String) {
        // Replaces any earlier dialog text with the scanning message, which the listener callbacks
        // below update or dismiss.
        showLoadingDialog(getString(StringRes2.scaning))
        GlobalScanDeviceUtil.findOneTarget(mac, object :
            GlobalScanDeviceUtil.oneTagResultListener {
            override fun showToast(msg: String) {
                dismissLoadingDialog()
                ToastUtil.showToast(msg)
            }

            override fun showDialog(msg: String, backPressedListener: OnBackPressedListener<WaitDialog>?) {
                showLoadingDialog(msg, backPressedListener)
            }

            override fun dismissDialog() {
                dismissLoadingDialog()
            }

            override fun onCancelScan() {
                dismissLoadingDialog()
            }

            override fun onScanTimeOut() {
                dismissLoadingDialog()
                ToastUtil.showToast(getString(StringRes2.connect_fail2))
            }

            // The bundle from the scan utility is passed unchanged as the arguments of the tag
            // binding route.
            override fun onSuccess(bundle: Bundle) {
                dismissLoadingDialog()
                navigate("/GoMeeting_tag/TagBindNew", bundle)
            }
        })

    }

    private fun getScreenInfo() {
        lifecycleScope.launch(Dispatchers.Main) {
            val screenList= tagViewModel.getScreenInfo()
            // Sized to the list up front. Each entry gets its inch copied from screenSize and is
            // keyed by screeninfo, so a duplicate key keeps the later entry.
            val arrayMap = ArrayMap<String, ScreenData>(screenList.size)
            for (screen in screenList) {
                screen.inch = screen.screenSize.inch

                arrayMap[screen.screeninfo] = screen
            }
            // The shared map is replaced only after the loop finishes, so readers never see a
            // half-filled map.
            ConstantData.screenInfoMap = arrayMap
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While this fragment is hidden its back callback is disabled, so back presses reach other
        // handlers instead of the exit flow.
        onBackPressedCallback.isEnabled = !hidden
    }

    /**
     * Created enabled, so it takes back presses as soon as initListener registers it.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back from the home page leaves the hosting activity, after asking, instead of
            // popping fragments.
            finishOnSecondBack()
        }
    }
}
