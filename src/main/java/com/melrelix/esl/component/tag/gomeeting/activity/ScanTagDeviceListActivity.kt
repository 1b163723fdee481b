/*
 * Registers a router path for a screen whose content is given only by returning
 * ScanTagDeviceListFragment's class to the base activity.
 */
package com.melrelix.esl.component.tag.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.tag.gomeeting.fragment.ScanTagDeviceListFragment

@Route(path = "/GoMeeting_tag/ScanTagDeviceList")
class ScanTagDeviceListActivity : BaseTagActivity() {
    override fun getFragmentClass(): Class<ScanTagDeviceListFragment> {
        return ScanTagDeviceListFragment::class.java
    }
}
