/*
 * Checks loosely whether text looks like a URL. After rejecting null, empty and all-whitespace
 * input, it splits the untrimmed text at dots and fails if any piece holds a slash, a full-width
 * comma or an ideographic full stop.
 */
package com.melrelix.common.util

object UrlUtil {

    private fun isContainsInvalid(partUrl: String): Boolean {
        return partUrl.contains("/") || partUrl.contains("，") || partUrl.contains("。")
    }

    fun isValidUrl(url: String?): Boolean {
        //example.com
        //https://www.example.com
        //www.example.com
        //http://example www.example.com
        //https://www.example.com/path/to/file.html
        //https://subdomain.example.co.uk

        if (url == null || url.isEmpty()) return false

        var startTrim = false
        var endTrim = false
        var startPos = 0
        var endPos = url.length - 1
        // Moves startPos past leading chars at or below space, then endPos back past trailing
        // ones; the trimmed text only serves the emptiness test below.
        while (startPos <= endPos) {
            val checkChar = if (!startTrim) url[startPos] <= ' ' else url[endPos] <= ' '
            if (!startTrim) {
                if (!checkChar) {
                    startTrim = true
                }else{
                    startPos ++
                }
            }else{
                if (!checkChar) {
                    endTrim = true
                }else{
                    endPos --
                }
            }

            if (startTrim && endTrim) {
                break
            }
        }

        val trimUrl = url.subSequence(startPos, endPos + 1).toString()
        if (trimUrl.isEmpty()) return false

        var index = 0
        // Example: "example.com" checks "example" then "com" and passes, while "example.com/a"
        // fails on the last piece "com/a". With no dot at all, the first character is skipped.
        while (index < url.length) {
            val end = url.indexOf(".", index + 1)
            if (end == -1) {
                val check = url.substring(index + 1)
                if (isContainsInvalid(check)) return false
                break
            } else {
                if (index == 0) {
                    val check = url.substring(index, end)
                    if (isContainsInvalid(check)) return false
                } else {
                    val check = url.substring(index + 1, end)
                    if (isContainsInvalid(check)) return false
                }
            }
            index = end
        }
        return true
    }
}
