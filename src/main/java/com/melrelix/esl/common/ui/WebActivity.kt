/*
 * An activity whose only override returns WebFragmentMy from getFragmentClass.
 */
package com.melrelix.esl.common.ui

import com.melrelix.esl.common.base.BaseTagActivity

class WebActivity  : BaseTagActivity() {
    override fun getFragmentClass(): Class<WebFragmentMy> {
        return WebFragmentMy::class.java
    }
}
