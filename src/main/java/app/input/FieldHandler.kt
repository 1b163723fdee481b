/*
 * Defines field validators that pair an isValid check with a localized error message from
 * getErrorMessage, so callers test a value and, on failure, show that object's message. The length
 * and ASCII checks accept the empty string, and DecimalValidator reads its decimal limit from
 * NumberInputFilter so that typing and validation share one limit.
 */
package app.input

import android.content.Context
import app.resource.StringResourceIds
import java.util.regex.Pattern

sealed class FieldHandler {
    abstract fun isValid(value: String): Boolean

    abstract fun getErrorMessage(context: Context): String

    /**
     * 基础长度为13位的校验
     */
    object Length13Validator : FieldHandler() {
        override fun getErrorMessage(context: Context): String {
            return context.getString(StringResourceIds.length_must_be_13)
        }

        override fun isValid(value: String): Boolean {
            return value.isEmpty() || value.length == 13
        }
    }

    /**
     * 基础长度为12位的校验
     */
    object Length12Validator : FieldHandler() {
        override fun getErrorMessage(context: Context): String {
            return context.getString(StringResourceIds.length_must_be_12)
        }

        override fun isValid(value: String): Boolean {
            return value.isEmpty() || value.length == 12
        }
    }

    /**
     * 基础数字(2位小数)的校验
     */
    object DecimalValidator : FieldHandler() {

        override fun getErrorMessage(context: Context): String {
            return context.getString(StringResourceIds.enter_numbers_with_two_decimals)
        }

        /**
         * Rejects a leading dot, a trailing dot, and leading zeros other than "0" or "0." followed
         * by digits; the empty string passes because posDot is -1.
         */
        override fun isValid(value: String): Boolean {

            if (value.indexOf(".") == 0) {
                return false
            }
            //不以.结尾,以0开头的时候,应该不是0.00格式
            if (value.endsWith(".")) {
                return false
            } else if (value.startsWith("0") && !value.startsWith("0.") && "0" != value) {
                return false
            }
            //判断.后面有几位小数
            var posDot = value.indexOf(".")
            val decimalPlaces = NumberInputFilter.decimalPlaces
            // With decimalPlaces 2, "12.34" gives 2+2+2=6, which is greater than its length of 5,
            // so it passes; "12.345" gives 6, which is not greater than 6, so it fails.
            return if (posDot < 0) {
                true
            } else posDot + decimalPlaces + 2 > value.length
        }
    }

    /**
     * 仅支持ASCII字符组成
     */
    object AsciiValidator : FieldHandler() {
        override fun getErrorMessage(context: Context): String {
            return context.getString(StringResourceIds.enter_letters_numbers_or_characters)
        }

        override fun isValid(value: String): Boolean {
            // Matches only characters in the 7-bit ASCII range, from 0x00 to 0x7F.
            val p = "^[\\x00-\\x7F]*$"
            return value.isEmpty() || Pattern.matches(p, value)
        }
    }

    /**
     * 全部允许的校验
     */
    class AcceptAllValidator : FieldHandler() {
        override fun isValid(value: String): Boolean {
            return true
        }

        /**
         * The check always passes, so the message is empty and is never shown.
         */
        override fun getErrorMessage(context: Context): String {
            return ""

        }
    }
}
