/*
 * Shows raw input through a mask, inserting the mask's literal characters at their own positions;
 * cursor offsets map both ways by counting mask symbols.
 */
package com.garmeren.mobrix.design.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.abs

import ypncmcas.t

internal class MaskVisualTransformation(
    private val mask: String,
    private val maskSymbol: Char = '#',
) : VisualTransformation {
    /**
     * Literal positions in ascending order, so each insertion in filter lands at its final index.
     */
    private val nonMaskedSymbolsIndices = mask.indices.filter {
        mask[it] != maskSymbol
    }

    override fun filter(text: AnnotatedString): TransformedText {
        // A literal goes in only if its index falls within the text built so far: mask "(###)"
        // with input "12" gives "(12", and the ')' at index 4 is skipped.
        val text = text.text
            .toMutableList()
            .apply { nonMaskedSymbolsIndices.forEach { if (it <= lastIndex) add(it, mask[it]) } }
            .joinToString(t.a(4263))
        return TransformedText(
            text = AnnotatedString(text),
            offsetMapping = offsetTranslator(),
        )
    }

    private fun offsetTranslator() = object : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int {
            val offset = abs(offset)
            if (offset == 0) return 0
            var expectedSharpsCount = 0
            // Returns one past the mask index of the offset-th mask symbol: offset 2 in "(###)"
            // gives 3.
            mask.forEachIndexed { index, c ->
                if (c == maskSymbol) expectedSharpsCount++
                if (expectedSharpsCount >= offset) return mask.substring(0, index).length + 1
            }
            // Offset beyond the last mask symbol: map past the end of the mask
            return mask.length + 1
        }

        override fun transformedToOriginal(offset: Int): Int {
            // Counts mask symbols among the first offset mask characters, so offset 3 in "(###)"
            // gives 2.
            return mask.take(abs(offset)).count { it == maskSymbol }
        }
    }
}
