/*
 * Previews OffersBannerUDS in three ways. Two functions take the banner from a preview provider
 * and the width from OffersBannerWidthProvider, then box the banner to that width. The third shows
 * two fixed banners, one Small and one Large, in light and dark mode.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import ypncmcas.t

/**
 * The banner comes from OffersBannersPreviewProvider and the width from OffersBannerWidthProvider.
 */
@Preview
@Composable
private fun OffersBannerWidthPreview(
    @PreviewParameter(OffersBannersPreviewProvider::class) banner: OffersBanner,
    @PreviewParameter(OffersBannerWidthProvider::class) width: Dp,
) {
    // The Box fixes the available width, so the preview shows how the banner lays out at that
    // width.
    Box(
        modifier = Modifier.width(width),
        contentAlignment = Alignment.TopStart,
    ) {
        // banner.modifier is passed both on its own and inside banner. The trailing 0.dp is a
        // positional argument after the named ones, so it fills the next parameter in declaration
        // order.
        OffersBannerUDS(
            modifier = banner.modifier,
            banner = banner,
            elevation = UnifiedDesignSystemTheme.elevations.elevation2,
            0.dp,
        )
    }
}

/**
 * Same as OffersBannerWidthPreview, but the banners come from OffersBannersAltPreviewProvider.
 */
@Preview
@Composable
private fun OffersBannerWidthAltPreview(
    @PreviewParameter(OffersBannersAltPreviewProvider::class) banner: OffersBanner,
    @PreviewParameter(OffersBannerWidthProvider::class) width: Dp,
) {
    Box(
        modifier = Modifier.width(width),
        contentAlignment = Alignment.TopStart,
    ) {
        OffersBannerUDS(
            modifier = banner.modifier,
            banner = banner,
            elevation = UnifiedDesignSystemTheme.elevations.elevation2,
            0.dp,
        )
    }
}

/**
 * Two hard-coded banners, so the Small and Large variants can be compared without providers.
 */
@PreviewLightDark
@Composable
private fun OffersBannerVariantsPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Small Inverted banner with a countdown icon, a dismiss button built with a null label,
        // and a bottom button.
        OffersBannerUDS(
            modifier = Modifier,
            banner = OffersBanner(
                style = OffersBannerStyle.Inverted,
                variant = OffersBannerVariant.Small,
                text = Localizer.Text(t.a(59769)),
                widgetRibbonInfoSubtitle = null,
                isFullWidth = false,
                dismissButtonConfig = DismissButtonConfig({}, null),
                bottomButtonConfig = BottomButtonConfig(Localizer.Text(t.a(59771))) {},
                titlePainter = painterResource(R.drawable.ui_ic_countdown)
            ),
        )

        // The column uses Arrangement.Top with no spacing, so this spacer provides the padding_2_0
        // gap.
        Spacer(modifier = Modifier.height(height = UnifiedDesignSystemTheme.spaces.padding_2_0))

        // Large Accent banner that adds a title. No dismiss or bottom button config is passed.
        OffersBannerUDS(
            modifier = Modifier,
            banner = OffersBanner(
                style = OffersBannerStyle.Accent,
                variant = OffersBannerVariant.Large,
                text = Localizer.Text(t.a(59772)),
                widgetRibbonInfoSubtitle = null,
                isFullWidth = false,
                title = Localizer.Text(t.a(59773)),
                titlePainter = painterResource(R.drawable.ui_ic_countdown)
            ),
        )
    }
}
