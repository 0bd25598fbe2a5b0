/*
 * Supplies a squircle component's padding, corner radius, size and text style for each
 * SquircleSize, its background and content colors for each SquircleStyleUDS, and one optional
 * border color, all fixed at construction. Every method picks its value with an exhaustive when
 * and wraps it in rememberUpdatedState. The returned State therefore stays the same object at a
 * call site across recompositions, while its value follows whichever instance was passed last.
 */
package com.garmeren.mobrix.design.misc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Takes one value per size tier for each size-based property and one value per style for each
 * color. borderColor defaults to null.
 */
class DefaultSquircleAppearanceUDS(
    private val smallSize: Dp,
    private val largeSize: Dp,
    private val largePlusSize: Dp,
    private val extraLargeSize: Dp,
    private val smallPadding: Dp,
    private val largePadding: Dp,
    private val largePlusPadding: Dp,
    private val extraLargePadding: Dp,
    private val smallRadius: Dp,
    private val largeRadius: Dp,
    private val largePlusRadius: Dp,
    private val extraLargeRadius: Dp,
    private val smallTextStyle: TextStyle,
    private val largeTextStyle: TextStyle,
    private val largePlusTextStyle: TextStyle,
    private val extraLargeTextStyle: TextStyle,
    private val subtleBackgroundColor: Color,
    private val subtleContentColor: Color,
    private val solidBackgroundColor: Color,
    private val solidContentColor: Color,
    private val borderColor: Color? = null
) : SquircleAppearanceUDS {

    /**
     * For example, padding(SquircleSize.Large) yields a State holding largePadding. Each when has
     * no else branch, so adding a SquircleSize or SquircleStyleUDS constant stops these methods
     * compiling until it is mapped.
     */
    @Composable
    override fun padding(size: SquircleSize) = rememberUpdatedState(
        when (size) {
            SquircleSize.Small -> smallPadding
            SquircleSize.Large -> largePadding
            SquircleSize.LargePlus -> largePlusPadding
            SquircleSize.ExtraLarge -> extraLargePadding
        }
    )

    /**
     * SquircleShapeType.Rounded reads this value to build its corner shape.
     */
    @Composable
    override fun radius(size: SquircleSize) = rememberUpdatedState(
        when (size) {
            SquircleSize.Small -> smallRadius
            SquircleSize.Large -> largeRadius
            SquircleSize.LargePlus -> largePlusRadius
            SquircleSize.ExtraLarge -> extraLargeRadius
        }
    )

    @Composable
    override fun size(size: SquircleSize) = rememberUpdatedState(
        when (size) {
            SquircleSize.Small -> smallSize
            SquircleSize.Large -> largeSize
            SquircleSize.LargePlus -> largePlusSize
            SquircleSize.ExtraLarge -> extraLargeSize
        }
    )

    /**
     * Subtle and Solid each select their own background, and contentColor pairs them with matching
     * content colors.
     */
    @Composable
    override fun backgroundColor(uds: SquircleStyleUDS) = rememberUpdatedState(
        when (uds) {
            SquircleStyleUDS.Subtle -> subtleBackgroundColor
            SquircleStyleUDS.Solid -> solidBackgroundColor
        }
    )

    @Composable
    override fun contentColor(uds: SquircleStyleUDS) = rememberUpdatedState(
        when (uds) {
            SquircleStyleUDS.Subtle -> subtleContentColor
            SquircleStyleUDS.Solid -> solidContentColor
        }
    )

    @Composable
    override fun textStyle(size: SquircleSize) = rememberUpdatedState(
        when (size) {
            SquircleSize.Small -> smallTextStyle
            SquircleSize.Large -> largeTextStyle
            SquircleSize.LargePlus -> largePlusTextStyle
            SquircleSize.ExtraLarge -> extraLargeTextStyle
        }
    )

    /**
     * The State's value can be null, so callers must handle a missing border color.
     */
    @Composable
    override fun borderColor() = rememberUpdatedState(borderColor)
}
