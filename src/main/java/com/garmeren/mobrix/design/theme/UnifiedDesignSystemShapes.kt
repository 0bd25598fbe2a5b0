package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp

/**
 * @param radius1 Shape used for Components like Chip, mobrix tooltips, Buttons etc.
 * @param radius2 Shape used for the Navigationbar, mobrix carousel, mobrix notification badge, List Item "Min",
 * tileshape for list item trailingcontent "avatarID", Mobrix Modal, Top App Bar, Mobrix mediacard etc.
 * @param radius3 Shape used for tileshape for list item trailingcontent "avatarAlphabet", Mobrix Switch etc.
 * @param radius4 Shape used for Mobrix Segmented button, mobrix Topappbar, mobrix list item, mobrix search bar container, mobrix navbar, mobrix radiobutton etc.
 * @param radius5 Shape used for twoAccount card, widgets sliders, groups etc.
 * @param radius6 Shape used for Navigationbar
 * @param radiusButton1 Shape used for Button
 * @param radiusButton2 Shape used for Button
 * @param radiusButton3 Shape used for Button
 */
@Immutable
data class UnifiedDesignSystemShapes(
    val radius1: CornerBasedShape = shape1,
    val radius2: CornerBasedShape = Shape2,
    val radius3: CornerBasedShape = Shape3,
    val radius4: CornerBasedShape = Shape4,
    val radius5: CornerBasedShape = Shape5,

    // Navigation Bar shape
    val radius6: CornerBasedShape = Shape6,

    // Button
    val radiusButton1: CornerBasedShape = shape1,
    val radiusButton2: CornerBasedShape = Shape2,
    val radiusButton3: CornerBasedShape = Shape3,
) {
    // ordinary List Items Shapes
    internal val widgetTop = radius4
        .copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
    /**
     * Mirror of widgetTop: radius4 with both top corners squared, so a bottom item joins the piece
     * above it with no gap. Neither value is a constructor parameter, so both stay out of equals,
     * hashCode and copy arguments, but copy(radius4 = …) rebuilds them from the new radius4.
     */
    internal val widgetBottom = radius4
        .copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp))
}
