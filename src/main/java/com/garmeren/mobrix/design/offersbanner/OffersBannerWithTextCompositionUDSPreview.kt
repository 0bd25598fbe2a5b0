/*
 * Shows five OffersBannersWithTextCompositionUDS banners in one column under a plain @Preview.
 * Across Accent, Inverted and Initial styles, the banners vary which of textUp, textDown and
 * bottomButtonConfig are supplied. All five share the same dismiss label argument and an empty
 * onClick, so the differences come from the style and the text and button slots.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.util.Localizer
import ypncmcas.t

/**
 * Preview for the offers banner with text based composition.
 */
@Preview
@Composable
private fun OffersBannerWithTextCompositionUDSPreview() {
    // Fills the available size and places the banners 16.dp apart, aligned to the start edge.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Accent style with both textUp and textDown and no bottom button.
        OffersBannersWithTextCompositionUDS(
            style = OffersBannerStyle.Accent,
            textUp = Localizer.Text(t.a(15991)),
            textDown = Localizer.Text(t.a(15992)),
            dismissButtonConfig = DismissButtonConfig({}, Localizer.Text(t.a(15993))),
            onClick = {},
        )

        // Accent style with textUp only, to show the layout when textDown is omitted.
        OffersBannersWithTextCompositionUDS(
            style = OffersBannerStyle.Accent,
            textUp = Localizer.Text(t.a(15995)),
            dismissButtonConfig = DismissButtonConfig({}, Localizer.Text(t.a(15993))),
            onClick = {},
        )

        // Inverted style with textUp and a bottom button but no textDown.
        OffersBannersWithTextCompositionUDS(
            style = OffersBannerStyle.Inverted,
            textUp = Localizer.Text(t.a(15991)),
            dismissButtonConfig = DismissButtonConfig({}, Localizer.Text(t.a(15993))),
            bottomButtonConfig = BottomButtonConfig(Localizer.Text(t.a(15996))) {},
            onClick = {},
        )

        // Initial style with textDown and a bottom button but no textUp.
        OffersBannersWithTextCompositionUDS(
            style = OffersBannerStyle.Initial,
            textDown = Localizer.Text(t.a(15997)),
            dismissButtonConfig = DismissButtonConfig({}, Localizer.Text(t.a(15993))),
            bottomButtonConfig = BottomButtonConfig(Localizer.Text(t.a(15996))) {},
            onClick = {},
        )

        // Matches the previous banner except that it has no bottom button, so the pair shows the
        // button's effect on an Initial textDown layout.
        OffersBannersWithTextCompositionUDS(
            style = OffersBannerStyle.Initial,
            textDown = Localizer.Text(t.a(15998)),
            dismissButtonConfig = DismissButtonConfig({}, Localizer.Text(t.a(15993))),
            onClick = {},
        )
    }
}
