package com.dc.spannablehelper

/**
 * Part of a small stand-in for the SpannableHelper library, whose other half is in
 * src/main/java/com/dc/spannablehelper: told which clickable part of the text was tapped.
 */
interface TextClickListener {
    fun onTextClick(clickContent: String)
}
