/*
 * Routed screen whose content is the AddExcelDataFragment; the base activity hosts whatever class
 * getFragmentClass returns.
 */
package com.melrelix.esl.component.data.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.data.gomeeting.fragment.AddExcelDataFragment

@Route(path = "/GoMeeting_data/AddExcelData")
class AddExcelDataActivity : BaseTagActivity(){
    override fun getFragmentClass(): Class<AddExcelDataFragment> {
        return AddExcelDataFragment::class.java
    }
}
