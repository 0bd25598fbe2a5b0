package com.garmeren.mobrix.design.input

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Add a suffix text that is not part of string, always shown at the end of string.
 */
public class PersistentSuffixTransformation(
    val suffix: String,
    val suffixColor: Color,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // The span runs from 0 to suffix.length of the suffix's own string, so after concatenation
        // only the suffix gets suffixColor.
        val textWithSuffix = text + AnnotatedString(
            text = suffix,
            spanStyles = listOf(
                AnnotatedString.Range(
                    item = SpanStyle(color = suffixColor),
                    start = 0,
                    end = suffix.length,
                ),
            ),
        )

        // The suffix sits after the text, so original offsets are unchanged. A cursor inside the
        // suffix is clamped back, e.g. text "12", suffix " kg", offset 5 gives 2.
        val textWithSuffixMapping = object : OffsetMapping {
            // from formattedText to editedText
            override fun transformedToOriginal(offset: Int): Int =
                // the string without suffix is edited.
                offset.coerceAtMost(text.length)

            // from editedText to formattedText
            override fun originalToTransformed(offset: Int): Int =
                // nothing moved
                offset
        }

        return TransformedText(
            text = textWithSuffix,
            offsetMapping = textWithSuffixMapping,
        )
    }
}
