/*
 * Routable activity that returns MainFragment from getFragmentClass for BaseTagActivity to use.
 */
package com.melrelix.esl.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.gomeeting.fragment.MainFragment

@Route(path = "/GoMeeting_app/main")
class MainActivity : BaseTagActivity(){

    override fun getFragmentClass(): Class<*>? {
        return MainFragment::class.java
    }


}
