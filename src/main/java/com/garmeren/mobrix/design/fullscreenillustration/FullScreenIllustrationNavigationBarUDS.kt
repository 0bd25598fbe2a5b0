package com.garmeren.mobrix.design.fullscreenillustration

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDSTestTags
import com.garmeren.mobrix.design.bars.StickySurface

/**
 * Navigation bar configuration for full-screen illustration screens.
 *
 * The actual rendering is done by converting this class into a generic [NavigationBarUDS] via [toNavigationBarUDS].
 *
 * @property titleBar The bar title.
 * @property leftAction The action shown on the left side of the bar.
 * @property rightAction The action shown on the right side of the bar.
 * @property testTags The test tags passed on to the navigation bar.
 */
data class FullScreenIllustrationNavigationBarUDS(
    val titleBar: BarTitle? = null,
    val leftAction: BarAction? = null,
    val rightAction: BarAction? = null,
    val testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
) {
    /**
     * The surface is always one of the two transparent variants: TransparentDark when
     * darkTopBarIcons is true, Transparent otherwise. Title, actions and test tags pass through
     * unchanged, so a null title or action stays null on the resulting bar.
     */
    internal fun toNavigationBarUDS(darkTopBarIcons: Boolean) = NavigationBarUDS(
        leftAction = leftAction,
        rightAction = rightAction,
        title = titleBar,
        testTags = testTags,
        stickySurface = if (darkTopBarIcons) StickySurface.TransparentDark else StickySurface.Transparent,
    )
}
