package com.melrelix.common.util

import java.util.regex.Pattern

object MTRegular {

    /** Whether the whole of input matches regex; null input never matches. */
    @JvmStatic
    fun isValid(regex: String, input: String?): Boolean {
        if (input == null) return false
        // Pattern.matches compiles regex on each call and needs a full match.
        return Pattern.matches(regex, input)
    }
}
