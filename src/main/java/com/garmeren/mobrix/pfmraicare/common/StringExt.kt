/*
 * String extensions parse the text as a date with StringLookup patterns and the given locale, then
 * reformat it or extract its month, absorbing any failure.
 */
package com.garmeren.mobrix.pfmraicare.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import stringpool.StringLookup

private val STRING_EXT_TAG: String? = null

fun String.toMonthName(locale: Locale = Locale.getDefault()) = try {
    val inputFormat = SimpleDateFormat(
        StringLookup.get(82846), locale
    )
    val outputFormat = SimpleDateFormat(
        StringLookup.get(82847), locale
    )
    val date = inputFormat.parse(this)
    date?.let {
        outputFormat.format(it)
    } ?: this
} catch (e: Exception) {
    this
}

fun String.getMonthNumber(locale: Locale = Locale.getDefault()) = try {
    val inputFormat = SimpleDateFormat(
        StringLookup.get(82842), locale
    )
    val date = inputFormat.parse(this)
    // Calendar.MONTH is zero-based, so adding one yields 1 to 12; a null date leaves the current
    // time set.
    Calendar.getInstance().apply { date?.let { time = it } }.get(
        Calendar.MONTH
    ) + 1
} catch (e: Exception) {
    -1
}
