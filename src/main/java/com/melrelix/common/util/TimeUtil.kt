/*
 * Formats epoch times as local date-time strings and computes look-back points one day, seven days
 * or one month before now, in milliseconds from the default Calendar. format reuses one shared
 * formatter and Date, so each call overwrites the Date left by the previous one.
 */
package com.melrelix.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtil {

    private val sFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    private val sDate = Date()

    fun dayStart(): Long {
        val now = Calendar.getInstance()
        now.add(Calendar.DAY_OF_YEAR, -1)
        return now.timeInMillis
    }

    fun format(time: Long): String {
        sDate.time = time
        return sFormat.format(sDate)
    }

    fun format2(timestamp: Long): String {
        // Input is in seconds, so 1 becomes 1000 ms.
        val date = Date(timestamp * 1000L)
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
    }

    fun getUTCTimestamp(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date())
    }

    fun monthStart(): Long {
        val now = Calendar.getInstance()
        now.add(Calendar.MONTH, -1)
        return now.timeInMillis
    }

    fun weekStart(): Long {
        val now = Calendar.getInstance()
        now.add(Calendar.DAY_OF_YEAR, -7)
        return now.timeInMillis
    }
}
