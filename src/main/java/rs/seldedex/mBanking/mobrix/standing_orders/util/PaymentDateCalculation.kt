/*
 * Builds a list of upcoming payment dates, starting at the start date and stepping by the schedule
 * period times the recurrence, up to the end date inclusive and at most three dates, each
 * formatted with the given pattern and followed by a separator.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import strings.StringLookup

// LOGIC: Calculation for Payment Dates
fun calculatePaymentDates(schedulePeriod: String, startingDate: String, endingDate: String, recurrence: Int, format: String): String = run {
          val format = SimpleDateFormat(format, Locale.US)
          var startDate = format.parse(startingDate)
          val endDate = format.parse(endingDate)

          var counter = 0

          val separator = StringLookup.lookup(55269)

          // Maps the schedule period to the Calendar field that each step advances.
          val field = when (schedulePeriod) {
            StringLookup.lookup(55270) -> Calendar.MONTH
            StringLookup.lookup(55271) -> Calendar.WEEK_OF_YEAR
            StringLookup.lookup(55272) -> Calendar.DATE
            else -> null
          }

          val sb = StringBuilder()

          // Unknown schedule periods produce no dates
          if(field == null) return ""

          // For example, a monthly step with recurrence 1 from the 1st, ending mid-way through the
          // third month, yields three dates; a recurrence of 0 repeats the start date three times.
          while ((startDate.before(endDate) || startDate == endDate) && counter < 3) {
            sb.append(format.format(startDate))
            sb.append(separator)
            val cal: Calendar = Calendar.getInstance()
            cal.setTime(startDate)
            cal.add(field, recurrence)
            startDate = cal.time

            counter++
          }

          // Drops the second-to-last character of the trailing separator
          if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 2)
          }
          sb.toString()
        }
