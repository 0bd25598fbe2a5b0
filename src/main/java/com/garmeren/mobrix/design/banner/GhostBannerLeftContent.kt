package com.garmeren.mobrix.design.banner

import androidx.compose.ui.graphics.painter.Painter

/**
 * Types of left content that can be displayed in the Ghost Banner.
 * A GhostBannerLeftContent is optional and can either be missing or an Icon or a Card
 */
public sealed class GhostBannerLeftContent {
    /**
     * An icon.
     * @property painter Painter for the icon
     * @property contentDescription Content description for accessibility
     */
    public data class Icon(
        val painter: Painter,
        val contentDescription: String,
    ) : GhostBannerLeftContent()

    /**
     * A card.
     * @property painter Painter for the image content of the card
     * @property contentDescription Content description for accessibility
     */
    public data class Card(
        val painter: Painter,
        val contentDescription: String,
    ) : GhostBannerLeftContent()

    /**
     * Empty left content.
     */
    public object Empty : GhostBannerLeftContent()
}
