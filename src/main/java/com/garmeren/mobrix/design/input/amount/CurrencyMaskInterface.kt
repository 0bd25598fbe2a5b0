/*
 * Contract for turning raw user input or a BigDecimal into styled currency text, and for exposing
 * the style used for the currency captions.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import java.math.BigDecimal

interface CurrencyMaskInterface {
    /**
     * Thanks to the defaults, callers may pass only the text. A fixed decimal part matters only
     * together with ignoreDecimalPart.
     */
    fun createAnnotatedCurrencyMask(
        userLocalizedText: String,
        ignoreDecimalPart: Boolean = false,
        fixedDecimalPart: String?=null
    ): AnnotatedString

    /**
     * Return the AnnotatedString used to transform the Amount
     * structure : {currencyPrefix}{integer}{decimalSeparator}{decimalPart}{currencyPostfix}
     */
    fun createAnnotatedCurrencyMask(
        amount: BigDecimal,
        prefix: String?,
        postfix: String?,
        showPlusSign: Boolean = false,
    ): AnnotatedString

    fun getCurrencyStyle(): TextStyle
}
