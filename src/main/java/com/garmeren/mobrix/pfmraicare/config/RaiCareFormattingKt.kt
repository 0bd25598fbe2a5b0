/*
 * Formats amounts and percentages with a space for thousands grouping and a comma for decimals,
 * whatever the locale, reading patterns and currency text from StringLookup. It also builds a pair
 * of date strings spanning six calendar months.
 */
@file:JvmName("RaiCareFormattingKt")

package com.garmeren.mobrix.pfmraicare.config

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import StringLookup.StringLookup

/**
 * Puts a looked-up separator and the currency after the number from Double.format.
 */
fun formatAmount(amount: Double, currency: String = StringLookup.lookup(85119)): String {
    return "${amount.format()}${StringLookup.lookup(85118)}$currency"
}

fun formatRoundAmount(amount: Double, currency: String = (StringLookup.lookup(85131))): String {
    return "${amount.formatRound()}${StringLookup.lookup(85130)}$currency"
}

fun Double.format(locale: Locale = Locale.getDefault()): String {
    // The locale supplies only the other symbols, such as the minus sign; the grouping and decimal
    // separators are overridden below.
    val symbols = DecimalFormatSymbols(locale)
    symbols.groupingSeparator = ' '
    symbols.decimalSeparator = ','
    val formatter = DecimalFormat((StringLookup.lookup(85114)), symbols)
    return formatter.format(this)
}

fun Double.formatRound(locale: Locale = Locale.getDefault()): String {
    val symbols = DecimalFormatSymbols(locale)
    symbols.groupingSeparator = ' '
    symbols.decimalSeparator = ','
    val formatter = DecimalFormat((StringLookup.lookup(85126)), symbols)
    return formatter.format(this)
}

fun Double.formatForPercentage(locale: Locale = Locale.getDefault()): String {
    val symbols = DecimalFormatSymbols(locale)

    symbols.groupingSeparator = ' '
    symbols.decimalSeparator = ','

    // 12.0 % 1.0 is 0.0 and takes the first pattern; 12.5 and -12.5 leave a nonzero remainder and
    // take the second.
    val format = if ((this % 1.0) == 0.0) (StringLookup.lookup(85121)) else (StringLookup.lookup(85122))
    val formatter = DecimalFormat(format, symbols)
    return formatter.format(this)
}

/**
 * The first element is the earlier date, the first day of the month five months back; the second
 * is the reference date itself.
 */
fun startOfMonthSixMonthsAgoAndToday(referenceDate: Date = Date()): Pair<String, String> {
    val sdf = SimpleDateFormat((StringLookup.lookup(85133)), Locale.US)
    sdf.timeZone = TimeZone.getDefault()

    val startAtFirstDayStringFormat = sdf.format(referenceDate)

    val calendar: Calendar = Calendar.getInstance()
    calendar.time = referenceDate
    // Counting the current month, this covers six months: a reference in month 8 gives the first
    // day of month 3.
    calendar.add(Calendar.MONTH, -5)
    // Move to the first day of that month
    calendar[Calendar.DAY_OF_MONTH] = 1

    val endAtCurrentMonthFormat: String = sdf.format(calendar.time)

    return endAtCurrentMonthFormat to startAtFirstDayStringFormat
}
