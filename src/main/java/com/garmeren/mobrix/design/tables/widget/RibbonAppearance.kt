/*
 * Groups the background and content colors for a ribbon's subtle and solid looks, one pair per
 * look.
 */
package com.garmeren.mobrix.design.tables.widget

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
sealed class RibbonAppearance(
    val subtleBackgroundColor: Color,
    val subtleContentColor: Color,
    val solidBackgroundColor: Color,
    val solidContentColor: Color,
) {

    /**
     * Passes caller-chosen colors unchanged to the sealed parent, so any palette can be used.
     */
    class customAppearance(
        subtleBackgroundColor: Color,
        subtleContentColor: Color,
        solidBackgroundColor: Color,
        solidContentColor: Color,
    ) : RibbonAppearance(
        subtleBackgroundColor,
        subtleContentColor,
        solidBackgroundColor,
        solidContentColor,
    )

}
