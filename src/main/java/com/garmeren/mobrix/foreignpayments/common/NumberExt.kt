package com.garmeren.mobrix.foreignpayments.common

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import ypncmcas.t

/**
 * Rounds HALF_UP to at most two decimals and shows only the decimals left after trailing zeros are
 * dropped. For example, 12.50 shows one decimal and 3.999 rounds to 4 with none. A non-null
 * currencyCode is appended after a fixed text.
 */
fun Double.getFormattedString(currencyCode: String? = null, locale: Locale = Locale.getDefault()): String {
    val currencyDecimalPlaces = 2

    // Create a new BigDecimal instance from the number and set its scale
    val bigDecimal = BigDecimal.valueOf(this)
        .setScale(currencyDecimalPlaces, RoundingMode.HALF_UP)
        .stripTrailingZeros()

    // Whole values strip to a negative scale (100.00 becomes 1E+2 with scale -2), so the scale is
    // floored at 0.
    val decimalPlaces = bigDecimal.scale().coerceAtLeast(0)

    // Check if the number has any decimal places
    val hasDecimals = decimalPlaces > 0

    val pattern = if (hasDecimals) {
        buildString {
            append(t.a(91233))
            // The pattern gets one digit per remaining decimal. For example, 12.345 rounds to
            // 12.35 and gets two.
            append(t.a(91232).repeat(decimalPlaces))
        }
    } else {
        t.a(91234)
    }

    // Create DecimalFormatSymbols with appropriate grouping separators
    val symbols = DecimalFormatSymbols.getInstance(locale)
    val formatter = DecimalFormat(pattern, symbols)

    // The pattern already covers every remaining decimal, so no rounding should occur. A value
    // that needed rounding would throw ArithmeticException.
    formatter.roundingMode = RoundingMode.UNNECESSARY

    return if (currencyCode != null) {
        "${formatter.format(bigDecimal)}${t.a(91235)}$currencyCode"
    } else {
        formatter.format(bigDecimal)
    }
}

fun Double.formatRateValue(locale: Locale = Locale.getDefault()): String {
    val formatterSymbols = DecimalFormatSymbols(locale)
    val decimalSeparatorChar = formatterSymbols.decimalSeparator

    val doubleRepresentation = BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()

    // The plain form has no exponent, so 0.0001 stays "0.0001" and 1.0E7 is "10000000". Whole
    // values lose the ".0", so 2.0 becomes "2". Other values keep all their digits, so 1.25
    // becomes "1,25" in a comma locale.
    var rateString = if (this % 1.0 == 0.0) {
        doubleRepresentation.substringBefore('.')
    } else {
        doubleRepresentation
    }

    rateString = rateString.replace(
        oldChar = '.',
        newChar = decimalSeparatorChar
    )

    return rateString
}

/**
 * Compares after HALF_UP rounding to two decimals, so 1.005 equals 1.01 and 1.0 equals 1.00.
 */
fun BigDecimal.checkEquality(other: BigDecimal): Boolean {
    return this.setScale(2, RoundingMode.HALF_UP)
        .compareTo(other.setScale(2, RoundingMode.HALF_UP)) == 0
}
