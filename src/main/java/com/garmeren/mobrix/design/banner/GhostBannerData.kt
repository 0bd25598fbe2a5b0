package com.garmeren.mobrix.design.banner

import com.garmeren.mobrix.design.text.RichText

/**
 * Data model for Ghost Banner.
 *
 * @property title Title text
 * @property caption Caption text, given as [RichText]
 * @property leftContent Optional content displayed on the left side, defaults to [GhostBannerLeftContent.Empty]
 * @property buttonConfiguration Configuration for the buttons
 */
public data class GhostBannerData(
    val title: RichText,
    val caption: RichText,
    val leftContent: GhostBannerLeftContent = GhostBannerLeftContent.Empty,
    val buttonConfiguration: GhostBannerButtonConfiguration,
)
