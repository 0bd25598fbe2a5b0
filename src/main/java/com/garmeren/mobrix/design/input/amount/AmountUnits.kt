/*
 * Decides which caption, if any, sits before or after an amount input, and builds the decoration
 * that carries those captions together with the placeholder and currency style. The variants
 * differ only in the captions. None leaves both empty. Currency reads them from how the locale
 * formats zero in that currency. Units puts its fixed text on the chosen side. Every variant
 * builds the placeholder by masking the given amount, or zero, through the supplied
 * CurrencyFormattedMask, and takes the style from that mask.
 */
package com.garmeren.mobrix.design.input.amount

import com.garmeren.mobrix.design.util.createNumberFormat
import java.math.BigDecimal
import java.util.Locale
import ypncmcas.t

sealed class AmountUnits {
    /**Does not show anything next to amount*/
    data object None: AmountUnits() {
        override fun amountInputUDSDecoration(
            locale: Locale,
            maximumFractionDigits: Int,
            currencyFormattedMask: CurrencyFormattedMask,
            placeholderAmount: BigDecimal?
        ): AmountInputUDSDecoration {
            // A missing placeholder amount falls back to zero, so the mask always receives a
            // value.
            return AmountInputUDSDecoration(
                prefixAmountCaption = null,
                postfixAmountCaption = null,
                placeHolder = currencyFormattedMask.createAnnotatedCurrencyMask(placeholderAmount ?: BigDecimal.ZERO, null, null),
                styleCurrency = currencyFormattedMask.getCurrencyStyle()
            )
        }
    }

    /**shows currency, derived from the locale's number format*/
    data class Currency(val currency : java.util.Currency): AmountUnits() {
        override fun amountInputUDSDecoration(
            locale: Locale,
            maximumFractionDigits: Int,
            currencyFormattedMask: CurrencyFormattedMask,
            placeholderAmount: BigDecimal?
        ): AmountInputUDSDecoration {
            val leadingTrailingPattern by lazy { Regex(t.a(5761)) }
            // Formatting zero gives the locale's layout of symbol and number for this currency and
            // fraction count, without depending on the user's amount.
            val formattedZero = createNumberFormat(locale, maximumFractionDigits, currency).format(0)

            // Text before the formatted amount becomes the prefix, text after it the postfix
            val prefix = formattedZero.split(leadingTrailingPattern)
                .first()
                .trim()
                .takeIf { it.isNotBlank() }

            // Blank or whitespace-only pieces become null, so a side where the format puts nothing
            // gets no caption.
            val postfix = formattedZero.split(leadingTrailingPattern)
                .last()
                .trim()
                .takeIf { it.isNotBlank() }

            return AmountInputUDSDecoration(
                prefixAmountCaption = prefix,
                postfixAmountCaption = postfix,
                placeHolder = currencyFormattedMask.createAnnotatedCurrencyMask(placeholderAmount ?: BigDecimal.ZERO, null, null),
                styleCurrency = currencyFormattedMask.getCurrencyStyle()
            )
        }
    }

    /**show custom string next to amount*/
    data class Units(val units: String, val position: AmountUnitPosition = AmountUnitPosition.POSTFIX): AmountUnits() {
        override fun amountInputUDSDecoration(
            locale: Locale,
            maximumFractionDigits: Int,
            currencyFormattedMask: CurrencyFormattedMask,
            placeholderAmount: BigDecimal?
        ): AmountInputUDSDecoration {
            // Exactly one of the two captions is set, on the side named by position. The default
            // puts it after the amount.
            return AmountInputUDSDecoration(
                prefixAmountCaption = if(position == AmountUnitPosition.PREFIX) units else null,
                postfixAmountCaption = if(position == AmountUnitPosition.POSTFIX) units else null,
                placeHolder = currencyFormattedMask.createAnnotatedCurrencyMask(placeholderAmount ?: BigDecimal.ZERO, null, null),
                styleCurrency = currencyFormattedMask.getCurrencyStyle()
            )
        }
    }

    /**
     * Each variant supplies the captions. placeholderAmount defaults to null, which every variant
     * treats as zero.
     */
    abstract fun amountInputUDSDecoration(
        locale: Locale,
        maximumFractionDigits: Int,
        currencyFormattedMask: CurrencyFormattedMask,
        placeholderAmount: BigDecimal? = null
    ): AmountInputUDSDecoration

    /** Same as the four-argument variant, without a placeholder amount */
    fun amountInputUDSDecoration(
        locale: Locale,
        maximumFractionDigits: Int,
        currencyFormattedMask: CurrencyFormattedMask
    ): AmountInputUDSDecoration {
        // Passes null explicitly, so three-argument calls land here and reach the subclass with no
        // placeholder amount.
        return amountInputUDSDecoration(locale, maximumFractionDigits, currencyFormattedMask, null)
    }
}
