/*
 * Marks text as clickable with no styling change: both constructors pass Type.NONE, plus true in
 * the slot that ImageChanger uses for its click flag.
 */
package com.dc.spannablehelper.changer

import com.dc.spannablehelper.ChangeItem

class ClickTextChanger : ChangeItem {

    constructor(partStr: String, changeAllPlace: Boolean = true) : super(partStr, Type.NONE, 0, true, changeAllPlace)
    constructor(partStrList: ArrayList<String>, changeAllPlace: Boolean = true) : super(
        partStrList,
        Type.NONE,
        arrayListOf(),
        true,
        changeAllPlace
    )
}
