package com.dc.spannablehelper

/**
 * Part of a small stand-in for the SpannableHelper library, whose other half is in
 * src/main/java/com/dc/spannablehelper: a part of the text to change, how (colour or icon, from
 * a resource or colour value), whether it is clickable, and whether every place it occurs changes.
 */
open class ChangeItem {
    enum class Type { NONE, COLOR, ICON }

    val partStrList: ArrayList<String>
    val type: Type
    val resourceList: ArrayList<Int>
    val click: Boolean
    val changeAllPlace: Boolean

    constructor(partStr: String, type: Type, resource: Int, click: Boolean = false, changeAllPlace: Boolean = true) :
        this(arrayListOf(partStr), type, arrayListOf(resource), click, changeAllPlace)

    constructor(partStrList: ArrayList<String>, type: Type, resourceList: ArrayList<Int>, click: Boolean = false, changeAllPlace: Boolean = true) {
        this.partStrList = partStrList
        this.type = type
        this.resourceList = resourceList
        this.click = click
        this.changeAllPlace = changeAllPlace
    }
}
