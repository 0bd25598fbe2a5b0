/*
 * Defines what an amount visualisation must supply: formatted display text and an internal string
 * for amounts, the decimal separator, a visual transformation, parsing of edited field values
 * reported through a callback, and a decoration.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import java.math.BigDecimal

// Base interface for differently visualising the Amounts
interface AmountInputUDSVisualisation {
    fun format(
        amount: BigDecimal,
        showCurrency: Boolean,
        showPlusSign: Boolean = false,
    ): AnnotatedString

    fun formatForInternalRepresentation(amount: BigDecimal?): String

    fun decimalSeparator(): Char

    /**
     * Defaults to false, so an implementation uses the smaller font only if it overrides this.
     */
    val useSmallFontSize: Boolean
        get() = false

    // Transformation applied to the displayed amount
    fun visualTransformation(): VisualTransformation

    fun newAmount(
        input: TextFieldValue,
        done: (BigDecimal?, TextFieldValue, Boolean) -> Unit,
    )

    fun getDecoration(): AmountInputUDSDecoration
}
