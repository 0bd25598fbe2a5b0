/*
 * Renders the total-budget bottom sheet's headline as a centered HeadlineGroupUDS. The heading is
 * the formatted amount followed by the currency symbol. The overline and caption text come from a
 * TotalBudgetBottomSheetLocalizer, and each of its boldCaptions becomes a body2Bold style
 * attribute on the caption. A preview draws it inside the design-system theme with sample values.
 */
package com.garmeren.mobrix.pfmraicare.views.totalbudget.totalbudgetbottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.config.format
import ypncmcas.t

/**
 * Keeps no state of its own, so it recomposes only from the amount, symbol and localizer the
 * caller passes.
 */
@Composable
fun TotalBudgetBottomSheet(
    amount: Double,
    currencySymbol: String,
    localizer: TotalBudgetBottomSheetLocalizer
) {
    // The heading is plain string concatenation in a fixed order: the output of format(), then
    // t.a(36999), then the symbol. The symbol therefore always comes after the number.
    HeadlineGroupUDS(
        heading =
            HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                amount.format() + t.a(36999) + currencySymbol
            ),

        overline =
            HeadlineGroupOverline.Text(
                localizer.overline.getString()
            ),

        caption =
            HeadlineGroupCaption.RichText(
                localizer.caption.getString(),
                attributes = buildList {
                    // Built but never added to the list.
                    RichTextAttribute(
                        RichTextAttributeType.Style(
                            UnifiedDesignSystemTheme.typography.body2,
                            UnifiedDesignSystemTheme.colors.tintSecondary
                        ),
                        "",
                        0,
                        true
                    )
                    // Adds one attribute per boldCaptions entry, in list order, each styling the
                    // resolved string as body2Bold. An empty list adds no bold attributes.
                    localizer.boldCaptions.forEach { caption ->
                        add(
                            RichTextAttribute(
                                attributeType =
                                    RichTextAttributeType.Style(
                                        style = UnifiedDesignSystemTheme.typography.body2Bold
                                    ),
                                textToSet = caption.getString()
                            )
                        )
                    }
                }
            ),

        alignment = HeadlineGroupAlignment.Center,
    )
}

/**
 * Calls TotalBudgetBottomSheetLocalizer() with no arguments, so every text shown comes from that
 * class's default string resources.
 */
@Composable
fun PreviewHeadlineGroup() {
    // The theme wrapper is needed because both the Box background and TotalBudgetBottomSheet read
    // UnifiedDesignSystemTheme colors and typography.
    UnifiedDesignSystemTheme {
        Box(
            modifier = Modifier.background(UnifiedDesignSystemTheme.colors.surfaceBackground),
            contentAlignment = Alignment.TopStart,
        ) {
            TotalBudgetBottomSheet(
                amount = 3365.0,
                currencySymbol = t.a(7542),
                localizer = TotalBudgetBottomSheetLocalizer(),
            )
        }
    }
}
