package com.garmeren.mobrix.design.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Holds an amount that is already formatted as text; currencyPart2 may be null.
 */
data class FormattedAmount(
    val amountFormattedString: String,
    val separator: Char,
    val symbol: String,
    val currencyPart1: String,
    val currencyPart2: String?,
)

/**
 * Formats [amount] with the number format of [locale], rounded half up to exactly [minimumFractionDigits]
 * decimals, and splits the result at the decimal separator: [FormattedAmount.currencyPart1] holds the sign and
 * the grouped whole part, [FormattedAmount.currencyPart2] the decimals (null without decimals).
 */
fun formatCurrency(
    amount: BigDecimal,
    locale: Locale,
    currency: Currency?,
    minimumFractionDigits: Int,
): FormattedAmount {
    val digits = minimumFractionDigits.coerceAtLeast(0)
    val symbols = DecimalFormatSymbols.getInstance(locale)
    val format = (NumberFormat.getNumberInstance(locale) as DecimalFormat).apply {
        this.minimumFractionDigits = digits
        maximumFractionDigits = digits
        roundingMode = RoundingMode.HALF_UP
    }
    val formatted = format.format(amount)
    val separator = symbols.decimalSeparator
    val split = if (digits > 0) formatted.lastIndexOf(separator) else -1
    return FormattedAmount(
        amountFormattedString = formatted,
        separator = separator,
        symbol = currency?.getSymbol(locale).orEmpty(),
        currencyPart1 = if (split >= 0) formatted.substring(0, split) else formatted,
        currencyPart2 = if (split >= 0) formatted.substring(split + 1) else null,
    )
}
