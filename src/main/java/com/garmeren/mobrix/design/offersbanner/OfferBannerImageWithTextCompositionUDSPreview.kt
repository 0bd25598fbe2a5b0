/*
 * Stacks three OfferBannerImageWithTextCompositionUDS banners in a themed column so the preview
 * tool can show them side by side, each with a different style, image placement, corner cut,
 * ribbon and bottom button style. The @PreviewFontScale and @PreviewLightDark annotations make the
 * tool render this composable once per font scale and once per light and dark mode. Every image is
 * a solid ColorPainter, so each banner's image area appears as a block of a different color.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.tables.widget.WidgetRibbon
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import ypncmcas.t

/**
 * Preview of the offer banner with image and text composition.
 */
@PreviewFontScale
@PreviewLightDark
@Composable
private fun OfferBannerImageWithTextCompositionUDSPreview() {
    // Background and padding come from theme tokens, so the surface color follows the light or
    // dark mode being rendered; padding_2_0 sets both the outer padding and the gap between
    // banners.
    Column(
        modifier = Modifier
            .background(color = UnifiedDesignSystemTheme.colors.surfaceBackground)
            .padding(all = UnifiedDesignSystemTheme.spaces.padding_2_0),
        verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_2_0),
        horizontalAlignment = Alignment.Start,
    ) {

        // Initial style with the image on the left and no cut corner or ribbon passed. The title's
        // style attribute sets applyToNextLines, so the style also covers the lines that follow.
        // The single subtitle entry carries a link and tintPrimary color. The bottom button uses
        // Link style, and a dismiss button with a label is passed.
        OfferBannerImageWithTextCompositionUDS(
            offerTitle = RichText(t.a(15684), listOf(RichTextAttribute(RichTextAttributeType.Style(style = UnifiedDesignSystemTheme.typography.subtitle), applyToNextLines = true))),
            offerSubtitle = listOf(RichText(t.a(15686), listOf(RichTextAttribute(RichTextAttributeType.Style(style = UnifiedDesignSystemTheme.typography.caption2Bold, color = UnifiedDesignSystemTheme.colors.tintPrimary), link = t.a(15685))))),
            imagePainter = ColorPainter(Color.Blue),
            imagePlacement = OfferImagePlacement.Left,
            bottomButtonConfig = BottomButtonConfig(Localizer.Text(t.a(15687)), ActionButtonStyle.Link) { },
            dismissButtonConfig = DismissButtonConfig({}, Localizer.Text(t.a(15689))),
            style = OffersBannerStyle.Initial,
        )

        // Accent style with the image on the right and its bottom-left corner cut. A ribbon uses
        // the ui_ic_a_fine drawable, the button uses ButtonWithDecoration style, and no dismiss
        // config is passed.
        OfferBannerImageWithTextCompositionUDS(
            offerTitle = RichText(t.a(15690)),
            offerSubtitle = listOf(RichText(t.a(15691))),
            imagePainter = ColorPainter(Color.Red),
            imagePlacement = OfferImagePlacement.Right,
            imageCutCorner = OfferImageCutCorner.BottomLeft,
            widgetRibbonInfo = WidgetRibbon.Info(
                t.a(15692),
                R.drawable.ui_ic_a_fine,
                t.a(15693)
            ),
            bottomButtonConfig = BottomButtonConfig(Localizer.Text(t.a(15694)), ActionButtonStyle.ButtonWithDecoration) { },
            style = OffersBannerStyle.Accent,
        )

        // Inverted style with no subtitle, showing a title-only layout. The image is on the left
        // with its bottom-right corner cut, and the ribbon uses the star reward drawable with a
        // Button-style action.
        OfferBannerImageWithTextCompositionUDS(
            offerTitle = RichText(t.a(15695)),
            imagePainter = ColorPainter(Color.Yellow),
            imagePlacement = OfferImagePlacement.Left,
            imageCutCorner = OfferImageCutCorner.BottomRight,
            widgetRibbonInfo = WidgetRibbon.Info(
                t.a(15696),
                R.drawable.ui_ic_star_reward,
                t.a(15697)
            ),
            bottomButtonConfig = BottomButtonConfig(Localizer.Text(t.a(15698)), ActionButtonStyle.Button) { },
            style = OffersBannerStyle.Inverted,
        )
    }
}
