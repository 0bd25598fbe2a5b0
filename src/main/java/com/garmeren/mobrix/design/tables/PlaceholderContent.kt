/*
 * Describes what a list cell placeholder slot draws. Each PlaceholderContent subclass holds its
 * own data and returns, from content(), a composable extension on PlaceholderContentParameter. The
 * caller supplies that parameter as the receiver, and the text variants destructure it by position
 * into text style, colour, enabled flag, alignment and test tag, so the order of that type's
 * components decides which value each name gets. The text variants apply the style-based
 * textSkeleton modifier and dim their colours through applyEnabled, while Generic hands the
 * receiver to caller-supplied content.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.garmeren.mobrix.design.text.MiddleEllipsisText
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.textSkeleton

@Composable
private fun PlaceholderContentPreview() {
    UnifiedDesignSystemTheme {
        PlaceholderContent.Generic {}
    }
}


sealed class PlaceholderContent {
    /**
     * Returns a lambda instead of drawing, so one value can be drawn with different parameters.
     * Callers invoke it with a PlaceholderContentParameter receiver.
     */
    abstract fun content(): @Composable PlaceholderContentParameter.() -> Unit

    data class Generic(
        val content: @Composable (PlaceholderContentParameter) -> Unit
    ) : PlaceholderContent() {
        override fun content(): @Composable PlaceholderContentParameter.() -> Unit {
            // A function that takes the parameter is returned as a function with that parameter as
            // receiver. Kotlin treats the two types as interchangeable, so the receiver arrives as
            // the lambda's only argument.
            return content
        }
    }

    data class Text(
        val text: String,
        val maxLines: Int = Int.MAX_VALUE
    ) : PlaceholderContent() {
        /**
         * Truncates at the end with an ellipsis once maxLines is reached. The default of
         * Int.MAX_VALUE leaves the line count unbounded.
         */
        override fun content(): @Composable PlaceholderContentParameter.() -> Unit = {
            val (textStyle, color, isEnabled, textAlign, testTag) = this
            // The test tag is only applied when one is provided
            val modifier = if (!testTag.isNullOrBlank()) Modifier.testTag(testTag) else Modifier
            Text(
                modifier = modifier
                    .textSkeleton(textStyle),
                text = text,
                color = color.applyEnabled(enabled = isEnabled),
                style = textStyle,
                maxLines = maxLines,
                textAlign = textAlign,
                overflow = TextOverflow.Ellipsis
            )
        }
    }

    /**
     * Holds only text and maxLines. The replacement expresses the same middle truncation as a
     * TextWithRichText using TruncationType.Middle.
     */
    @Deprecated(
        message = "Middle truncation can be achieved with TextWithRichText",
        replaceWith = ReplaceWith(
            "TextWithRichText(" +
                "RichText(text), " +
                "ListCellRichTextType.LabelListCell, " +
                "TruncationType.Middle(maxLines) " +
                ")"
        ),
    )
    data class TextWithMiddleTruncation(
        val text: String,
        val maxLines: Int = Int.MAX_VALUE
    ) : PlaceholderContent() {
        /**
         * Draws through MiddleEllipsisText with the same test tag, skeleton and enabled-colour
         * handling as Text.
         */
        override fun content(): @Composable PlaceholderContentParameter.() -> Unit = {
            val (textStyle, color, isEnabled, textAlign, testTag) = this
            // The test tag is only applied when one is provided
            val modifier = if (!testTag.isNullOrBlank()) Modifier.testTag(testTag) else Modifier
            MiddleEllipsisText(
                modifier = modifier
                    .textSkeleton(textStyle),
                text = text,
                color = color.applyEnabled(enabled = isEnabled),
                style = textStyle,
                textAlign = textAlign,
            )
        }
    }

    /**
     * maxLines holds a TruncationType, defaults to None() and is passed to RichTextUDS as type. A
     * null textAlign from the receiver becomes TextAlign.Unspecified.
     */
    data class TextWithRichText(
        val text: RichText,
        val richTextType: ListCellRichTextType,
        val maxLines: TruncationType = TruncationType.None(),
    ) : PlaceholderContent() {
        /**
         * The receiver's color is ignored here, and the colour comes from the component style
         * picked from richTextType.
         */
        override fun content(): @Composable PlaceholderContentParameter.() -> Unit = {
            val (textStyle, _, isEnabled, textAlign, testTag) = this
            // The test tag is only applied when one is provided
            val modifier = if (!testTag.isNullOrBlank()) Modifier.testTag(testTag) else Modifier
            RichTextUDS(
                modifier = modifier.textSkeleton(textStyle),
                text = text.text,
                attributes = text.attributes,
                style =
                    when (richTextType) {
                        // Exhaustive mapping with no else branch, so a new ListCellRichTextType
                        // will not compile until it gets a component style here.
                        ListCellRichTextType.LabelListCell -> RichTextComponentStyle.ListCellLabel
                        ListCellRichTextType.CaptionListCell -> RichTextComponentStyle.ListCellCaption
                        ListCellRichTextType.ValueListCell -> RichTextComponentStyle.ListCellValue
                        ListCellRichTextType.LabelAccordion -> RichTextComponentStyle.AccordionLabel
                        ListCellRichTextType.CaptionAccordion ->
                            RichTextComponentStyle.AccordionCaption
                    },
                textAlign = textAlign ?: TextAlign.Unspecified,
                enabled = isEnabled,
                type = maxLines
            )
        }
    }

    /**
     * Two texts side by side that share the receiver's style and alignment. Only the start text
     * uses the receiver colour; the end text uses endTextColor, and both are dimmed through
     * applyEnabled.
     */
    data class MultipleText(
        val startText: String,
        val endText: String,
        val endTextColor: Color,
    ) : PlaceholderContent() {
        /**
         * Destructures only four components, so the receiver's test tag is never read and neither
         * text gets one. The Row has no weights, so the start text is measured first and can take
         * the width before the end text.
         */
        override fun content(): @Composable PlaceholderContentParameter.() -> Unit = {
            val (textStyle, color, isEnabled, textAlign) = this
            Row {
                Text(
                    modifier = Modifier
                        .textSkeleton(textStyle),
                    text = startText,
                    color = color.applyEnabled(enabled = isEnabled),
                    style = textStyle,
                    textAlign = textAlign
                )
                Text(
                    modifier = Modifier
                        .textSkeleton(textStyle),
                    text = endText,
                    color = endTextColor.applyEnabled(enabled = isEnabled),
                    style = textStyle,
                    textAlign = textAlign,
                )
            }
        }
    }
}
