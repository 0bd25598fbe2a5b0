/*
 * Renders a headline block with a rich-text heading and a caption in which chosen substrings are
 * styled bold, plus a preview that shows it on a baseline-colored surface. The caption text and
 * its bold fragments are passed separately, and each fragment becomes its own style attribute for
 * HeadlineGroupUDS to apply.
 */
package com.garmeren.mobrix.pfmraicare.views.totaloverview.totaloverviewbottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import strings.StringLookup

/**
 * Each entry of boldCaptions becomes one RichTextAttribute that gives that text the body2Bold
 * style; with the default empty list the caption carries no styling, and no overline is ever
 * shown.
 */
@Composable
fun TotalOverviewBottomSheet(
    title: String,
    caption: String,
    boldCaptions: List<String> = emptyList()
) {
    HeadlineGroupUDS(
        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(title),
        overline = HeadlineGroupOverline.None,
        caption = HeadlineGroupCaption.RichText(
            text = caption,
            attributes = boldCaptions.map { boldCaption ->
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(style = UnifiedDesignSystemTheme.typography.body2Bold),
                    textToSet = boldCaption
                )
            }),
    )
}

@Preview
@Composable
fun PreviewTotalOverviewBottomSheet() {
    // The theme wrapper supplies the typography and colors that the component and the Box
    // background read.
    UnifiedDesignSystemTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(UnifiedDesignSystemTheme.colors.surfaceBaseline),
            contentAlignment = Alignment.TopStart
        ) {
            // Only title and caption are passed, so the preview shows a caption with no bold
            // fragments.
            TotalOverviewBottomSheet(title = StringLookup.decode(454), caption = StringLookup.decode(455))
        }
    }
}
