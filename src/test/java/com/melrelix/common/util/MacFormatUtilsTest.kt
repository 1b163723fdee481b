package com.melrelix.common.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MacFormatUtilsTest {

    @Test
    fun addressToMacStripsColonsKeepingOrLoweringCase() {
        assertEquals("A1B2C3D4E5F6", MacFormatUtils.macAddressToMac("A1:B2:C3:D4:E5:F6"))
        assertEquals("a1b2c3d4e5f6", MacFormatUtils.macAddressToMacForLowerCase("A1:B2:C3:D4:E5:F6"))
        assertEquals("", MacFormatUtils.macAddressToMac(""))
        assertEquals("", MacFormatUtils.macAddressToMacForLowerCase(""))
    }

    @Test
    fun macToAddressPairsUppercaseWithColonsAndRoundTrips() {
        assertEquals("A1:B2:C3:D4:E5:F6", MacFormatUtils.macToMacAddress("a1b2c3d4e5f6"))
        assertEquals("A1:B", MacFormatUtils.macToMacAddress("a1b"))
        assertEquals("", MacFormatUtils.macToMacAddress(""))
        val address = "0C:1D:2E:3F:4A:5B"
        assertEquals(address, MacFormatUtils.macToMacAddress(MacFormatUtils.macAddressToMacForLowerCase(address)))
    }
}
