/*
 * Hosts three child pages (a tag list, the data list and the task list) in one container and
 * switches between them from a bottom bar, keeping the page and the bar selection in step.
 * initView registers with EventBus, builds the pages through ServiceFactory with the tag list
 * version picked by FeatureFlags, shows page 0, and then installs the click and result listeners.
 * Pages are switched by hide and show in childFragmentManager, so each page is added once and then
 * kept. Fragment results trigger refreshes on the held page references, and
 * ControlBottomVisiableEvent shows or hides the bottom bar.
 */
package com.melrelix.esl.component.store.gomeeting.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResultListener
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.entity.ControlBottomVisiableEvent
import com.melrelix.esl.common.interface11.DataHandler
import com.melrelix.esl.common.interface11.TagHandler
import com.melrelix.esl.common.util.ServiceFactory
import com.melrelix.esl.common.vm.UserViewModel
import com.melrelix.esl.component.store.gomeeting.R
import com.melrelix.esl.component.store.gomeeting.databinding.FragmentDoorBinding
import config.FeatureFlags
import resources.ColorRes2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DoorFragment: MyBaseTagFragment(R.layout.fragment_door), View.OnClickListener {

    private val binding: FragmentDoorBinding by FragmentBindingDelegate(FragmentDoorBinding::class.java)
    private var userViewModel: UserViewModel? = null



    /**
     * Fixed order: 0 tag list, 1 data list, 2 task list; showFragment, setSelectPageInUI and
     * onClick all rely on these indices.
     */
    private lateinit var mFragments: Array<MyBaseTagFragment>
    /**
     * Index of the page now shown in the container, or -1 while none is.
     */
    private var fragmentIndex = -1

    // 任务列表
    private lateinit var taskFragment: MyBaseTagFragment

    // 标签列表 开关老新版本列表
    private var tagListFragmentV1: MyBaseTagFragment? = null
    /**
     * Only one of the two gets set, as FeatureFlags.useTagListV2() decides; the other stays null,
     * so the safe-cast refresh calls skip it.
     */
    private var tagListFragmentV2: MyBaseTagFragment? = null

    // 数据列表
    private lateinit var dataListFragment: MyBaseTagFragment

    private fun initFragment() {
        val tagProvider = ServiceFactory.doorTagService
        val dataProvider = ServiceFactory.doorDataService
        // Both provider results are forced non-null, so a null page throws here.
        taskFragment = tagProvider.getGoMeetingTaskListFragment()!!
        // 添加数据后回到数据页面需要刷新，所以持有引用可调用刷新方法
        dataListFragment = dataProvider.getGoMeetingDataListFragment()!!

        if (FeatureFlags.useTagListV2()) {
            eLog("新标签列表")
            tagListFragmentV2 = tagProvider.getGoMeetingTagListV2Fragment()
            mFragments =
                arrayOf(
                    tagListFragmentV2!!,
                    dataListFragment,
                    taskFragment
                )
        } else {
            eLog("旧标签列表")
            tagListFragmentV1 = tagProvider.getGoMeetingTagListFragment()
            mFragments =
                arrayOf(
                    tagListFragmentV1!!,
                    dataListFragment,
                    taskFragment
                )
        }
        // The pages above are new instances, so no page of them is shown yet.
        fragmentIndex = -1
        showFragment(0)
        setSelectPageInUI(0)
    }

    private fun initListener() {
        binding.llTag.setOnClickListener(ClickProxy(this))
        binding.llData.setOnClickListener(ClickProxy(this))
        binding.llTask.setOnClickListener(ClickProxy(this))

        // The fragment-ktx extension registers on this fragment's parent fragment manager, so
        // results must be set there under the same key; a page that is not a DataHandler or
        // TagHandler is skipped by the safe cast.
        setFragmentResultListener("key_ADD_data") { requestKey: String, bundle: Bundle ->
            eLog("添加数据，数据列表刷新")
            (dataListFragment as? DataHandler)?.addDataSuccess()
        }

        // All three refresh keys act the same: the data list and whichever tag list exists reload,
        // and the task page is not refreshed.
        setFragmentResultListener("key_refresh_data") { requestKey: String, bundle: Bundle ->
            eLog("数据列表刷新")
            (dataListFragment as? DataHandler)?.doRefresh()
            (tagListFragmentV1 as? TagHandler)?.doRefresh()
            (tagListFragmentV2 as? TagHandler)?.doRefresh()
        }

        setFragmentResultListener("key_refresh_tag") { requestKey: String, bundle: Bundle ->
            eLog("标签列表刷新")
            (dataListFragment as? DataHandler)?.doRefresh()
            (tagListFragmentV1 as? TagHandler)?.doRefresh()
            (tagListFragmentV2 as? TagHandler)?.doRefresh()
        }

        setFragmentResultListener("key_refresh_task") { requestKey: String, bundle: Bundle ->
            eLog("任务列表刷新")
            (dataListFragment as? DataHandler)?.doRefresh()
            (tagListFragmentV1 as? TagHandler)?.doRefresh()
            (tagListFragmentV2 as? TagHandler)?.doRefresh()
        }
    }

    /**
     * Resets all three tabs to the hint colour, then highlights the one at index; an index outside
     * 0..2 leaves every tab unselected.
     */
    private fun setSelectPageInUI(index: Int) {
        binding.ivDoorBottomTag.isSelected = false
        binding.ivDoorBottomData.isSelected = false
        binding.ivDoorBottomTask.isSelected = false

        binding.tvDoorBottomTag.setTextColor(getColor(com.melrelix.common.R.color.layout_view_search_hint_color))
        binding.tvDoorBottomData.setTextColor(getColor(com.melrelix.common.R.color.layout_view_search_hint_color))
        binding.tvDoorBottomTask.setTextColor(getColor(com.melrelix.common.R.color.layout_view_search_hint_color))

        when (index) {
            0 -> {
                binding.ivDoorBottomTag.isSelected = true
                binding.tvDoorBottomTag.setTextColor(getColor(ColorRes2.main_color))
            }
            1 -> {
                binding.ivDoorBottomData.isSelected = true
                binding.tvDoorBottomData.setTextColor(getColor(ColorRes2.main_color))
            }
            2 -> {
                binding.ivDoorBottomTask.isSelected = true
                binding.tvDoorBottomTask.setTextColor(getColor(ColorRes2.main_color))
            }
        }
    }

    private fun showFragment(index: Int) {
        // Selecting the page already shown returns before any transaction begins.
        if (fragmentIndex == index) {
            return
        }
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        // The current page is hidden, not removed, so its view and state survive the switch.
        if (fragmentIndex >= 0) {
            if (fragmentIndex < mFragments.size) {
                transaction.hide(mFragments[fragmentIndex])
            }
        }
        // The first visit adds the page and later visits only show it; for example, tag→task hides
        // 0 and adds 2, then task→tag hides 2 and shows the already added 0. The index must be
        // 0..2, or the array access throws.
        if (mFragments[index].isAdded) {
            transaction.show(mFragments[index])
        } else {
            transaction.add(R.id.fl_door_container, mFragments[index])
        }
        // commit() runs later, but fragmentIndex changes at once, so a repeated call with the same
        // index is still skipped.
        transaction.commit()
        fragmentIndex = index
    }

    /**
     * Runs on the main thread because it changes views; GONE also frees the bar's space in the
     * layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controlBottomVisiableEvent(event: ControlBottomVisiableEvent) {
        eLog("ControlBottomVisiableEvent")
        if (event.isVisiable) {
            binding.llBottom.visibility = View.VISIBLE
        } else {
            binding.llBottom.visibility = View.GONE
        }
    }

    override fun setToolbarId(): Int? {
        return null
    }

    override fun initView(view: View) {
        // This register is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        userViewModel = initViewModel(UserViewModel::class.java)

        // initFragment runs before initListener, so the lateinit page fields that the result
        // listeners read are already set.
        initFragment()
        initListener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Leaving for the tag or task page calls setEditGone on the data list; choosing the
            // data tab does not.
            R.id.ll_tag -> {
                showFragment(0)
                setSelectPageInUI(0)
                (dataListFragment as? DataHandler)?.setEditGone()
            }
            R.id.ll_data -> {
                showFragment(1)
                setSelectPageInUI(1)
            }
            R.id.ll_task -> {
                showFragment(2)
                setSelectPageInUI(2)
                (dataListFragment as? DataHandler)?.setEditGone()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
}
