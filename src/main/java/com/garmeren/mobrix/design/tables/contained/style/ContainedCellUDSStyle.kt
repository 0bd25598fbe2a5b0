/*
 * Declares the style contract a contained table cell reads. Colors and text styles come back as
 * Compose State from composable calls, so an implementation can hand out values that change over
 * time.
 */
package com.garmeren.mobrix.design.tables.contained.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

public interface ContainedCellUDSStyle {
    @Composable
    public fun backgroundColor(): State<Color>

    @Composable
    public fun borderColor(): State<Color>

    @Composable
    public fun primaryTextStyle(): State<TextStyle>

    @Composable
    public fun secondaryFirstTextStyle(): State<TextStyle>

    @Composable
    public fun secondarySecondTextStyle(): State<TextStyle>

    @Composable
    public fun singleLineTextStyle(): State<TextStyle>

    @Composable
    public fun leadingColor(): State<Color>

    @Composable
    public fun trailingColor(): State<Color>

    /**
     * Unlike the getters above, these two are not composable and return nullable slot lambdas;
     * null means no default content is supplied.
     */
    public fun defaultLeading(): (@Composable () -> Unit)?

    public fun defaultTrailing(): (@Composable () -> Unit)?
}
