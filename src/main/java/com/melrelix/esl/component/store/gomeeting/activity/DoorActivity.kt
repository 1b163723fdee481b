/*
 * Activity reachable through ARouter at the store door path; it gives BaseTagActivity the
 * DoorFragment class as the fragment it should host.
 */
package com.melrelix.esl.component.store.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.component.store.gomeeting.fragment.DoorFragment

@Route(path = "/GoMeeting_store/door")
class DoorActivity : BaseTagActivity() {
    override fun getFragmentClass(): Class<out MyBaseTagFragment> {
        return DoorFragment::class.java
    }
}
