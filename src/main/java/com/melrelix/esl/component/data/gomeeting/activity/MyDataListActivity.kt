/*
 * Routed screen whose content is the MyDataListFragment; the base activity hosts whatever class
 * getFragmentClass returns.
 */
package com.melrelix.esl.component.data.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.data.gomeeting.fragment.MyDataListFragment

@Route(path = "/GoMeeting_data/MyDataList")
class MyDataListActivity : BaseTagActivity(){
    override fun getFragmentClass(): Class<MyDataListFragment> {
        return MyDataListFragment::class.java
    }
}
