/*
 * Renders the content of the health indicator bottom sheet as one top-aligned, start-aligned
 * headline group. Every string comes from a HealthIndicatorLocalizer: the title, the description
 * and a list of bold descriptions. Each is resolved with getString during composition. The results
 * are passed into the design system's HeadlineGroupUDS. Typography is read from
 * UnifiedDesignSystemTheme, so the composable expects to run inside that theme.
 */
package com.garmeren.mobrix.pfmraicare.views.healthindicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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

@Composable
fun HealthIndicatorBottomSheet(
    localizer: HealthIndicatorLocalizer
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The resolved title string becomes a rich-text heading, and the overline is explicitly
        // set to None so none is shown.
        HeadlineGroupUDS(
            heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(localizer.bottomSheetTitle.getString()),
            overline = HeadlineGroupOverline.None,
            caption = HeadlineGroupCaption.RichText(
                text = localizer.bottomSheetDescription.getString(),
                // Each bold description is rendered in bold body style within the caption text
                attributes = localizer.bottomSheetBoldDescriptions.map {
                    // An empty bold-description list yields no attributes, so the caption then
                    // holds only the plain description text.
                    RichTextAttribute(
                        attributeType = RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body2Bold),
                        textToSet = it.getString()
                    )
                }
            )
        )
    }
}

@Preview
@Composable
fun HealthIndicatorBottomSheetPreview() {
    UnifiedDesignSystemTheme {
    }
}
