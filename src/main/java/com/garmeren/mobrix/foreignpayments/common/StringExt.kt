/*
 * Converts strings from workflow data into dates, display text and domain enums. toDate tries a
 * fixed list of patterns in turn, and the formatting and day-difference helpers use its result or
 * a fallback when nothing parses.
 */
package com.garmeren.mobrix.foreignpayments.common

import com.garmeren.mobrix.foreignPaymentsData.domains.FieldType
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.absoluteValue

import ypncmcas.t

fun String.toDate(locale: Locale): Date? {
    // Order matters: SimpleDateFormat.parse may stop before the end of the text, so an earlier
    // pattern that matches only the start of the string wins over a later one.
    val formats = listOf(
        t.a(69539),
        t.a(69537),
        t.a(69538),
    )

    var date: Date? = null
    for (format in formats) {
        try {
            date = SimpleDateFormat(format, locale).apply {
                // Every pattern is parsed in one fixed time zone, so the result does not depend on
                // the device's zone.
                timeZone = TimeZone.getTimeZone(t.a(69540))
            }.parse(this)
        } catch (e: Exception) {
            // not in this format, try the next one
        }
        if (date != null) {
            return date
        }
    }
    return date
}

fun String.toFormattedDate(locale: Locale = Locale.getDefault()): String {
    val targetFormat = SimpleDateFormat(t.a(69553), locale)
    return toDate(locale)?.let { targetFormat.format(it) } ?: t.a(69554)
}

fun String.toFormattedDateTime(locale: Locale = Locale.getDefault()): String {
    val targetFormat = SimpleDateFormat(t.a(69559), locale)
    return (toDate(locale))?.let { targetFormat.format(it) } ?: t.a(69560)
}

fun String.toFormattedByDate(locale: Locale = Locale.getDefault()): String {
    val targetFormat = SimpleDateFormat(t.a(69547), locale)
    return toDate(locale)?.let { targetFormat.format(it) } ?: t.a(69548)
}

fun String.getDifferenceFromNow(locale: Locale = Locale.getDefault()): Int {
    return toDate(locale)?.time?.let {
        // Milliseconds are divided into whole days, truncated, then made absolute, so past and
        // future dates both count up; 36 hours away gives 1, and unparseable input gives 0.
        val diff = Date().time - it
        (diff / (1000 * 60 * 60 * 24)).toInt().absoluteValue
    } ?: 0
}

fun String.toWorkflowId(): WorkflowFlowId {
    return when (this) {
        t.a(69578) -> WorkflowFlowId.CREATE_TRANSFER
        t.a(69577) -> WorkflowFlowId.BENEFICIARIES
        t.a(69576) -> WorkflowFlowId.TRANSACTION_REQUIREMENTS
        t.a(69575) -> WorkflowFlowId.REPEAT_TRANSFER
        t.a(69574) -> WorkflowFlowId.BENEFICIARY_REQUIREMENTS
        t.a(69573) -> WorkflowFlowId.BENEFICIARY_REQUIREMENTS_DELETE
        t.a(69572) -> WorkflowFlowId.ROUTE
        t.a(69571) -> WorkflowFlowId.START
        // Several keys lead to BENEFICIARY_REQUIREMENTS and two to TRANSACTION_REQUIREMENTS, and
        // any unmatched string yields MOBRIX_ERROR.
        t.a(69570) -> WorkflowFlowId.BENEFICIARY_REQUIREMENTS
        t.a(69569) -> WorkflowFlowId.BENEFICIARY_REQUIREMENTS_EDIT
        t.a(69568) -> WorkflowFlowId.TRANSACTION_DETAILS
        t.a(69567) -> WorkflowFlowId.TRANSACTION_REQUIREMENTS
        t.a(69566) -> WorkflowFlowId.CONFIRM_AND_PAY
        t.a(69565) -> WorkflowFlowId.SUBMIT_TRANSFER
        t.a(69564) -> WorkflowFlowId.BENEFICIARY_REQUIREMENTS
        else -> WorkflowFlowId.MOBRIX_ERROR
    }
}

fun String.toFieldType(): FieldType {
    return when (this) {
        t.a(69544) -> FieldType.SELECT
        t.a(69542) -> FieldType.RADIO
        t.a(69543) -> FieldType.DATE
        else -> FieldType.TEXT
    }
}
