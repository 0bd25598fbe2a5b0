package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import ypncmcas.t

/**
 * Formats a date picker selection (UTC midnight in epoch milliseconds) in the pattern that
 * convertDateFormat parses; null when it can't be formatted.
 */
internal fun Long.toPublicFormattedDate(): String? = try {
    Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate().format(DateTimeFormatter.ofPattern(t.a(79589)))
} catch (e: Exception) {
    null
}
