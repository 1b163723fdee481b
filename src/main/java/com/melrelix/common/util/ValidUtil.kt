package com.melrelix.common.util

object ValidUtil {

    fun isLetterOrDigitOnly(text: String): Boolean {
        // One or more ASCII letters or digits. Empty text fails.
        return text.matches("""^[a-zA-Z0-9]+$""".toRegex())
    }

    fun isMailValid(email: String): Boolean {
        return email.matches(EMAIL_REGEX)
    }

    val EMAIL_REGEX =
        """^[a-zA-Z0-9_+&*-]+(?:\.[a-zA-Z0-9_+&*-]+)*@[a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9](?:\.[a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9])?(?:\.[a-zA-Z]{2,})?$""".toRegex()


    fun isPhonewordValid(phone: String): Boolean {
        // Eleven digits, starting with 1 and then 3 or 5 to 9.
        return phone.matches("""^[1](3|[5-9])\d{9}$""".toRegex())
    }

    fun isPasswordValid(password: String): Boolean {
        // Check if the password contains only valid characters: letters, digits, and common symbols
        val validSymbols = setOf(
            ',', '.', ';', ':', '?', '!', '\'', '"', '-', '—', '(', ')', '[', ']',
            '{', '}', '\\', '/', '=', '+', '|', '~', '.', ',', '…', '*', '%', '$',
            '&', '<', '>'
        )

        // Password length must be between 6 and 20 characters
        if (password.length < 6 || password.length > 20) {
            return false
        }


        var hasDigit = false
        var hasLetter = false
        var hasSymbol = false
        // Check the validity of each character
        for (char in password) {
            // The order sets priority: a char is counted as a digit before a letter. isDigit and
            // isLetter are Unicode-aware, so non-ASCII letters and digits are accepted too.
            when {
                char.isDigit() -> hasDigit = true  // Check if the character is a digit
                char.isLetter() -> hasLetter = true  // Check if the character is a letter
                char in validSymbols -> hasSymbol = true  // Check if the character is a common symbol
                else -> return false  // Any other characters are not allowed
            }
        }

        // Rule: Password must contain at least two of the three types (digit, letter, symbol)
        val conditionMet = listOf(hasDigit, hasLetter, hasSymbol).count { it }
        return conditionMet >= 2
    }
}
