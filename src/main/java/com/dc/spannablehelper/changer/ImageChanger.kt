/*
 * Describes text to be replaced by an icon: it passes Type.ICON and the resource id on to
 * ChangeItem, and keeps the icon's width, height and side margins as read-only fields.
 */
package com.dc.spannablehelper.changer

import com.dc.spannablehelper.ChangeItem

class ImageChanger : ChangeItem {
    val iconWidth: Int
    val iconHeight: Int
    val leftMargin: Float
    val rightMargin: Float

    constructor(partStr: String, iconResourceId: Int, iconWidth: Int, iconHeight: Int, leftMargin: Float, rightMargin: Float, click: Boolean = false, changeAllPlace: Boolean = true) : super(partStr, Type.ICON, iconResourceId, click, changeAllPlace) {
        this.iconWidth = iconWidth
        this.iconHeight = iconHeight
        this.leftMargin = leftMargin
        this.rightMargin = rightMargin
    }
}
