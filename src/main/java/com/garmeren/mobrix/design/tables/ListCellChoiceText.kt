/*
 * Renders the optional rich texts of a choice cell, stacked in the order subtitle, label, caption,
 * and skips any that are null. Each text is tagged with its matching field of
 * ListCellChoiceUDSTestTags. The error flag gives every shown text the danger colour. Without an
 * error, the label colour depends on whether a subtitle exists, and subtitle and caption pass
 * null, which leaves their colour to RichTextUDS.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Texts (subtitle, label and caption) shown in a choice list cell.
 */
data class ListCellChoiceText(
    val subtitle: RichText? = null,
    val label: RichText? = null,
    val caption: RichText? = null,
) {
    /**
     * Return the content for [ListCellChoiceText].
     */
    fun content(): @Composable (
        isSubtitleRequired: Boolean,
        isError: Boolean,
        testTags: ListCellChoiceUDSTestTags,
    ) -> Unit = { _, isError, listCellChoiceUDSTestTags ->
        subtitle?.also {
            RichTextUDS(
                text = it,
                style = RichTextComponentStyle.ListCellChoiceSubtitle,
                modifier = Modifier
                    .testTag(listCellChoiceUDSTestTags.subtitle)
                    .then(
                        if (label != null || caption != null) {
                            // The gap is only added when another text follows. A subtitle on its
                            // own gets no bottom padding.
                            Modifier.padding(bottom = 2.dp)
                        } else {
                            Modifier
                        }
                    ),
                color = if (isError) UnifiedDesignSystemTheme.colors.solidDanger else null,
            )
        }
        label?.also {
            // With no error and no subtitle, the label is the main line and takes tintPrimary.
            // When a subtitle is present, it takes tintSecondary.
            RichTextUDS(
                text = it,
                style = RichTextComponentStyle.ListCellChoiceLabel,
                modifier = Modifier.testTag(listCellChoiceUDSTestTags.label),
                color = if (isError)
                    UnifiedDesignSystemTheme.colors.solidDanger
                else if (subtitle == null)
                    UnifiedDesignSystemTheme.colors.tintPrimary
                else
                    UnifiedDesignSystemTheme.colors.tintSecondary,
            )
        }
        caption?.also {
            RichTextUDS(
                text = it,
                style = RichTextComponentStyle.ListCellChoiceCaption,
                modifier = Modifier
                    .testTag(listCellChoiceUDSTestTags.caption)
                    .then(
                        if (label != null || subtitle != null) {
                            // With a subtitle and caption but no label, the subtitle's 2 dp bottom
                            // padding and this 2 dp top padding together give a 4 dp gap.
                            Modifier.padding(top = 2.dp)
                        } else {
                            Modifier
                        }
                    ),
                color = if (isError) UnifiedDesignSystemTheme.colors.solidDanger else null,
            )
        }
    }
}
