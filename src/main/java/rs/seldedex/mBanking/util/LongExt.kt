package rs.seldedex.mBanking.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import StringLookup.StringTable

/**
 * Treats the value as epoch milliseconds, as a date picker reports it (UTC midnight), so it is formatted
 * in UTC with the default locale.
 */
fun Long.toDate(): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return SimpleDateFormat(StringTable.lookup(79504)).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(calendar.time)
}
