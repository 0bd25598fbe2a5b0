package com.garmeren.mobrix.design.containers

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.NavigationBarUDSTestTags
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Data class representing a branded header appbar composable. It simply consists of a background color, a center icon
 * and optional left and right actions.
 *
 * @property centerIcon the illustration to display in the center of the appbar
 * @property applyInsets defines if the screen insets must be considered on this header
 * @property leftAction optional action to display on the left side of the appbar
 * @property rightAction optional action to display on the right side of the appbar
 * @property testTags unique test tags to use during automated testing
 */
data class BrandedHeaderUDS(
    val centerIcon: MiddleIconIllustration,
    val applyInsets: Boolean = true,
    val leftAction: BarAction? = null,
    val rightAction: BarAction? = null,
    val testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
) : TopAppbar {
    @Composable
    override fun backgroundColor(): Color = UnifiedDesignSystemTheme.colors.surfaceSplash

    override fun isDarkIcons(): Boolean? = super.isDarkIcons()

    /**
     * Returns a lambda instead of composing directly; passing this hands BrandedHeaderContent
     * every property, including applyInsets and testTags, when it is invoked.
     */
    override fun content(): @Composable () -> Unit = { BrandedHeaderContent(this) }
}
