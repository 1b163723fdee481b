package com.melrelix.common.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class TimeUtilTest {

    @Test
    fun formatTakesMillisAndFormat2TakesSecondsInLocalTime() {
        val default = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"))
        try {
            // 2024-03-05 01:02:03 UTC
            val seconds = 1709600523L
            assertEquals("2024-03-05 09:02:03", TimeUtil.format(seconds * 1000))
            assertEquals("2024-03-05 09:02:03", TimeUtil.format2(seconds))
            assertEquals("1970-01-01 08:00:00", TimeUtil.format(0))
        } finally {
            TimeZone.setDefault(default)
        }
    }

    @Test
    fun utcTimestampIsIsoInUtc() {
        val before = System.currentTimeMillis()
        val stamp = TimeUtil.getUTCTimestamp()
        assertTrue(stamp, stamp.matches(Regex("""\d{4}-\d{2}-\d{2}T\d{2}:\d{2}:\d{2}\.\d{3}Z""")))
        val parsed = java.time.Instant.parse(stamp).toEpochMilli()
        assertTrue(parsed >= before - 1 && parsed <= System.currentTimeMillis())
    }

    @Test
    fun rangeStartsStepBackADayAWeekAndAMonthFromNow() {
        fun expected(field: Int, amount: Int) = Calendar.getInstance().apply { add(field, amount) }.timeInMillis
        assertNear(expected(Calendar.DAY_OF_YEAR, -1), TimeUtil.dayStart())
        assertNear(expected(Calendar.DAY_OF_YEAR, -7), TimeUtil.weekStart())
        assertNear(expected(Calendar.MONTH, -1), TimeUtil.monthStart())
    }

    private fun assertNear(expected: Long, actual: Long) =
        assertTrue("$actual not near $expected", kotlin.math.abs(expected - actual) < 5_000)
}
