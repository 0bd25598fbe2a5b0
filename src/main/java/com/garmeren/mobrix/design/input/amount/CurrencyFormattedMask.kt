/*
 * Builds styled AnnotatedStrings for a money amount, either from text the user typed or from a
 * BigDecimal. Both public entry points ask CurrencyFormat to split the amount into AmountParts,
 * then hand them to one private builder. The builder lays out prefix, integer part, decimal
 * separator, decimal part and postfix, each with its own style. Long integer parts switch to a
 * fallback integer style.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import StringLookup.StringLookup
import java.math.BigDecimal

class CurrencyFormattedMask(
    private val currencyFormat: CurrencyFormat,
    private val styleIntegerPart: TextStyle,
    private val styleDecimalPart: TextStyle,
    private val styleIntegerPartFallBack: TextStyle,
    private val styleCurrency: TextStyle,
    // > fallBackInteger : It is used by getAnnotatedStringForAmount() to decide which integer style to use
    private val fallBackInteger: Int = 6,
) : CurrencyMaskInterface {

    override fun createAnnotatedCurrencyMask(
        userLocalizedText: String,
        ignoreDecimalPart: Boolean,
        fixedDecimalPart: String?
    ): AnnotatedString {
        val stringAmount = currencyFormat.formatCurrencyToAmountParts(userLocalizedText, ignoreDecimalPart)
        // A fixed decimal part only takes effect when decimals are ignored, and it replaces
        // whatever decimal part the formatter returned.
        val finalDecPartString = if (ignoreDecimalPart && fixedDecimalPart != null) {
            AmountParts(stringAmount.integerPart, fixedDecimalPart)
        } else {
            stringAmount
        }
        // The typed-text path never adds a currency prefix or postfix.
        return getAnnotatedStringForAmount(finalDecPartString, null, null)
    }

    override fun createAnnotatedCurrencyMask(
        amount: BigDecimal,
        prefix: String?,
        postfix: String?,
        showPlusSign: Boolean
    ): AnnotatedString {
        return getAnnotatedStringForAmount(
            amount.run { currencyFormat.formatCurrencyToAmountParts(this, showPlusSign) },
            currencyPrefix = prefix,
            currencyPostfix = postfix
        )
    }

    override fun getCurrencyStyle(): TextStyle = styleCurrency


    private fun getAnnotatedStringForAmount(
        finalResult: AmountParts?,
        currencyPrefix: String?,
        currencyPostfix: String?
    ): AnnotatedString =
        buildAnnotatedString {
            finalResult?.let { amountParts ->
                val integerPart = amountParts.integerPart
                val decimalPart = amountParts.decimalPart
                // The same looked-up caption is put in front of both the prefix and the postfix,
                // and both carry the currency style.
                val captionStart = StringLookup.lookup(22232)
                if (currencyPrefix != null) {
                    append(AnnotatedString(captionStart + currencyPrefix, styleCurrency.toSpanStyle()))
                }
                // Pushed styles are never popped, so they stay open to the end of the built
                // string. With the default of 6, "1234567" (7 characters) gets the fallback style
                // and "123456" gets the normal one.
                if (integerPart.length > fallBackInteger) pushStyle(styleIntegerPartFallBack.toSpanStyle()) else pushStyle(styleIntegerPart.toSpanStyle())
                // An empty integer part appends nothing, but its style has already been pushed.
                if (integerPart.isNotEmpty()) append(integerPart)
                if (decimalPart != null) {
                    // The separator is appended before the decimal style is pushed, so it carries
                    // the integer style.
                    append(currencyFormat.decimalSeparator)
                    pushStyle(styleDecimalPart.toSpanStyle())
                    append(decimalPart)
                }
                if (currencyPostfix != null) {
                    append(AnnotatedString(captionStart + currencyPostfix, styleCurrency.toSpanStyle()))
                }
            }
        }

    companion object {
        init {
            StringLookup.register(CurrencyFormattedMask::class.java, 2511)
        }
    }
}
