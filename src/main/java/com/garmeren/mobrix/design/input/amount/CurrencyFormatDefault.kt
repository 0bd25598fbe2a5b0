/*
 * Implements CurrencyFormat for one locale and an optional currency, with caps on integer and
 * fraction digits. Display output goes through the shared formatCurrency helper, whose two parts
 * become AmountParts. Parsing and plain-string output use two locale NumberFormat instances
 * without grouping. The separators start from the display format's symbols but are var, and
 * parseStringToBigDecimal reads decimalSeparator at each call.
 */
package com.garmeren.mobrix.design.input.amount

import com.garmeren.mobrix.design.util.createNumberFormat
import com.garmeren.mobrix.design.util.formatCurrency

import java.math.BigDecimal
import java.text.NumberFormat
import java.text.ParseException
import java.util.Currency
import java.util.Locale

import StringLookup.StringLookup

class CurrencyFormatDefault(
    val locale: Locale,
    val currency: Currency? = null,
    private val maxIntegerPart: Int,
    private val maxFraction: Int,
) : CurrencyFormat {

    companion object {
        /**
         * Loads this class's StringLookup table once, before any lookup in the methods below.
         */
        init {
            StringLookup.load(
                CurrencyFormatDefault::class.java,
                2802,
            )
        }
    }

    /**
     * Built from the same locale, fraction cap and currency that formatCurrency receives, so the
     * separators read from it match the display output.
     */
    private val numberFormat = createNumberFormat(
        locale,
        maxFraction,
        currency,
    )

    override var groupingSeparator = numberFormat.decimalFormatSymbols.groupingSeparator
    override var decimalSeparator = numberFormat.decimalFormatSymbols.decimalSeparator

    private val internalFormat = NumberFormat.getInstance(locale).apply {
        isGroupingUsed = false
        maximumFractionDigits = maxFraction
    }

    /**
     * Pads every result to exactly maxFraction digits, e.g. with maxFraction 2 the amount 5
     * becomes 5.00 where the separator is a dot.
     */
    private val internalFormatWithMinimumFractions = NumberFormat.getInstance(locale).apply {
        isGroupingUsed = false
        maximumFractionDigits = maxFraction
        minimumFractionDigits = maxFraction
    }

    override fun formatCurrencyToAmountParts(
        currencyText: String,
        ignoreDecimal: Boolean,
    ): AmountParts {
        // Empty text, or text equal to one looked-up string, gives null; otherwise the parsed
        // Number goes through toString into BigDecimal before display formatting.
        val formattedAmount = (if (currencyText.isNotEmpty() && currencyText != StringLookup.get(52438)) internalFormat.parse(
            currencyText
        ) else null)?.let {
            formatCurrency(
                BigDecimal(it.toString()),
                locale,
                currency,
                maxFraction,
            )
        }

        if (formattedAmount == null) {
            // With no amount the result holds a looked-up integer text and no fraction part.
            return AmountParts(StringLookup.get(52439), null)
        } else {
            return if (ignoreDecimal) {
                AmountParts(
                    integerPart = formattedAmount.currencyPart1,
                    decimalPart = null
                )
            } else {
                AmountParts(
                    integerPart = formattedAmount.currencyPart1,
                    decimalPart = formattedAmount.currencyPart2
                )
            }
        }
    }

    override fun formatCurrencyToAmountParts(amount: BigDecimal, showPlusSign: Boolean): AmountParts {
        val formattedAmount = formatCurrency(
            amount,
            locale,
            currency,
            maxFraction,
        )
        // The first looked-up prefix is used only when showPlusSign is set and the amount is
        // strictly above zero; zero and negative amounts get the other one.
        val prefix = if (showPlusSign && amount > BigDecimal.ZERO) StringLookup.get(52441) else StringLookup.get(52442)
        return AmountParts(integerPart = prefix + formattedAmount.currencyPart1, decimalPart = formattedAmount.currencyPart2)
    }

    override fun formatCurrencyToParcelableString(currencyAmount: BigDecimal): String {
        return internalFormatWithMinimumFractions.format(currencyAmount)
    }

    @Throws(ParseException::class)
    override fun parseStringToBigDecimal(currencyText: String): BigDecimal {
        val doesContainSep = currencyText.contains(decimalSeparator)
        // Text before the first decimal separator is the integer part; text after it, with any
        // further separators replaced, is the fraction part.
        val currencyIntegerText = if (doesContainSep) {
            currencyText.substringBefore(decimalSeparator, StringLookup.get(52446))
        } else {
            currencyText
        }
        val currencyFractionText = currencyText.substringAfter(decimalSeparator, StringLookup.get(52446))
            .replace(decimalSeparator.toString(), StringLookup.get(52447))
        // Both parts are cut to their caps before parsing again, e.g. caps 3 and 2 turn 12345.678
        // into 123.67 with a dot separator.
        val currency = StringBuilder(currencyIntegerText.take(maxIntegerPart))
            .append(if (currencyFractionText.isNotEmpty()) "$decimalSeparator${currencyFractionText.take(maxFraction)}" else StringLookup.get(52446))
            .toString()
        // A null parse result gives BigDecimal.ZERO instead of a value.
        internalFormat.parse(currency)?.let { parsedNumber ->
            return BigDecimal(parsedNumber.toString())
        } ?: return BigDecimal.ZERO
    }
}
