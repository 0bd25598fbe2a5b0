/*
 * Formats a byte count as kilobytes or megabytes with one decimal, using 1024-based units and a
 * looked-up suffix.
 */
package rbal.transactiondisputedata.usecase

import kotlin.math.roundToLong
import strings.StringLookup

object FileSizeFormatter {
    fun formatFileSizeToKB(size: Long): String {
        val kb = size / 1024.0
        // Rounds to tenths, so 1536 bytes gives 15 tenths and then 1.5.
        val roundedKb = (kb * 10).roundToLong() / 10.0
        return "$roundedKb${StringLookup.lookup(605)}"
    }

    fun formatFileSizeToMB(size: Long): String {
        val mb = size / (1024.0 * 1024.0)
        val roundedMb = (mb * 10).roundToLong() / 10.0
        return "$roundedMb${StringLookup.lookup(606)}"
    }
}
