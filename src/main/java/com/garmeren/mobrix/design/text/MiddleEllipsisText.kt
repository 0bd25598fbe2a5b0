/*
 * Renders a single line of text that, when too wide, keeps characters from both ends and puts a
 * repeated ellipsis character between them. The composable first measures the full text plus one
 * ellipsis character with unbounded constraints and captures that TextLayoutResult. A second
 * subcomposition uses the per-character boxes from that layout to pick how many leading and
 * trailing characters fit beside the ellipsis. It then shows the joined string in a one-line Text
 * sized to the incoming constraints.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit

import StringLookup.StringLookup

/**
 * Takes the same styling parameters as Text, plus the ellipsis character and how many times it
 * repeats; the ellipsis width is derived from the measured width of one such character.
 */
@Composable
@Deprecated(
    message = "Middle truncation can be achieved with standard Text composable",
    replaceWith = ReplaceWith(
        expression = "Text(text, overflow = TextOverflow.MiddleEllipsis, maxLines = 1)",
    ),
)
fun MiddleEllipsisText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    softWrap: Boolean = true,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    ellipsisChar: Char = '.',
    ellipsisCount: Int = 3,
) {
    // Empty text skips truncation, because that path reads the bounding box of the last character,
    // which an empty string does not have.
    if (text.isEmpty()) {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            softWrap = softWrap,
            onTextLayout = onTextLayout,
            style = style,
        )
        return
    }

    // Written by the measuring Text's onTextLayout callback during the first subcompose and read
    // in the second; it is shared only within one measure pass.
    var textLayoutResult: TextLayoutResult? = null
    // For example, '.' with a count of 3 gives "...".
    val ellipsis = ellipsisChar.toString().repeat(ellipsisCount)
    SubcomposeLayout(modifier = modifier) { constraints ->
        val dummyPlaceable = subcompose(StringLookup.lookup(998)) {
            // Measured with Constraints() so the line never wraps or clips, giving true character
            // positions; the extra trailing character sits at index text.length and supplies the
            // ellipsis width.
            Text(
                text = text + ellipsisChar, // for measuring only
                color = color,
                fontSize = fontSize,
                fontStyle = fontStyle,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                letterSpacing = letterSpacing,
                textDecoration = textDecoration,
                textAlign = textAlign,
                lineHeight = lineHeight,
                softWrap = softWrap,
                onTextLayout = { textLayoutResult = it },
                style = style,
            )
        }[0].measure(Constraints())

        // If the measuring Text has not reported a layout, the component lays out at 0×0 instead
        // of dereferencing a missing result.
        if (textLayoutResult == null) {
            return@SubcomposeLayout layout(0, 0) {}
        }

        val placeables = subcompose(StringLookup.lookup(999)) {
            // Recomputed only when the text, ellipsis, measured layout or maximum width changes.
            val finalText = remember(text, ellipsis, textLayoutResult, constraints.maxWidth) {
                var result = text
                // Truncation starts only when the right edge of the last character passes
                // maxWidth; otherwise the text is shown unchanged.
                if (textLayoutResult!!.getBoundingBox(text.lastIndex).right > constraints.maxWidth) { // text does not fit
                    val offsets = mutableListOf<Int>() // offsets of elements' ends
                    for (c in text) {
                        // Fills offsets with 1, 2, …, n, the end offset of each character.
                        offsets.add(offsets.size + 1)
                    }
                    val boundingBox = textLayoutResult!!.getBoundingBox(text.lastIndex + 1)
                    // The ellipsis width is one character's width times the count, e.g. 8 px × 3 =
                    // 24 px, leaving 76 px of a 100 px maximum for text.
                    val width = (boundingBox.right - boundingBox.left) * ellipsisCount
                    var widthAvailable = constraints.maxWidth - width
                    var i = 0 // left index
                    var j = text.lastIndex // right index
                    // Indexes offsets from the right end when sizing right-side steps.
                    var middle = text.length / 2 // offsets index for the right side
                    var k = 0 // offsets index
                    var leftSideWidth = 0f
                    var rightSideWidth = 0f
                    val lList = mutableListOf<Char>()
                    val rList = mutableListOf<Char>()
                    // Runs at most once per character and ends early when the two cursors meet or
                    // neither side can grow.
                    outer@ for (index in offsets.indices) {
                        if(i >= j) break

                        val boundingBox1 = textLayoutResult!!.getBoundingBox(i)
                        val boundingBox2 = textLayoutResult!!.getBoundingBox(j)
                        // left side is not wider and its next character fits
                        if (leftSideWidth <= rightSideWidth && leftSideWidth + (boundingBox1.right - boundingBox1.left) + rightSideWidth <= widthAvailable) {
                            @Suppress("MagicNumber")
                            val k1 = if(k == 0) offsets[k] else offsets[k] - offsets[k - 1]
                            val lLIst = mutableListOf<Char>()
                            for (i1 in 0 until k1) {
                                // Any out-of-range index or bounding-box lookup throws; it is
                                // caught here and ends the whole search through the outer label.
                                val added = runCatching<Unit> {
                                    lLIst.add(text[i])
                                    val boundingBox3 = textLayoutResult!!.getBoundingBox(i)
                                    leftSideWidth += boundingBox3.right - boundingBox3.left
                                    i++
                                }
                                if (added.exceptionOrNull() != null) break@outer
                            }
                            // The characters join lList only if the combined width still fits the
                            // available width.
                            if (leftSideWidth + rightSideWidth <= widthAvailable) {
                                lList.addAll(lLIst)
                                k++ // offsets index
                            }
                        }
                        // right side is not wider and its next character fits
                        else if (leftSideWidth >= rightSideWidth && leftSideWidth + rightSideWidth + (boundingBox2.right - boundingBox2.left) <= widthAvailable) {
                            // As on the left, this always evaluates to 1, so each right step takes
                            // one character from the end.
                            val k2 = if (middle <= 0) offsets[0] else offsets[middle] - offsets[middle - 1] // length of ending element
                            val rlist = mutableListOf<Char>()
                            for (i1 in 0 until k2) {
                                val added = runCatching<Unit> {
                                    // Inserts at the front because j moves leftward, which keeps
                                    // the right side in original order.
                                    rlist.add(0, text[j])
                                    val boundingBox3 = textLayoutResult!!.getBoundingBox(j)
                                    rightSideWidth += boundingBox3.right - boundingBox3.left
                                    j--
                                }
                                if (added.exceptionOrNull() != null) break@outer
                            }
                            if (leftSideWidth + rightSideWidth <= widthAvailable) {
                                rList.addAll(0, rlist)
                                middle--
                            }
                        } else break // nothing more fits
                    }
                    val separator = StringLookup.lookup(1007)
                    // The left characters come first, then the ellipsis, then the right
                    // characters, each side joined with the looked-up separator.
                    result = lList.joinToString(separator = separator) + ellipsis + rList.joinToString(separator = separator)
                }
                result
            }
            // The caller's onTextLayout receives only this final layout; the measuring Text
            // reports to the local variable instead.
            Text(
                text = finalText,
                color = color,
                fontSize = fontSize,
                fontStyle = fontStyle,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                letterSpacing = letterSpacing,
                textDecoration = textDecoration,
                textAlign = textAlign,
                lineHeight = lineHeight,
                softWrap = softWrap,
                maxLines = 1,
                onTextLayout = onTextLayout,
                style = style,
            )
        }[0].measure(constraints)

        // The component takes the final Text's measured size and places it at the origin.
        layout(placeables.width, placeables.height) {
            placeables.place(0, 0)
        }
    }
}
