package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.badge.BadgeUDSBorderColor

/**
 * Describes the surface of a sticky bar (navigation bar, footer, tab bar): its color while the content rests and
 * while content scrolls below it (or the bar is selected / sticky), and the tint mode of what is drawn on it.
 */
enum class StickySurface(
    private val restingColor: @Composable () -> Color,
    private val scrolledColor: @Composable () -> Color,
    internal val colorMode: ColorMode,
    private val darkIcons: Boolean?,
) {
    StickyOnBackground(StickyOnBackgroundRestingColor, StickyOnBackgroundScrolledColor, ColorMode.DEFAULT, null),
    StickyOnBaseline(StickyOnBaselineRestingColor, StickyOnBaselineScrolledColor, ColorMode.DEFAULT, null),
    Transparent(TransparentRestingColor, TransparentScrolledColor, ColorMode.DEFAULT, null),
    TransparentDark(TransparentDarkRestingColor, TransparentDarkScrolledColor, ColorMode.LIGHT, false);

    /** The surface color; the scrolled (sticky) one when [isScrollingBelowTop] or [selected] is set. */
    @Composable
    fun color(isScrollingBelowTop: Boolean = false, selected: Boolean = false): Color =
        if (isScrollingBelowTop || selected) scrolledColor() else restingColor()

    /** Whether status bar icons over this surface should be dark; null leaves it to the background color. */
    fun isDarkIcons(isScrollingBelowTop: Boolean = false): Boolean? = darkIcons

    /** Border of a badge drawn on this surface, matching the surface behind it. */
    @Composable
    internal fun getBadgeBorderColor(isScrollingBelowTop: Boolean = false): BadgeUDSBorderColor =
        getBadgeBorderColor(this, isScrollingBelowTop)

    companion object {
        fun default(): StickySurface = StickyOnBackground
    }
}
