/*
 * Shows the user's stores as a searchable, sortable list with pull-to-refresh, and lets the user
 * open a store, add one, edit one, or switch it between open and paused. Every reload goes through
 * onRefresh, which shows the spinner and calls request. request fetches the whole list for the
 * trimmed search text, and handlerData keeps it in dataList while sort orders it into the adapter.
 * The add and edit dialogs share tv_added, tv_added2, rl_error and tv_msg_error with the text
 * watchers and with addStore and editStore, so a dialog binds those views before its watchers
 * fire. A server answer counts as success only with code 200.
 */
package com.melrelix.esl.component.store.gomeeting.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LanguageUtils
import com.chad.library.adapter.base.QuickAdapterHelper
import com.chad.library.adapter.base.loadState.LoadState
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.util.TextInfo
import com.melrelix.common.adapter.CustomLoadMoreAdapter
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.InputMethodUtil
import com.melrelix.common.util.KeyboardUtils
import com.melrelix.common.util.LinearItemDecoration2
import com.melrelix.common.util.MyUtils
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.ValidUtil
import com.melrelix.common.util.setRecyclerView
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.util.DataStoreUtil
import com.melrelix.esl.common.vm.UserViewModel
import com.melrelix.esl.component.store.gomeeting.R
import com.melrelix.esl.component.store.gomeeting.adapter.BelongAdapter
import com.melrelix.esl.component.store.gomeeting.databinding.FragmentBelongRetailBinding
import com.melrelix.esl.component.store.gomeeting.databinding.IncludeSearchLayoutGomeetingBinding
import com.melrelix.esl.network.response.BelongItemData
import com.melrelix.esl.template.TemplateUtil
import com.valnora.esl.tagble_v3.utils.LogUtil

import app.resource.StringResourceIds
import resources.DrawableRes2
import resources.StringRes2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Also acts as the swipe layout's refresh listener, so pulling the list down calls onRefresh.
 */
class BelongGoMeetingFragment : MyBaseTagFragment(R.layout.fragment_belong_retail), SwipeRefreshLayout.OnRefreshListener {

    private val binding: FragmentBelongRetailBinding by FragmentBindingDelegate(FragmentBelongRetailBinding::class.java)
    private val adapter = BelongAdapter()
    /**
     * Built in initAdapter; it wraps adapter with the trailing load-more footer and holds that
     * footer's load state.
     */
    private lateinit var helper: QuickAdapterHelper
    /**
     * Set in initView before any request is made; every network call in this fragment goes through
     * it.
     */
    private lateinit var viewModel: UserViewModel
    private var sort = 0 //0倒序 1升序

    /**
     * Last list returned by the server, kept unsorted so a change of sort order can reorder it
     * again without a new request.
     */
    private var dataList: List<BelongItemData> = arrayListOf()
    private lateinit var searchInputCleanBtn: ImageView
    /**
     * Main-thread handler that runs the search debounce; delayRun is posted to it and removed from
     * it.
     */
    private val handler = android.os.Handler(Looper.getMainLooper())

    /**
     * These four are pointed at the views of whichever add or edit dialog was bound last, and are
     * read by the watchers, the check jobs and addStore/editStore; they stay null until a dialog
     * is first shown.
     */
    private var tv_added: TextView? = null
    private var tv_added2: TextView? = null
    var rl_error: RelativeLayout? = null
    var tv_msg_error: TextView?=null

    /**
     * Each job field holds the latest launch of its kind so the next launch, or onDestroyView, can
     * cancel it.
     */
    private var searchJob: Job? = null
    private var nameCheckJob: Job? = null
    private var refreshJob: Job? = null
    private var storeNameCheckJob: Job? = null

    /**
     * Name of the store the edit dialog was opened for, so the edit name watcher can skip the
     * server check while the name is unchanged.
     */
    private var editOriName: String? = ""

    private lateinit var searchLayoutBinding: IncludeSearchLayoutGomeetingBinding

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        // Typing "abc" quickly causes a single reload about one second after the last letter,
        // since every keystroke drops the pending refresh; clearing the box likewise reloads the
        // full list.
        override fun afterTextChanged(s: Editable?) {
            searchInputCleanBtn.visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
            if (delayRun != null) {
                //每次editText有输入的时候，先移除上一个消息
                handler.removeCallbacks(delayRun)
            }
            //延迟1s执行
            handler.postDelayed(delayRun, 1000)
        }
    }

    /**
     * Posted through handler, so onRefresh runs on the UI thread.
     */
    private val delayRun = Runnable { onRefresh() }//延迟1s后执行的代码

    /**
     * Load-more reuses request, which refetches the whole list for the current search text rather
     * than a next page; retry after a failure does the same.
     */
    private fun initAdapter() {
        val loadMoreAdapter = CustomLoadMoreAdapter()
        loadMoreAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                request()
            }

            override fun onFailRetry() {
                request()
            }

            // The footer cannot start a load while the pull-to-refresh spinner is showing, so it
            // does not begin a fetch in the middle of a refresh.
            override fun isAllowLoading(): Boolean {
                return !binding.srlBelong.isRefreshing
            }

        })
        loadMoreAdapter.addLoadStateListener { previousState, currentState ->
            println("----------- previousState: $previousState" + "   -   currentState: $currentState" + " ")
        }
        // Automatic loading is off, so the footer does not fetch by itself when scrolled into
        // view.
        loadMoreAdapter.isAutoLoadMore = false
        helper = QuickAdapterHelper.Builder(adapter).setTrailingLoadStateAdapter(loadMoreAdapter).build()
        // The list shows the helper's adapter, which places the footer after BelongAdapter's
        // items.
        binding.rvBelong.adapter = helper.adapter
    }

    /**
     * Called after each successful fetch; an empty result, including a search with no match, hides
     * the list and shows the empty view.
     */
    private fun showEmptyList() {
        if (adapter.items.size == 0) {
            binding.flEmpty.visibility = View.VISIBLE
            binding.rvBelong.visibility = View.GONE
        } else {
            binding.flEmpty.visibility = View.GONE
            binding.rvBelong.visibility = View.VISIBLE
        }
    }

    /**
     * Tapping a row's root opens the store, its close control asks to toggle the open state, and
     * its edit control opens the edit dialog.
     */
    private fun initListener() {
        // 跳转Door列表
        adapter.listenerRoot = object : OnItemClickListener<BelongItemData> {
            override fun onItemClick(view: View, position: Int, data: BelongItemData) {
                click(data)
            }
        }
        adapter.listenerClose = object : OnItemClickListener<BelongItemData> {
            override fun onItemClick(view: View, position: Int, data: BelongItemData) {
                openOrClose(data)
            }
        }
        adapter.listenerEdit = object : OnItemClickListener<BelongItemData> {
            override fun onItemClick(view: View, position: Int, data: BelongItemData) {
                edit(data)
            }
        }
    }

    /**
     * Only stores with active 1 can be entered. The store info request must return 200 before the
     * global item, store id and store name are set and the door screen opens, so a failed request
     * leaves the previously chosen store in place.
     */
    private fun click(item: BelongItemData) {
        if (item.active == 1) { // 营业
            lifecycleScope.launch {
                showLoadingDialog()
                val responseResult: ResponseMsgBean = viewModel.getStoreInfo(item.id)
                dismissLoadingDialog()
                if (responseResult.msgCode == 200) {
                    ConstantData.belongItemData = item
                    // 保存storeId
                    BaseApplication.storeId = item.id
                    ConstantData.storeName = item.name ?: ""
                    val activity = requireActivity()
                    // The keyboard is hidden before navigating so it does not stay open over the
                    // next screen.
                    InputMethodUtil.hiddenSoftInput(activity)
                    navigate("/GoMeeting_store/door")
                } else {
                    ToastUtil.showToast(responseResult.msg)
                }
            }
        } else { // 歇业
            ToastUtil.showToast(getString(StringRes2.toast_store_close))
        }
    }

    /**
     * Builds an action sheet for one store: the bold red OK button toggles the open state,
     * labelled for reopening when active is 0, and the other button opens the edit dialog.
     */
    private fun select(item: BelongItemData) {
        var bntBottom = getString(StringRes2.close)
        if (item.active == 0) { // 暂停
            bntBottom = getString(StringRes2.close_open)
        }
        MessageDialog("", "", bntBottom, getString(StringResourceIds.cancel), getString(StringRes2.edit))
            .setButtonOrientation(LinearLayout.VERTICAL)
            .setOkTextInfo(
                TextInfo().setFontColor(Color.parseColor("#EB5545")).setBold(true)
            )
            .setOkButton { _, _ ->
                openOrClose(item)
                false
            }.setOtherButton { _, _ ->
                edit(item)
                false
            }
            .show()
    }

    /**
     * Asks for confirmation first, and only a confirm lets openOrCloseStore send the change; the
     * opening texts are used when active is 0, the closing texts otherwise.
     */
    private fun openOrClose(item: BelongItemData) {
        var title = getString(StringRes2.close_title)
        var msg = getString(StringRes2.close_msg)
        if (item.active == 0) { // 暂停
            title = getString(StringRes2.open_title)
            msg = getString(StringRes2.open_msg)
        }
        showCustomDialog(msg, titleText = title) {
            openOrCloseStore(item)
        }
    }

    /**
     * Opens the non-cancelable add dialog and points the shared fields at its views; the store is
     * sent only when the confirm button passes addStore's checks.
     */
    private fun add() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_add_door_view) {
            override fun onBind(dialog: CustomDialog, v: View) {

                val et_number = dialog.customView.findViewById<EditText>(R.id.et_number)
                tv_added = dialog.customView.findViewById(R.id.tv_added) as TextView
                tv_added2 = dialog.customView.findViewById(R.id.tv_added2) as TextView

                tv_msg_error = dialog.customView.findViewById(R.id.tv_msg_error) as TextView
                rl_error = dialog.customView.findViewById(R.id.rl_error) as RelativeLayout
                // Alpha 48 out of 255 makes the error banner's background faint; the cast requires
                // the layout to give rl_error a GradientDrawable background.
                val drawable = rl_error!!.background as GradientDrawable
                drawable.alpha = 48
                rl_error!!.background = drawable
                MyUtils.setRelativeLayoutBackgroundAlpha(rl_error, 0.2f)

                val et_name = dialog.customView.findViewById<EditText>(R.id.et_name)
                val et_address = dialog.customView.findViewById<EditText>(R.id.et_address)
                val onFocusChangeListener = getFocusListener(et_number, et_name, et_address)
                et_number.onFocusChangeListener = onFocusChangeListener
                et_name.onFocusChangeListener = onFocusChangeListener
                et_address.onFocusChangeListener = onFocusChangeListener

                // The number field gets focus and the keyboard first, with the cursor placed after
                // any existing text.
                et_number.requestFocus()
                et_number.isFocusableInTouchMode = true
                KeyboardUtils.imeShow(context, et_number, true)
                et_number.setSelection(et_number.text.length)

                // Number and name are checked against the server as they are typed; editing the
                // address only clears the error banner.
                et_number.addTextChangedListener(storeNumberCheckWatcher)
                et_name.addTextChangedListener(addStoreNameWatcher)
                et_address.addTextChangedListener(addressWatcher)
                val tvSet = dialog.customView?.findViewById<TextView>(R.id.tv_set)
                val tvSet2 = dialog.customView?.findViewById<TextView>(R.id.tv_set2)
                // tv_set works as cancel and closes the dialog without saving.
                tvSet!!.setOnClickListener {
                    dialog.dismiss()
                }
                // The error banner is hidden before each submit, so only the newest server error
                // is shown.
                tvSet2!!.setOnClickListener {
                    rl_error?.visibility = View.GONE
                    addStore(dialog)
                }
            }
        }).setCancelable(false).setMaskColor(resources.getColor(com.melrelix.esl.common.tag.R.color.black30))
    }

    /**
     * Each non-empty number is checked with the server once an add dialog has set tv_added; an
     * empty field hides the duplicate hint and the error banner.
     */
    private val storeNumberCheckWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (!TextUtils.isEmpty(s.toString())) {
                if (tv_added != null) {
                    storeCheck(s.toString())
                } else {
                    tv_added?.visibility = View.GONE
                    rl_error?.visibility=View.GONE
                }
            } else {
                tv_added?.visibility = View.GONE
                rl_error?.visibility=View.GONE
            }
        }
    }
    /**
     * Same pattern for the name field of the add dialog, with a taken name marked through
     * tv_added2.
     */
    private val addStoreNameWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (!TextUtils.isEmpty(s.toString())) {
                if (tv_added2 != null) {
                    storeCheckName(s.toString())
                } else {
                    tv_added2?.visibility = View.GONE
                    rl_error?.visibility=View.GONE
                }
            } else {
                tv_added2?.visibility = View.GONE
                rl_error?.visibility=View.GONE
            }
        }
    }
    /**
     * Used by the edit dialog, where the store's own name is not a clash: when the trimmed text
     * equals editOriName, e.g. "Shop A " against "Shop A", the hint is hidden without asking the
     * server, and any other name is checked in trimmed form.
     */
    private val editStoreNameWatcher:TextWatcher = object :TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(p0: Editable?) {
            if (!TextUtils.isEmpty(p0.toString())) {
                if (tv_added2 != null) {
                    if (p0.toString().trim().equals(editOriName?.trim())){
                        tv_added2?.visibility = View.GONE
                        rl_error?.visibility=View.GONE
                    }else {
                        storeCheckName(p0.toString().trim())
                    }
                } else {
                    tv_added2?.visibility = View.GONE
                    rl_error?.visibility=View.GONE
                }
            } else {
                tv_added2?.visibility = View.GONE
                rl_error?.visibility=View.GONE
            }
        }

    }
    /**
     * Any address edit clears an earlier server error shown in the banner.
     */
    private val addressWatcher = object :TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            rl_error?.visibility=View.GONE
        }

    }

    /**
     * The previous check is cancelled so only the answer for the latest text can change the hint.
     * Code 200 means the name is free and hides tv_added2, any other code shows it, and addStore
     * and editStore refuse to submit while it is visible.
     */
    private fun storeCheckName(name: String) {
        nameCheckJob?.cancel()
        nameCheckJob = lifecycleScope.launch(Dispatchers.Main) {
            val responseResult: ResponseMsgBean = viewModel.storeCheckName(name)
            if (responseResult.msgCode == 200) {
                tv_added2?.visibility = View.GONE
                //不存在
            } else {
                tv_added2?.visibility = View.VISIBLE
                tv_added?.text = resources.getString(StringRes2.added)
                //存在
            }
        }
    }

     /**
      * Code 200 means the number is free. The hint text is set again before showing because
      * addStore reuses tv_added for the letters-or-digits message.
      */
     private fun storeCheck(number:String){
         storeNameCheckJob=lifecycleScope.launch(Dispatchers.Main) {
             val responseResult: ResponseMsgBean = viewModel.storeCheck(number)
             if (responseResult.msgCode == 200) {
                 tv_added?.visibility = View.GONE
                 //不存在
             } else {
                 tv_added?.text = resources.getString(StringRes2.added)
                 tv_added?.visibility = View.VISIBLE

                 //存在
             }
         }
     }

    /**
     * Opens the same layout as add, filled in from item. The number cannot be changed, so only
     * name and address are editable and only the name is checked against the server.
     */
    private fun edit(item: BelongItemData) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_add_door_view) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val et_number = dialog.customView.findViewById<EditText>(R.id.et_number)
                val et_name = dialog.customView.findViewById<EditText>(R.id.et_name)
                tv_added2 = dialog.customView.findViewById(R.id.tv_added2) as TextView
                val et_address = dialog.customView.findViewById<EditText>(R.id.et_address)

                tv_msg_error = dialog.customView.findViewById(R.id.tv_msg_error) as TextView
                rl_error = dialog.customView.findViewById(R.id.rl_error) as RelativeLayout
                val drawable = rl_error!!.background as GradientDrawable
                drawable.alpha = 48
                rl_error!!.background = drawable

                val onFocusChangeListener = getFocusListener(et_number, et_name, et_address)
                et_number.onFocusChangeListener = onFocusChangeListener
                et_name.onFocusChangeListener = onFocusChangeListener
                et_address.onFocusChangeListener = onFocusChangeListener

                editOriName=item.name

                et_number.setText(item.number)
                et_name.setText(item.name)
                et_address.setText(item.address)
                // The number is shown disabled and gray; editStore sends item.number rather than
                // reading this field.
                et_number.isEnabled=false
                et_number.setTextColor(getColor(com.melrelix.esl.common.tag.R.color.gray))
                et_number.background = resources.getDrawable(DrawableRes2.bg_btn2_gray_99)

                // Focus and keyboard go to the name field, with the cursor at the end of the
                // current name.
                et_name.requestFocus()
                et_name.isFocusableInTouchMode = true
                KeyboardUtils.imeShow(context, et_name, true)
                et_name.setSelection(et_name.text.length)

                // The watchers are attached after the fields are filled in, so filling them in
                // triggers no name check.
                et_name.addTextChangedListener(editStoreNameWatcher)
                et_address.addTextChangedListener(addressWatcher)

                val tvSet = dialog.customView?.findViewById<TextView>(R.id.tv_set)
                val tvSet2 = dialog.customView?.findViewById<TextView>(R.id.tv_set2)
                val tv_title = dialog.customView?.findViewById<TextView>(R.id.tv_title)
                tv_title!!.text=getString(StringRes2.edit)
                tvSet!!.setOnClickListener {
                    dialog.dismiss()
                }
                tvSet2!!.setOnClickListener {
                    rl_error?.visibility = View.GONE
                    editStore(dialog, item)
                }
            }
        }).setCancelable(false).setMaskColor(resources.getColor(com.melrelix.esl.common.tag.R.color.black30))
    }

    /**
     * The new state is the opposite of the current one: active 0 sends 1 and any other value sends
     * 0. On code 200 the list is reloaded, and the server message is shown as a toast in every
     * case.
     */
    private fun openOrCloseStore(item: BelongItemData) {
        var active = 0
        if (item.active == 0) { // 激活时改为暂停，暂停时改为激活
            active = 1
        }
        lifecycleScope.launch(Dispatchers.Main) {
            showLoadingDialog()
            val responseMsgBean: ResponseMsgBean = viewModel.openOrCloseStore(item.id, active)
            dismissLoadingDialog()
            if (responseMsgBean.msgCode == 200) {
                onRefresh()
            }
            ToastUtil.showToast(responseMsgBean.msg)
        }

    }

    /**
     * One listener serves all three fields, matched by view id: the field gaining focus gets the
     * highlighted background and the field losing focus goes back to gray.
     */
    private fun getFocusListener(et_number: EditText, et_name: EditText, et_address: EditText): View.OnFocusChangeListener {
        return object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, b: Boolean) {
                if (b) {
                    if (view.id == et_number.id) {
                        et_number.background = resources.getDrawable(DrawableRes2.bg_btn_99)
                    } else if (view.id == et_name.id) {
                        et_name.background = resources.getDrawable(DrawableRes2.bg_btn_99)
                    } else if (view.id == et_address.id) {
                        et_address.background = resources.getDrawable(DrawableRes2.bg_btn_99)
                    }
                } else {
                    if (view.id == et_number.id) {
                        et_number.background = resources.getDrawable(DrawableRes2.bg_btn_gray_99)
                    } else if (view.id == et_name.id) {
                        et_name.background = resources.getDrawable(DrawableRes2.bg_btn_gray_99)
                    } else if (view.id == et_address.id) {
                        et_address.background = resources.getDrawable(DrawableRes2.bg_btn_gray_99)
                    }
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure: a visible duplicate hint for number or
     * name, an empty number, a number with anything but letters or digits, an empty name, an empty
     * address. Fields are trimmed first, so "  A1 " is sent as "A1" and a name made only of spaces
     * counts as empty.
     */
    private fun addStore(dialog: CustomDialog) {
        // A visible hint means the last server check reported the value as taken.
        if (tv_added != null && tv_added?.visibility == View.VISIBLE) {
            ToastUtil.showToast(getString(StringRes2.added))
            return
        }
        if (tv_added2 != null && tv_added2?.visibility == View.VISIBLE) {
            ToastUtil.showToast(getString(StringRes2.added))
            return
        }
        val et_number = dialog.customView.findViewById<EditText>(R.id.et_number)
        val et_name = dialog.customView.findViewById<EditText>(R.id.et_name)
        val et_address = dialog.customView.findViewById<EditText>(R.id.et_address)
        val et_number_text = et_number.text.toString().trim()
        val et_name_text = et_name.text.toString().trim()
        val et_address_text = et_address.text.toString().trim()
        if (TextUtils.isEmpty(et_number_text)) {
            ToastUtil.showToast(getString(StringRes2.add_store_number_none))
            return
        }
        // Format errors reuse tv_added, so this hint also blocks the next submit until the number
        // is edited and checked again.
        if (!ValidUtil.isLetterOrDigitOnly(et_number_text)) {
            tv_added?.text=resources.getString(StringRes2.input_digits_or_letters_hint)
            tv_added?.visibility= View.VISIBLE
            return
        }
        if (TextUtils.isEmpty(et_name_text)) {
            ToastUtil.showToast(getString(StringRes2.add_store_name_none))
            return
        }
        if (TextUtils.isEmpty(et_address_text)) {
            ToastUtil.showToast(getString(StringRes2.add_store_address_none))
            return
        }
        // The trimmed name is written back to the field before sending. On 200 the list reloads
        // and the dialog closes; otherwise the server message stays in the banner and the dialog
        // remains open for another try.
        lifecycleScope.launch(Dispatchers.Main) {
            et_name.setText(et_name_text.trim())
            showLoadingDialog()
            val responseMsgBean: ResponseMsgBean = viewModel.addStore(et_number_text, et_name_text.trim(), et_address_text)
            dismissLoadingDialog()
            if (responseMsgBean.msgCode == 200) {
                onRefresh()
                dialog.dismiss()
            } else {
                tv_msg_error?.text=responseMsgBean.msg
                rl_error?.visibility=View.VISIBLE
            }
        }
    }

    /**
     * Only a visible name clash blocks saving. Every other value is taken from item, with null
     * image paths sent as empty strings, so the update keeps the store's number, images, serverIp
     * and open state.
     */
    private fun editStore(dialog: CustomDialog, item: BelongItemData) {
        if (tv_added2 != null && tv_added2?.visibility == View.VISIBLE) {
            ToastUtil.showToast(getString(StringRes2.added))
            return
        }
        val et_name = dialog.customView.findViewById<EditText>(R.id.et_name)
        val et_address = dialog.customView.findViewById<EditText>(R.id.et_address)
        val et_name_text = et_name.text.toString().trim()
        val et_address_text = et_address.text.toString().trim()
        if (TextUtils.isEmpty(et_name_text)) {
            ToastUtil.showToast(getString(StringRes2.add_store_name_none))
            return
        }
        if (TextUtils.isEmpty(et_address_text)) {
            ToastUtil.showToast(getString(StringRes2.add_store_address_none))
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            showLoadingDialog()
            val responseMsgBean: ResponseMsgBean = viewModel.editStore(item.id, item.number,et_name_text, et_address_text,item.image?:"",item.imageFullPath?:"",item.serverIp,item.active)
            dismissLoadingDialog()
            if (responseMsgBean.msgCode == 200) {
                onRefresh()
                dialog.dismiss()
            } else {
                tv_msg_error?.text=responseMsgBean.msg
                rl_error?.visibility=View.VISIBLE
            }
        }
    }

    /**
     * Pending check and refresh jobs, and the search box's delayed refresh, are stopped so they no
     * longer update views of the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(delayRun)
        nameCheckJob?.cancel()
        refreshJob?.cancel()
        storeNameCheckJob?.cancel()
    }

    //初始化控件
    override fun initView(view: View) {
        // The search binding and viewModel are set before the listeners that use them, and
        // onRefresh runs last, once the adapter helper exists.
        searchLayoutBinding = binding.includeSearchLayout
        searchLayoutBinding.etSearchInput.hint=resources.getString(StringRes2.search)
        viewModel = initViewModel(UserViewModel::class.java)
        val title: TextView = view.findViewById(R.id.tv_title)
        val titleRight: ImageView = view.findViewById(R.id.iv_title_right)
        title.text = getString(StringRes2.title_index)
        titleRight.background = resources.getDrawable(R.mipmap.add2)
        titleRight.visibility = View.VISIBLE
        titleRight.setOnClickListener(ClickProxy {
            add()
        })
        binding.srlBelong.setOnRefreshListener(this)
        searchInputCleanBtn = binding.includeSearchLayout.searchInputCleanBtn
        searchInputCleanBtn.setOnClickListener(ClickProxy {
            binding.includeSearchLayout.etSearchInput.setText("")
        })
        // The sort order is stored per user id, with "0" when no user info is loaded, and is
        // restored before the icon is drawn.
        val userId = ConstantData.userInfo?.id ?: "0"
        sort = DataStoreUtil.getUserSortOrder(userId)
        changeSortIcon(sort)
        // Toggling reorders dataList locally and saves the choice; no request is made.
        searchLayoutBinding.rlSort.setOnClickListener {
            if (sort == 0) {
                sort = 1
            } else {
                sort = 0
            }
            changeSortIcon(sort)
            DataStoreUtil.setUserSortOrder(ConstantData.userInfo?.id ?: "0", sort)
            sort(sort)
        }
        initListener()
        setRecyclerView(binding.rvBelong, adapter, itemDecoration = LinearItemDecoration2(1f, com.melrelix.common.R.color.line, DensityUtil.dip2px(BaseApplication.instance, 6f).toFloat(), DensityUtil.dip2px(BaseApplication.instance, 6f).toFloat()))
        // initAdapter assigns the list's adapter after setRecyclerView, so the helper's adapter
        // with the footer is the one in use.
        initAdapter()

        binding.includeSearchLayout.etSearchInput.addTextChangedListener(watcher)

        LogUtil.e("BelongFragment", "manufacture= " + Build.MANUFACTURER)

        // Any language whose code contains "zh" is stored as "zh"; every other language falls back
        // to "en".
        val language = LanguageUtils.getAppContextLanguage().language
        ConstantData.language = if (language.contains("zh")) {
            "zh"
        } else
            "en"

        // Template icon setup runs on the IO dispatcher and does not hold back the first load of
        // the list.
        lifecycleScope.launch(Dispatchers.IO) {
            TemplateUtil.setTemplateIcon(requireContext())
        }
        onRefresh()
    }

    /**
     * Order 0 shows sort_1, any other value shows sort_2.
     */
    private fun changeSortIcon(sort: Int) {
        if (sort == 0) {
            searchLayoutBinding.imgSort.background = resources.getDrawable(R.mipmap.sort_1)
        } else {
            searchLayoutBinding.imgSort.background = resources.getDrawable(R.mipmap.sort_2)
        }
    }

    /**
     * Registered with viewLifecycleOwner, so the callback is removed when this fragment's view is
     * destroyed.
     */
    override fun addBackPressedCallback() {
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back on this screen leaves the whole activity, after asking, instead of
                    // returning to an earlier fragment.
                    finishOnSecondBack()
                }
            })
    }

    /**
     * Open stores come first: items are ordered by active descending, then by createTime, newest
     * first for order 0 and oldest first otherwise. E.g. active 1 at times 5 and 9 plus active 0
     * at time 7 give 9, 5, 7 for order 0 and 5, 9, 7 for order 1. The sorted result is a new list,
     * and dataList keeps its original order.
     */
    private fun sort(sort: Int) {
        var comparator = compareByDescending<BelongItemData> { it.active }
        comparator = if (sort == 0) comparator.thenByDescending { it.createTime }
        else comparator.thenBy { it.createTime }
        adapter.submitList(dataList.sortedWith(comparator))
    }

    private fun handlerData(data: List<BelongItemData>) {
        // 内部comparator：按照时间倒序、升序
        dataList = data
        sort(sort)
    }

    /**
     * The previous fetch is cancelled so an older response cannot overwrite a newer search; the
     * spinner is turned off as soon as the fetch starts, not when it ends.
     */
    private fun request() {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            // 更新数据时，释放下拉刷新的progress
            binding.srlBelong.isRefreshing = false
            val responseResult = viewModel.listPageAll(searchLayoutBinding.etSearchInput.text.toString().trim())
            if (responseResult.code == 200) {
                // A 200 answer without data changes nothing on screen. On success the footer goes
                // back to not-loading, with the end of the list not marked as reached.
                responseResult.data?.let { responseData ->
                    helper.trailingLoadState = LoadState.NotLoading(false)
                    handlerData(responseData)
                    showEmptyList()
                }
            } else {
                // On failure the footer shows the error state, and its retry calls request again.
                helper.trailingLoadState = LoadState.Error(Throwable(responseResult.msg))
                ToastUtil.showToast(responseResult.msg)
            }
        }
    }

    /**
     * Resets the footer and shows the spinner, then hands off to request; request launches its own
     * job, so cancelling refreshJob does not stop a fetch that has already started.
     */
    override fun onRefresh() {
        refreshJob?.cancel()
        refreshJob = lifecycleScope.launch(Dispatchers.Main) {
            helper.trailingLoadState = LoadState.None
            binding.srlBelong.isRefreshing = true
            request()
        }
    }
}
