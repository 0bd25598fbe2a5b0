/*
 * Renders a centered sheet that explains a change in net growth. It shows a rich-text heading
 * built from the gap between two amounts and a count, a caption from the subtitle, a line with the
 * old and new amounts, and a fixed info label. All strings come from the localizer, whose
 * templates are filled from spread argument arrays. Every amount goes through formatAmount with
 * the same currency. A preview wraps the sheet in the theme with sample values.
 */
package com.garmeren.mobrix.pfmraicare.views.netgrowth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.config.formatAmount

import ypncmcas.t

/**
 * Takes the amounts as raw doubles and formats them here, so callers pass unformatted values and
 * one currency for all of them.
 */
@Composable
fun NetGrowthInfoBottomSheet(
    localizer: NetGrowthInfoBottomSheetLocalizer,
    subtitle: String,
    oldAmount: Double,
    newAmount: Double,
    count: Int,
    currency: String
) {
    // Top arrangement with horizontal centering stacks the three children in the order written.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The template gets the signed difference first and the count second, so its placeholders
        // must follow that order. With the preview values 210.0 and 245.0, formatAmount receives
        // -35.0.
        val headingValueText =
            localizer.headingText.getString(*arrayOf(formatAmount(newAmount - oldAmount, currency), count.toString()))
        val headingValueTextAttributes = listOf(
            RichTextAttribute(
                RichTextAttributeType.Style(
                    style = UnifiedDesignSystemTheme.typography.headline2,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary
                )
            )
        )

        // The subtitle goes into the caption template unchanged, with no amount formatting.
        val subtitleText =
            localizer.captionText.getString(*arrayOf(subtitle))
        val subtitleTextAttributes = listOf(
            RichTextAttribute(
                RichTextAttributeType.Style(
                    style = UnifiedDesignSystemTheme.typography.body2,
                    color = UnifiedDesignSystemTheme.colors.tintSecondary
                )
            )
        )

        // The overline is set to None, so only the heading and the caption appear, both centered.
        HeadlineGroupUDS(
            heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                text = headingValueText,
                attributes = headingValueTextAttributes
            ),
            overline = HeadlineGroupOverline.None,
            caption = HeadlineGroupCaption.RichText(
                text = subtitleText,
                attributes = subtitleTextAttributes
            ),
            alignment = HeadlineGroupAlignment.Center,
        )

        // Shows the old amount and then the new one, each formatted separately, while the heading
        // shows only their difference.
        Text(
            text = localizer.newGrowthChangeText.getString(*arrayOf(formatAmount(oldAmount, currency), formatAmount(newAmount, currency))),
            modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            textAlign = TextAlign.Center,
            style = UnifiedDesignSystemTheme.typography.headline3
        )

        // The label takes no arguments and is the only text padded on all sides.
        Text(
            text = localizer.netGrowthInfoLabel.getString(),
            modifier = Modifier.padding(all = UnifiedDesignSystemTheme.spaces.padding_2_0),
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            textAlign = TextAlign.Center,
            style = UnifiedDesignSystemTheme.typography.body2
        )

    }
}

@Composable
@Preview
fun PreviewNetGrowthInfoBottomSheet() {
    UnifiedDesignSystemTheme {
        Box(
            modifier = Modifier.background(UnifiedDesignSystemTheme.colors.surfaceBackground),
            contentAlignment = Alignment.TopStart
        ) {
            // The sample amounts give a drop of 35 across a count of 3. Subtitle and currency are
            // passed as t.a returns them.
            NetGrowthInfoBottomSheet(
                localizer = NetGrowthInfoBottomSheetLocalizer(),
                subtitle = t.a(41088),
                oldAmount = 245.0,
                newAmount = 210.0,
                count = 3,
                currency = t.a(41089)
            )
        }
    }
}
