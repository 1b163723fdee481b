/*
 * Prepends the PREFIX constant to eight-character scanned ids, ignoring colons; anything else
 * returns as given.
 */
package com.melrelix.common.util

object ScanFormatUtils {
    private const val PREFIX = "FFFF"
    private const val ID_LENGTH = 4

    fun format(content: String):String{
        if(content.isEmpty()) return ""
        val str = content.trim().replace(":", "").uppercase()
        if (str.length == ID_LENGTH * 2){
           val firstByte =  str.substring(0, 2).toIntOrNull(16)
            // Only the first two characters are checked: they must parse as hex in 1..0x7E, so
            // "12:34:56:78" becomes PREFIX + "12345678".
            if (firstByte in 1..<0x7F){
                return "$PREFIX$str"
            }
        }
        return content
    }

    fun format2(content: String):String{
        return if (content.isEmpty()) ""
        else content
    }
}
