/*
 * Renders the body of an info bottom sheet as a headline group with no overline. The heading and
 * caption text come from a localizer, and each bold caption string becomes a rich-text attribute
 * with bold body typography. A preview renders it inside the theme on a baseline surface
 * background.
 */
package com.garmeren.mobrix.pfmraicare.views.averagegrowth.averagegrowthbottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun AverageGrowthInfoBottomSheet(
    localizer: AverageGrowthInfoBottomSheetLocalizer = AverageGrowthInfoBottomSheetLocalizer(),
) {
    // The heading and caption strings are resolved through getString on each call, so changing the
    // localizer changes the text shown.
    HeadlineGroupUDS(
        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
            text = localizer.heading.getString()
        ),
        overline = HeadlineGroupOverline.None,
        caption = HeadlineGroupCaption.RichText(
            text = localizer.caption.getString(),
            attributes = buildList {
                // An empty boldCaptions list adds nothing, so the attribute list stays empty.
                addAll(
                    localizer.boldCaptions.map {
                        // Each attribute takes the body2Bold style from the theme's typography.
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                UnifiedDesignSystemTheme.typography.body2Bold
                            ),
                            textToSet = it.getString()
                        )
                    }
                )
            }
        ),
    )
}

@Composable
fun FutureTrackAverageGrowthBottomSheetPreview() {
    UnifiedDesignSystemTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
        ) {
            // With no arguments, the default localizer supplies the preview's text.
            AverageGrowthInfoBottomSheet()
        }
    }
}
