/*
 * Connects the amount-input field to a currency format and mask. newAmount cleans typed text into
 * a BigDecimal and a trimmed TextFieldValue. formatForInternalRepresentation turns an amount back
 * into plain text. format delegates display to the mask, adding captions from the decoration.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import StringLookup.StringLookup
import java.math.BigDecimal

data class DefaultAmountInputUDSVisualisation(
    private val currencyFormat: CurrencyFormat,
    private val currencyFormattedMask: CurrencyMaskInterface,
    val visualTransformation: VisualTransformation,
    private val maximumFractionDigits: Int,
    private val maximumIntegerDigits: Int,
    override val useSmallFontSize: Boolean = false,
    private val decoration: AmountInputUDSDecoration? = null
) : AmountInputUDSVisualisation {

    /**
     * Without a decoration, the field gets null captions and empty text.
     */
    override fun getDecoration() = decoration ?: AmountInputUDSDecoration(null, null, AnnotatedString(""))

    override fun visualTransformation() = visualTransformation

    override fun decimalSeparator(): Char = currencyFormat.decimalSeparator

    override fun formatForInternalRepresentation(amount: BigDecimal?): String {
        // A null amount and a null formatter result both fall back to the same looked-up string.
        amount ?: return StringLookup.lookup(7976)
        return (currencyFormat.formatCurrencyToParcelableString(amount)
            ?: StringLookup.lookup(7976))
    }

    override fun newAmount(
        input: TextFieldValue,
        done: (amount: BigDecimal?, text: TextFieldValue, clearText: Boolean) -> Unit
    ) {
        var newText = input.text
        // Making sure that decimal separator is the currency Format one
        newText =
            newText.replace(if (currencyFormat.decimalSeparator == '.') ',' else '.', currencyFormat.decimalSeparator)
        val tempAmountString =
            newText.filterIndexed { index, c -> if (maximumFractionDigits != 0) c.isDigit() || (c == currencyFormat.decimalSeparator && index == newText.indexOf(currencyFormat.decimalSeparator)) else c.isDigit() }
        val amount: BigDecimal? = if (tempAmountString.isEmpty()) {
            null
        } else {
            // A lone separator parses as zero instead of being handed to the parser.
            if (tempAmountString == currencyFormat.decimalSeparator.toString()) BigDecimal.ZERO else {
                currencyFormat.parseStringToBigDecimal(tempAmountString)
            }
        }

        val textSplit = formatForInternalRepresentation(amount).split(currencyFormat.decimalSeparator)

        val newTextSplit = tempAmountString.split(currencyFormat.decimalSeparator)


        // The integer digits come from the formatted amount, not the raw text, and are capped at
        // maximumIntegerDigits.
        newText = textSplit[0].take(maximumIntegerDigits)

        // The separator and fraction digits are taken from the raw input. This keeps a trailing
        // "12," while typing and caps fractions, so "12,345" with a maximum of 2 becomes "12,34".
        if (tempAmountString.contains(currencyFormat.decimalSeparator)) {
            if (!newText.contains(currencyFormat.decimalSeparator)) {
                newText += currencyFormat.decimalSeparator
                if (newTextSplit.size > 1) {
                    newText += newTextSplit[1].take(maximumFractionDigits)
                }
            }
        }


        //start with decimal separator needs to be added, has misaligned
        val textFieldValue =
            if (tempAmountString.startsWith(currencyFormat.decimalSeparator.toString())) {
                // When input starts with the separator, the caret is placed after the first two
                // characters of the new text.
                input.copy(text = newText, selection = TextRange(2))
            } else {
                input.copy(text = newText)
            }


        //cursor does not jump
        val invalidateCaretPosition =
            if (newTextSplit.size > 1 && newTextSplit[1].length > maximumFractionDigits) {
                (input.selection.end - (tempAmountString.length - newText.length) == newText.length)
            } else {
                false
            }
        // The amount is null when no digits remain.
        done.invoke(amount, textFieldValue, invalidateCaretPosition)
    }


    /**
     * Captions are shown only when showCurrency is set and a decoration exists. Otherwise the mask
     * gets null for both.
     */
    override fun format(
        amount: BigDecimal,
        showCurrency: Boolean,
        showPlusSign: Boolean
    ): AnnotatedString = currencyFormattedMask.createAnnotatedCurrencyMask(
        amount = amount,
        prefix = if (showCurrency) decoration?.prefixAmountCaption else null,
        postfix = if (showCurrency) decoration?.postfixAmountCaption else null,
        showPlusSign = showPlusSign
    )

}
