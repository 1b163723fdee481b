package com.melrelix.common.util

import org.junit.Assert.assertEquals
import org.junit.Test

class ScanFormatUtilsTest {

    @Test
    fun fourByteIdWithFirstByteOneTo7EGetsPrefix() {
        assertEquals("FFFF12345678", ScanFormatUtils.format("12:34:56:78"))
        assertEquals("FFFF7EABCDEF", ScanFormatUtils.format(" 7eabcdef "))
        assertEquals("FFFF01000000", ScanFormatUtils.format("01000000"))
    }

    @Test
    fun otherInputIsReturnedAsGiven() {
        assertEquals("", ScanFormatUtils.format(""))
        assertEquals("00123456", ScanFormatUtils.format("00123456"))
        assertEquals("7F123456", ScanFormatUtils.format("7F123456"))
        assertEquals("zz123456", ScanFormatUtils.format("zz123456"))
        assertEquals("A1:B2:C3:D4:E5:F6", ScanFormatUtils.format("A1:B2:C3:D4:E5:F6"))
        assertEquals("123456", ScanFormatUtils.format("123456"))
    }
}
