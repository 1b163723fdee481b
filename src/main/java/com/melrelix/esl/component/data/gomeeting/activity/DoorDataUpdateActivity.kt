/*
 * Routed screen whose content is the DoorDataUpdateFragment; the base activity hosts whatever
 * class getFragmentClass returns.
 */
package com.melrelix.esl.component.data.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.data.gomeeting.fragment.DoorDataUpdateFragment

@Route(path = "/GoMeeting_data/DoorDataUpdate")
class DoorDataUpdateActivity : BaseTagActivity(){
    override fun getFragmentClass(): Class<DoorDataUpdateFragment> {
       return  DoorDataUpdateFragment::class.java
    }
}
