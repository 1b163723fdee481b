/*
 * Registers a router path for a screen whose content is given only by returning
 * NewBatchTaskFragment's class to the base activity.
 */
package com.melrelix.esl.component.tag.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.tag.gomeeting.fragment.NewBatchTaskFragment

@Route(path = "/GoMeeting_tag/NewBatchTask")
class NewBatchTaskActivity : BaseTagActivity() {
    override fun getFragmentClass(): Class<NewBatchTaskFragment> {
       return NewBatchTaskFragment::class.java
    }
}
