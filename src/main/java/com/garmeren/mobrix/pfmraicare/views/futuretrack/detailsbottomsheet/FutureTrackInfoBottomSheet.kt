/*
 * Renders the future-track info bottom sheet as a headline group with a heading and a caption, all
 * text taken from a localizer. The caption's bold phrases are turned into style attributes. The
 * localizer's button label is not read here. A preview shows the sheet inside the design system
 * theme with default text.
 */
package com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun FutureTrackInfoBottomSheet(
    localizer: FutureTrackInfoBottomSheetLocalizer = FutureTrackInfoBottomSheetLocalizer()
) {

    // The overline is set to none, so only the heading and the caption are shown.
    HeadlineGroupUDS(
        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
            text = localizer.heading.getString()
        ),
        overline = HeadlineGroupOverline.None,
        caption = HeadlineGroupCaption.RichText(
            text = localizer.caption.getString(),
            // Each bold caption is rendered in the bold body style inside the caption text
            attributes = localizer.boldCaptions.map {
                // An empty boldCaptions list gives no attributes, so the caption shows in plain
                // style.
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(style = UnifiedDesignSystemTheme.typography.body2Bold),
                    textToSet = it.getString()
                )
            }
        ),
    )

}


@Composable
@Preview
fun FutureTrackAverageGrowthBottomSheetPreview() {
    // The theme wraps the sheet because the bold style is read from
    // UnifiedDesignSystemTheme.typography.
    UnifiedDesignSystemTheme {
        FutureTrackInfoBottomSheet(
            localizer = FutureTrackInfoBottomSheetLocalizer()
        )
    }
}
