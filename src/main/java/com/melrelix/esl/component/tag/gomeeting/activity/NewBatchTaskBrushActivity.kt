/*
 * Registers a router path for a screen whose content is given only by returning
 * NewBatchTaskBrushFragment's class to the base activity.
 */
package com.melrelix.esl.component.tag.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.tag.gomeeting.fragment.NewBatchTaskBrushFragment

@Route(path = "/GoMeeting_tag/NewBatchTaskBrush")
class NewBatchTaskBrushActivity : BaseTagActivity() {
    override fun getFragmentClass(): Class<NewBatchTaskBrushFragment> {
       return NewBatchTaskBrushFragment::class.java
    }
}
