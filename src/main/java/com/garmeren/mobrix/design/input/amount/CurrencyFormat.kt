package com.garmeren.mobrix.design.input.amount

import java.math.BigDecimal
import java.text.ParseException

/**
 * Converts between BigDecimal amounts and locale text using the two separators below.
 */
interface CurrencyFormat {

    var groupingSeparator: Char
    var decimalSeparator: Char

    /**
     * Formats this currency text to amount parts,
     * leaving out the fraction part if [ignoreDecimal] is set.
     */
    fun formatCurrencyToAmountParts(
        currencyText: String,
        ignoreDecimal: Boolean,
    ): AmountParts

    /**
     * Formats this BigDecimal to amount parts,
     * prefixed with a plus sign for positive amounts if [showPlusSign] is set.
     */
    fun formatCurrencyToAmountParts(
        amount: BigDecimal,
        showPlusSign: Boolean = false,
    ): AmountParts

    /**
     * Formats this BigDecimal to a String without grouping separators.
     * Note: This function will always show all fraction digits after the decimal point
     */
    fun formatCurrencyToParcelableString(currencyAmount: BigDecimal): String

    /**
     * Throws ParseException when the start of the text cannot be read as a number.
     */
    @Throws(ParseException::class)
    fun parseStringToBigDecimal(currencyText: String): BigDecimal
}
