/*
 * Blank fragment showing the common empty layout, with no view setup and a null toolbar id.
 */
package com.melrelix.esl.common.base

import android.view.View

class EmptyFragment : MyBaseTagFragment(com.melrelix.esl.common.tag.R.layout.common_fragment_empty) {
    override fun initView(view: View) {

    }

    override fun setToolbarId(): Int? {
        return null
    }
}
