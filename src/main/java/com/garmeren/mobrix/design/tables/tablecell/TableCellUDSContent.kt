/*
 * Describes the content a table cell can show as a closed set of variants, each of which turns its
 * own text and settings into a composable lambda. A caller gets the lambda from content() and then
 * calls it with the enabled state, a fallback horizontal alignment and a test tag. Most variants
 * let their own optional alignment win over that fallback, but the strike-through label always
 * uses its own and Link always uses the fallback. Variants with more than one text delegate to
 * listCellLabelWithCaptions or TableCellSubtitleWithText. toHorizontalAlignment reduces a two-axis
 * Alignment to the Alignment.Horizontal type the lambdas take.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.garmeren.mobrix.design.tables.PlaceholderContent
import com.garmeren.mobrix.design.tables.listCellLabelWithCaptions
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import androidx.compose.ui.BiasAlignment
import ypncmcas.t

sealed interface TableCellUDSContent {

    /**
     * Each call returns a new lambda. The tag goes through testTag onto the element the variant
     * renders, and enabled is passed down to applyEnabled on colors or, for Link, to clickable.
     */
    fun content(): @Composable (enabled: Boolean, contentAlignment: Alignment.Horizontal, tag: String) -> Unit

    /**
     * A single label of at most two lines with no captions. A null horizontalAlignment means the
     * caller's contentAlignment is used.
     */
    class Label(
        val label: String,
        val horizontalAlignment: Alignment.Horizontal? = null,
    ) : TableCellUDSContent {
        /**
         * Unlike the caption variants, the label is wrapped in PlaceholderContent.Text with
         * maxLines = 2 instead of being passed as a plain string. The builder returns a function
         * of enabled, which is invoked at once inside the lambda.
         */
        override fun content(): @Composable (Boolean, Alignment.Horizontal, String) -> Unit =
            { enabled, contentAlignment, tag ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = PlaceholderContent.Text(label, maxLines = 2),
                    captionBottom = null,
                    horizontalAlignment = horizontalAlignment ?: contentAlignment,
                    modifier = Modifier.testTag(tag),
                )(enabled)
            }
    }

    /**
     * A label with a caption above it, passed as captionTop, while the bottom caption slot stays
     * empty.
     */
    class LabelCaptionTop(
        val label: String,
        val captionTop: String,
        val horizontalAlignment: Alignment.Horizontal? = null,
    ) : TableCellUDSContent {
        override fun content(): @Composable (Boolean, Alignment.Horizontal, String) -> Unit =
            { enabled, contentAlignment, tag ->
                listCellLabelWithCaptions(
                    captionTop = captionTop,
                    label = label,
                    captionBottom = null,
                    horizontalAlignment = horizontalAlignment ?: contentAlignment,
                    modifier = Modifier.testTag(tag),
                )(enabled)
            }
    }

    /**
     * Mirrors LabelCaptionTop, with the caption moved into captionBottom.
     */
    class LabelCaptionBottom(
        val label: String,
        val captionBottom: String,
        val horizontalAlignment: Alignment.Horizontal? = null,
    ) : TableCellUDSContent {
        override fun content(): @Composable (Boolean, Alignment.Horizontal, String) -> Unit =
            { enabled, contentAlignment, tag ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = label,
                    captionBottom = captionBottom,
                    horizontalAlignment = horizontalAlignment ?: contentAlignment,
                    modifier = Modifier.testTag(tag),
                )(enabled)
            }
    }

    /**
     * The contentAlignment argument is ignored here, so the cell aligns by captionBottomAlignment,
     * which is End unless the caller passes another value.
     */
    class LabelCaptionBottomStrikeThrough(
        val label: String,
        val captionBottomStrikeThrough: String,
        val captionBottomAlignment: Alignment.Horizontal = Alignment.End,
    ) : TableCellUDSContent {
        /**
         * The caption goes into captionBottomTopLeft while captionBottom stays null, and the label
         * style is set to typography.subtitle.
         */
        override fun content(): @Composable (Boolean, Alignment.Horizontal, String) -> Unit =
            { enabled, _, tag ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = label,
                    captionBottom = null,
                    style = UnifiedDesignSystemTheme.typography.subtitle,
                    captionBottomTopLeft = captionBottomStrikeThrough,
                    horizontalAlignment = captionBottomAlignment,
                    modifier = Modifier.testTag(tag),
                )(enabled)
            }
    }

    /**
     * Caption-only text in caption1 typography and tintSecondary, up to two lines with an
     * ellipsis.
     */
    class Caption(
        val text: String,
        val horizontalAlignment: Alignment.Horizontal? = null,
    ) : TableCellUDSContent {
        /**
         * The Column carries the alignment while the tag sits on the Text, so tests find the text
         * node rather than its wrapper.
         */
        override fun content(): @Composable (Boolean, Alignment.Horizontal, String) -> Unit =
            { enabled, contentAlignment, tag ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = horizontalAlignment ?: contentAlignment,
                ) {
                    Text(
                        modifier = Modifier.testTag(tag),
                        text = text,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = UnifiedDesignSystemTheme.typography.caption1,
                        color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                    )
                }
            }
    }

    /**
     * Same layout as Caption, but with subtitle typography and tintPrimary.
     */
    class Subtitle(
        val subtitle: String,
        val horizontalAlignment: Alignment.Horizontal? = null,
    ) : TableCellUDSContent {
        override fun content(): @Composable (Boolean, Alignment.Horizontal, String) -> Unit =
            { enabled, contentAlignment, tag ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = horizontalAlignment ?: contentAlignment,
                ) {
                    Text(
                        modifier = Modifier.testTag(tag),
                        text = subtitle,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = UnifiedDesignSystemTheme.typography.subtitle,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                    )
                }
            }
    }

    /**
     * Small text is shown above the subtitle, and description is null, so nothing renders below.
     */
    class SubtitleTextTop(
        val subtitle: String,
        val textTop: String,
        val horizontalAlignment: Alignment.Horizontal? = null,
    ) : TableCellUDSContent {
        override fun content(): @Composable (Boolean, Alignment.Horizontal, String) -> Unit =
            { enabled, contentAlignment, tag ->
                TableCellSubtitleWithText(
                    preText = textTop,
                    subTitle = subtitle,
                    description = null,
                    horizontal = horizontalAlignment ?: contentAlignment,
                    enabled = enabled,
                    modifier = Modifier.testTag(tag),
                )
            }
    }

    /**
     * Small text is shown below the subtitle through the description slot, and preText is null, so
     * nothing renders above.
     */
    class SubtitleTextBottom(
        val subtitle: String,
        val textBottom: String,
        val horizontalAlignment: Alignment.Horizontal? = null,
    ) : TableCellUDSContent {
        override fun content(): @Composable (Boolean, Alignment.Horizontal, String) -> Unit =
            { enabled, contentAlignment, tag ->
                TableCellSubtitleWithText(
                    preText = null,
                    subTitle = subtitle,
                    description = textBottom,
                    horizontal = horizontalAlignment ?: contentAlignment,
                    enabled = enabled,
                    modifier = Modifier.testTag(tag),
                )
            }
    }

    /**
     * Tappable underlined text with no alignment override; it always follows contentAlignment.
     */
    class Link(
        val text: String,
        val onClick: () -> Unit,
    ) : TableCellUDSContent {
        override fun content(): @Composable (Boolean, Alignment.Horizontal, String) -> Unit =
            { enabled, contentAlignment, tag ->
                TableCellWithLink(
                    text = text,
                    enabled = enabled,
                    horizontalAlignment = contentAlignment,
                    onClick = onClick,
                    modifier = Modifier.testTag(tag),
                )
            }

        /**
         * A disabled cell keeps its layout, but clickable(enabled = false) stops onClick from
         * firing.
         */
        @Composable
        private fun TableCellWithLink(
            text: String,
            enabled: Boolean,
            modifier: Modifier = Modifier,
            horizontalAlignment: Alignment.Horizontal,
            onClick: () -> Unit,
        ) {
            Column(
                modifier = modifier.clickable(enabled = enabled, onClick = onClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = horizontalAlignment,
            ) {
                // TextAlign.Center only centers lines within the text block, while the block's
                // place in the column still comes from horizontalAlignment. For example, a
                // two-line link aligned Start sits at the start with each line centered inside it.
                Text(
                    text = text,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    style = UnifiedDesignSystemTheme.typography.body2Underlined,
                    color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled),
                )
            }
        }
    }
}


/**
 * Stacks up to three texts from top to bottom: preText, subTitle, then description. Each null
 * argument is skipped, so passing only subTitle yields one text. No maxLines is set, so unlike
 * Caption and Subtitle these texts are not capped at two lines.
 */
@Composable
internal fun TableCellSubtitleWithText(
    preText: String?,
    subTitle: String?,
    description: String?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    horizontal: Alignment.Horizontal = Alignment.Start,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontal
    ) {
        preText?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.caption1,
            )
        }

        // The middle text uses tintPrimary with subtitle typography, while the texts above and
        // below it use tintSecondary with caption1.
        subTitle?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.subtitle
            )
        }

        description?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
    }
}

/**
 * Values that already implement Alignment.Horizontal are returned unchanged, and a BiasAlignment
 * is bucketed by the sign of its horizontalBias. Any other Alignment implementation throws
 * NotImplementedError.
 */
fun Alignment.toHorizontalAlignment(): Alignment.Horizontal {
    return when (this) {
        is Alignment.Horizontal -> this
        // Map the horizontal bias onto start, center or end
        is BiasAlignment -> when {
            // Only an exact 0f maps to center, so BiasAlignment(0.1f, 0f) becomes End and
            // BiasAlignment(-0.5f, 1f) becomes Start. The vertical bias plays no part.
            this.horizontalBias == 0f -> Alignment.CenterHorizontally
            // A NaN bias fails both comparisons and falls through to End.
            this.horizontalBias < 0f -> Alignment.Start
            else -> Alignment.End
        }

        else -> throw NotImplementedError(t.a(85315))
    }
}
