/*
 * Lets the user pick door-label templates in one of two modes and then opens the data list with
 * the picks stored in ConstantData. Same mode uses a single list (fragment1); different mode shows
 * an A/B tab strip that switches between fragment2 and fragment3. Each list reports a pick through
 * an onClickListener, which fills the matching result and demoData fields and reveals the next
 * button. top records the current mode, and next() reads it to decide which picks to validate and
 * copy out. Child lists are swapped by hiding and showing them rather than being recreated, so
 * each list keeps its state while hidden.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Nullable
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.entity.ControlBottomVisiableEvent
import com.melrelix.esl.common.interface11.TaskHandler
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.databinding.TagFragmentDoorBatchBinding
import com.melrelix.esl.template.bean.TemplateDetailBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resources.ImageRes
import resources.StringRes2

class DoorBatchFragment : MyBaseTagFragment(R.layout.tag_fragment_door_batch),
    View.OnClickListener, TaskHandler {
    private lateinit var fragment1: GoMeetingTemplateListShowFragment2
    private lateinit var fragment2: GoMeetingTemplateListShowFragment2
    private lateinit var fragment3: GoMeetingTemplateListShowFragment2
    private lateinit var mFragments: Array<MyBaseTagFragment>
    private lateinit var includeShow: LinearLayout
    private lateinit var includeTag: LinearLayout
    private val binding: TagFragmentDoorBatchBinding by FragmentBindingDelegate(
        TagFragmentDoorBatchBinding::class.java
    )
    /**
     * Mode of the last mode-row click (0 same, 1 different); onClick uses it to ignore a repeat
     * tap on the mode already chosen.
     */
    private var selectPos: Int = 0
    /**
     * Mode the lists were last loaded for, so that reLoad runs only when the mode really changes.
     */
    private var selectTop: Int = 0
    /**
     * Mode that next() acts on.
     */
    private var top: Int = 0
    /**
     * Index into mFragments of the child now shown; -1 means none, so the first showFragment call
     * hides nothing.
     */
    private var fragmentIndex = -1
    private var result1: TemplateDetailBean? = null
    private var result2: TemplateDetailBean? = null
    private var result3: TemplateDetailBean? = null
    /**
     * An empty string means no template has been picked in that slot; next() checks this only for
     * slots 2 and 3.
     */
    private var demoData1: String = ""
    private var demoData2: String = ""
    private var demoData3: String = ""

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun doubleDifferent() {
        demoData1 = ""
        includeShow.findViewById<ImageView>(R.id.img_double_same)
            .background = resources.getDrawable(ImageRes.cb_n)
        includeShow.findViewById<ImageView>(R.id.img_double_different)
            .background = resources.getDrawable(ImageRes.cb_s)
        includeTag.visibility = View.VISIBLE
        binding.btnLabel.visibility = View.GONE
        top = 1
        // Reloads both tab lists only on a real mode change, e.g. 0 to 1, and not on a repeat call
        // while selectTop is already 1.
        if (1 != selectTop) {
            selectTop = 1
            fragment2.reLoad()
            fragment3.reLoad()
            binding.btnLabel.visibility = View.GONE
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun doubleSame() {
        demoData2 = ""
        demoData3 = ""
        includeShow.findViewById<ImageView>(R.id.img_double_same)
            .background = resources.getDrawable(ImageRes.cb_s)

        includeShow.findViewById<ImageView>(R.id.img_double_different)
            .background = resources.getDrawable(ImageRes.cb_n)

        includeTag.visibility = View.GONE
        binding.btnLabel.visibility = View.GONE
        tipsA()
        top = 0
        if (0 != selectTop) {
            selectTop = 0
            fragment1.reLoad()
            binding.btnLabel.visibility = View.GONE
        }
    }

    private fun initFragment() {
        // Each list gets its own callback writing to its own slot, so list 1 feeds
        // demoData1/result1, list 2 feeds slot 2 and list 3 feeds slot 3.
        fragment1 = GoMeetingTemplateListShowFragment2(object : onClickListener {
            override fun onclick(result: TemplateDetailBean) {
                demoData1 = result.demoData
                result1 = result

                binding.btnLabel.visibility = View.VISIBLE

            }
        })
        fragment2 = GoMeetingTemplateListShowFragment2(object : onClickListener {
            override fun onclick(result: TemplateDetailBean) {
                demoData2 = result.demoData
                result2 = result

                binding.btnLabel.visibility = View.VISIBLE
            }
        })
        fragment3 = GoMeetingTemplateListShowFragment2(object : onClickListener {
            override fun onclick(result: TemplateDetailBean) {
                demoData3 = result.demoData
                result3 = result
                binding.btnLabel.visibility = View.VISIBLE
            }
        })

        mFragments = arrayOf(fragment1, fragment2, fragment3)
        // Same mode is the starting state (top, selectTop and selectPos are all 0), so the
        // same-mode list is shown first.
        showFragment(0)
    }

    /**
     * Hands the chosen templates to the next screen through the static ConstantData fields rather
     * than through the bundle, which stays empty.
     */
    private fun next() {
        // In same mode, slot 1 is copied without an emptiness check, because the button only
        // becomes visible after a pick.
        if (top == 0) {
            ConstantData.result1 = result1
            ConstantData.demoData1 = demoData1
            var bundle = Bundle()
            navigate("/GoMeeting_data/MyDataList", bundle)
        } else {
            // Different mode needs a template on both the A and the B tab before the two can be
            // compared.
            if (TextUtils.isEmpty(demoData2) || TextUtils.isEmpty(demoData3)) {
                showCustomDialog(
                    content = getString(StringRes2.select_template_tip),
                    leftButtonVisible = false,
                    ) {
                }
            } else {
                // Both templates must share color, orientation and screen size
                val isPass =
                    result2!!.color.equals(result3!!.color) &&
                            result2!!.orientation == result3!!.orientation &&
                            result2!!.screenSize.width == result3!!.screenSize.width &&
                            result2!!.screenSize.height == result3!!.screenSize.height &&
                            result2!!.screenSize.inch == result3!!.screenSize.inch
                // A mismatch shows the same tip dialog as a missing pick, and nothing is written
                // to ConstantData.
                if (isPass) {
                    ConstantData.result2 = result2
                    ConstantData.result3 = result3
                    ConstantData.demoData2 = demoData2
                    ConstantData.demoData3 = demoData3
                    var bundle = Bundle()
                    navigate("/GoMeeting_data/MyDataList", bundle)
                } else {
                    showCustomDialog(
                        content = getString(StringRes2.select_template_tip),
                        leftButtonVisible = false,
                        ) { }
                }
            }
        }

    }

    /**
     * Swaps the visible child list within one transaction, for example going from 1 to 2 the first
     * time hides fragment2 and adds fragment3 to fl_door_container; later visits just show the
     * list again.
     */
    private fun showFragment(index: Int) {
        // Re-selecting the visible list is a no-op, so no empty transaction is committed.
        if (fragmentIndex == index) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        if (fragmentIndex >= 0) {
            // Guards the hide against an index outside mFragments.
            if (fragmentIndex < mFragments.size) {
                transaction.hide(mFragments[fragmentIndex])
            }
        }
        if (mFragments[index].isAdded) {
            transaction.show(mFragments[index])
        } else {
            transaction.add(R.id.fl_door_container, mFragments[index])
        }
        transaction.commit()
        fragmentIndex = index
    }

    /**
     * No refresh work is done here.
     */
    override fun doRefresh() {

    }

    /**
     * Looks up includeShow and includeTag before initFragment and any click can run, since
     * doubleSame, doubleDifferent and the tips methods all read these lateinit views.
     */
    override fun initView(view: View) {
        val txtTitle = view.findViewById<TextView>(R.id.tv_title)
        txtTitle.text = getString(StringRes2.template_selection)
        this.setToolbarReturnIcon()
        includeShow = view.findViewById<LinearLayout>(R.id.include_show) as LinearLayout
        includeShow.findViewById<RelativeLayout>(R.id.rl_double_same).setOnClickListener(ClickProxy(this))
        includeShow.findViewById<RelativeLayout>(R.id.rl_double_different).setOnClickListener(ClickProxy(this))

        includeTag = view.findViewById<LinearLayout>(R.id.include_tag)
        includeTag.findViewById<TextView>(R.id.tv_tips_A).setOnClickListener(ClickProxy(this))
        includeTag.findViewById<TextView>(R.id.tv_tips_B).setOnClickListener(ClickProxy(this))
        initFragment()
        binding.btnLabel.setOnClickListener(ClickProxy(this))
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_double_same -> {
                // On start selectPos is 0, so tapping the same-mode row first does nothing until
                // different mode has been chosen.
                if (selectPos != 0) {
                    selectPos = 0
                    doubleSame()
                    showFragment(0)
                }

            }
            R.id.rl_double_different -> {
                if (selectPos != 1) {
                    selectPos = 1
                    doubleDifferent()
                    showFragment(1)
                }

            }
            // Tab A maps to mFragments index 1 and tab B to index 2; index 0 belongs to same mode
            // only.
            R.id.tv_tips_A -> {
                tipsA()
                showFragment(1)

            }
            R.id.tv_tips_B -> {
                tipsB()
                showFragment(2)

            }
            R.id.btn_label -> {
                next()
            }
            else -> {

            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun tipsA() {
        includeTag.findViewById<TextView>(R.id.tv_tips_A).background =
            resources.getDrawable(R.drawable.tag_bg_task_main)
        includeTag.findViewById<TextView>(R.id.tv_tips_A)
            .setTextColor(resources.getColor(com.kongzue.dialogx.R.color.white))
        includeTag.findViewById<TextView>(R.id.tv_tips_B).background = null
        includeTag.findViewById<TextView>(R.id.tv_tips_B)
            .setTextColor(resources.getColor(com.melrelix.esl.common.tag.R.color.text))
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun tipsB() {
        includeTag.findViewById<TextView>(R.id.tv_tips_A).background = null
        includeTag.findViewById<TextView>(R.id.tv_tips_A)
            .setTextColor(resources.getColor(com.melrelix.esl.common.tag.R.color.text))
        includeTag.findViewById<TextView>(R.id.tv_tips_B).background =
            resources.getDrawable(R.drawable.tag_bg_task_main)
        includeTag.findViewById<TextView>(R.id.tv_tips_B)
            .setTextColor(resources.getColor(com.melrelix.esl.common.tag.R.color.white))
    }

    /**
     * Callback each template list is given; the implementations in initFragment receive the picked
     * TemplateDetailBean.
     */
    interface onClickListener {
        fun onclick(result: TemplateDetailBean)
    }

    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus registration lasts the whole fragment lifetime and is undone in onDestroy;
        // register needs at least one @Subscribe method in the class, which
        // controlBottomVisiableEvent provides.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controlBottomVisiableEvent(event: ControlBottomVisiableEvent) {
        eLog(this, "ControlBottomVisiableEvent")
    }


}
