/*
 * Formats a date with the given SimpleDateFormat pattern, using the US locale and the default time
 * zone.
 */
package rs.seldedex.mBanking.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.format(format: String): String {
    return SimpleDateFormat(format, Locale.US).format(this)
}
