package com.melrelix.common.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MacRegularTest {

    @Test
    fun twelveHexDigitsWithOrWithoutColonsAreValid() {
        assertTrue(MacRegular.validMac("AA:BB:CC:DD:EE:FF"))
        assertTrue(MacRegular.validMac("a1b2c3d4e5f6"))
        assertTrue(MacRegular.validMac("0011223344EE"))
        assertTrue(MacRegular.validMac("112233445566"))
    }

    @Test
    fun emptyWrongLengthOrNonHexAreInvalid() {
        assertFalse(MacRegular.validMac(""))
        assertFalse(MacRegular.validMac("AA:BB:CC:DD:EE"))
        assertFalse(MacRegular.validMac("AA:BB:CC:DD:EE:FF:00"))
        assertFalse(MacRegular.validMac("AA:BB:CC:DD:EE:GG"))
    }
}
