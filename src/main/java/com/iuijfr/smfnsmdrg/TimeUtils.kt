/*
 * Gives today's date as year-month-day text in the device's time zone.
 */
package com.iuijfr.smfnsmdrg

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    fun getTodayTime(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
}
