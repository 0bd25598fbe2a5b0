/*
 * Shows the raw typed amount in display form. It cuts the integer and decimal parts to their
 * limits, renders them through the currency mask, and maps cursor positions across grouping
 * separators in the result.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import ypncmcas.t

internal class AmountVisualTransformation(
    private val currencyFormat: CurrencyFormat,
    val currencyFormattedMask: CurrencyFormattedMask,
    val maxIntegerPart: Int,
    val maxDecimalPart: Int,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Only the first two pieces are used, so text after a second decimal separator is dropped.
        val parts: List<String> = text.text.split(currencyFormat.decimalSeparator)

        val integerPart =
            parts[0].take(maxIntegerPart)
        val decimalPart = if (parts.size > 1) parts[1] else null

        // For example, with '.' and limits 3 and 2, "12345.678" becomes "123.67", and "67" is also
        // passed as the fixed decimal part.
        val newText = integerPart + (
                decimalPart?.let {
                    "${currencyFormat.decimalSeparator}${it.take(maxDecimalPart)}"
                } ?: t.a(7741))

        val processedText =
            currencyFormattedMask.createAnnotatedCurrencyMask(newText, ignoreDecimalPart = true, fixedDecimalPart = decimalPart?.take(maxDecimalPart))

        return TransformedText(
            text = processedText,
            offsetMapping = AmountOffsetMapping(processedText.text, currencyFormat.groupingSeparator)
        )
    }
}
