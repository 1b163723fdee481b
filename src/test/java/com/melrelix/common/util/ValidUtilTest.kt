package com.melrelix.common.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidUtilTest {

    @Test
    fun letterOrDigitOnlyAcceptsAsciiLettersAndDigitsOnly() {
        assertTrue(ValidUtil.isLetterOrDigitOnly("Room101"))
        assertFalse(ValidUtil.isLetterOrDigitOnly(""))
        assertFalse(ValidUtil.isLetterOrDigitOnly("Room 101"))
        assertFalse(ValidUtil.isLetterOrDigitOnly("A-1"))
        assertFalse(ValidUtil.isLetterOrDigitOnly("会议室1"))
    }

    @Test
    fun mailNeedsLocalPartAtAndDomain() {
        assertTrue(ValidUtil.isMailValid("john.doe+tag@mail.example.com"))
        assertTrue(ValidUtil.isMailValid("user@example.org"))
        assertFalse(ValidUtil.isMailValid("user.example.com"))
        assertFalse(ValidUtil.isMailValid("user@"))
        assertFalse(ValidUtil.isMailValid("user@-example.com"))
        assertFalse(ValidUtil.isMailValid("us er@example.com"))
    }

    @Test
    fun phoneIsElevenDigitsStartingOneThenThreeOrFiveToNine() {
        assertTrue(ValidUtil.isPhonewordValid("13812345678"))
        assertTrue(ValidUtil.isPhonewordValid("19912345678"))
        assertFalse(ValidUtil.isPhonewordValid("14812345678"))
        assertFalse(ValidUtil.isPhonewordValid("12812345678"))
        assertFalse(ValidUtil.isPhonewordValid("1381234567"))
        assertFalse(ValidUtil.isPhonewordValid("138123456789"))
    }

    @Test
    fun passwordNeedsSixToTwentyAllowedCharsOfTwoKinds() {
        assertTrue(ValidUtil.isPasswordValid("abc123"))
        assertTrue(ValidUtil.isPasswordValid("abcdef!"))
        assertTrue(ValidUtil.isPasswordValid("123456*"))
        assertTrue(ValidUtil.isPasswordValid("a1".repeat(10)))
        assertFalse(ValidUtil.isPasswordValid("ab123"))
        assertFalse(ValidUtil.isPasswordValid("a1".repeat(10) + "b"))
        assertFalse(ValidUtil.isPasswordValid("abcdefgh"))
        assertFalse(ValidUtil.isPasswordValid("12345678"))
        assertFalse(ValidUtil.isPasswordValid("abc 123"))
        assertFalse(ValidUtil.isPasswordValid("abc123@"))
    }
}
