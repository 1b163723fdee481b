/*
 * Routed screen whose content is the DataAddFragment; the base activity hosts whatever class
 * getFragmentClass returns.
 */
package com.melrelix.esl.component.data.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.data.gomeeting.fragment.DataAddFragment

@Route(path = "/GoMeeting_data/dataAdd")
class DataAddActivity : BaseTagActivity() {
    override fun getFragmentClass(): Class<DataAddFragment> {
        return DataAddFragment::class.java
    }

}
