package com.melrelix.common.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Locale

class NumUtilsTest {

    @Test
    fun setScaleRoundsHalfUpOnTheDecimalValue() {
        assertEquals(2.5f, NumUtils.setScale(2.45f))
        assertEquals(33.3f, NumUtils.setScale(100 * (1f / 3f), 1))
        assertEquals(100.0f, NumUtils.setScale(99.96f, 1))
        assertEquals(-2.5f, NumUtils.setScale(-2.45f))
        assertEquals(3.0f, NumUtils.setScale(2.5f, 0))
    }

    @Test
    fun formatAndDivide() {
        val default = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            assertEquals("3.14", NumUtils.formatFloat(3.14159f))
            assertEquals("2.00", NumUtils.formatFloat(1.999f))
        } finally {
            Locale.setDefault(default)
        }
        assertEquals(2.5f, NumUtils.divide(5f, 2f))
        assertThrows(IllegalArgumentException::class.java) { NumUtils.divide(1f, 0f) }
    }

    @Test
    fun temperatureConversionsGoBothWays() {
        assertEquals(77.0f, NumUtils.translateTemp(25f))
        assertEquals(32.0f, NumUtils.translateTemp(0f))
        assertEquals(-40.0f, NumUtils.translateTemp(-40f))
        assertEquals(10.0f, NumUtils.translateTemp(-12.5f))
        assertEquals(98.6f, NumUtils.translateTemp(37f, 1))
        assertEquals(25.0f, NumUtils.translateHuaTemp(77f))
        assertEquals(-40.0f, NumUtils.translateHuaTemp(-40f))
        assertEquals(37.0f, NumUtils.translateHuaTemp(98.6f, 1))
        assertEquals(1.0f, NumUtils.translateHuaTemp(33.71f, 1))
    }
}
