/*
 * Builds the body of an error bottom sheet: a feedback icon above a centred headline group whose
 * heading and caption come from the localizer, plus a preview rendering it in the design system
 * theme.
 */
package com.garmeren.mobrix.pfmraicare.views.error

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.informational.FeedbackIconInfo
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
internal fun ErrorBottomSheetContent
(
    localizer: ErrorBottomSheetContentLocalizer,
)
{
    // Horizontal centring keeps the icon lined up with the centre-aligned headline text.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FeedbackIconInfo()
        // With the overline set to None, only heading and caption show, both read through
        // getString() whenever this composable runs.
        HeadlineGroupUDS(
            heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(localizer.title.getString()),
            overline = HeadlineGroupOverline.None,
            caption = HeadlineGroupCaption.RichText(localizer.errorDescription.getString()),
            alignment = HeadlineGroupAlignment.Center,
        )
    }
}


@Preview
@Composable
fun ErrorBottomSheetContentPreview()
{
    // Wraps the preview in the design system theme and paints its surface background colour behind
    // the content.
    UnifiedDesignSystemTheme {
        Box(
            modifier = Modifier
                .background(color = UnifiedDesignSystemTheme.colors.surfaceBackground,),
            contentAlignment = Alignment.TopStart
        ) {
            // A default-constructed localizer supplies whatever text its defaults hold.
            ErrorBottomSheetContent(ErrorBottomSheetContentLocalizer())
        }
    }
}
