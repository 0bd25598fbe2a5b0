/*
 * Maps cursor positions between raw amount text and its grouped display text by counting only the
 * characters that are not the grouping separator.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.input.OffsetMapping

internal class AmountOffsetMapping(
    private val convertedNumber: String,
    private val groupingSeparator: Char
) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        // Starting at -1 makes the first kept character count as 0; in "1,234", raw offset 1 maps
        // to index 2, past the comma.
        var nonGroupSep = -1
        convertedNumber.forEachIndexed { index, c ->
            if (c != groupingSeparator) nonGroupSep++
            if (nonGroupSep == offset) {
                return index
            }
        }
        return convertedNumber.length
    }

    override fun transformedToOriginal(offset: Int): Int {
        return buildString {
            convertedNumber.subSequence(0, offset).forEach { c ->
                if (c != groupingSeparator) this.append(c)
            }
        }.length
    }
}
