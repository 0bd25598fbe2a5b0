/*
 * Renders OffersBannerImageWithOverlayTextUDS twice with the same content, in every light/dark
 * mode and font scale the preview annotations produce. Only overlayType differs between the two
 * (Dark, then Light), so the renders compare the two overlays directly.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/**
 * Preview for the offers banner.
 */
@PreviewLightDark
@PreviewFontScale
@Composable
private fun OffersBannerImageWithOverlayTextUDSPreview() {
    // Fills the available size and places the two banners 16.dp apart, aligned to the start edge.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Not full width, with a GoRight icon as the title painter, a bottom button, a labelled
        // dismiss button, an empty onClick and Skeleton(false).
        OffersBannerImageWithOverlayTextUDS(
            isFullWidth = false,
            title = Localizer.Text(t.a(50171)),
            titlePainter = painterResource(UdsIcon.GoRight.asset),
            bottomButtonConfig = BottomButtonConfig(Localizer.Text(t.a(50172))) {},
            dismissButtonConfig = DismissButtonConfig({}, Localizer.Text(t.a(50174))),
            onClick = {},
            skeleton = Skeleton(false),
            overlayType = OffersBannerImageOverlayType.Dark,
        )

        // Every argument matches the previous banner except the Light overlay, so any visual
        // difference between the two comes from overlayType alone.
        OffersBannerImageWithOverlayTextUDS(
            isFullWidth = false,
            title = Localizer.Text(t.a(50171)),
            titlePainter = painterResource(UdsIcon.GoRight.asset),
            bottomButtonConfig = BottomButtonConfig(Localizer.Text(t.a(50172))) {},
            dismissButtonConfig = DismissButtonConfig({}, Localizer.Text(t.a(50174))),
            onClick = {},
            skeleton = Skeleton(false),
            overlayType = OffersBannerImageOverlayType.Light,
        )

    }
}
