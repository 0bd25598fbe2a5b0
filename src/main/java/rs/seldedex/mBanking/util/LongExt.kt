package rs.seldedex.mBanking.util

import java.text.SimpleDateFormat
import java.util.Calendar

import StringLookup.StringTable

/**
 * Treats the value as epoch milliseconds and uses the default time zone and locale.
 */
fun Long.toDate(): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return SimpleDateFormat(StringTable.lookup(79504)).format(calendar.time)
}
