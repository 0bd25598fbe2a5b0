/*
 * Defines the styling contract an alert reads: colours and text styles come back as Compose State
 * from composable calls, while the leading and trailing slots are returned as composable lambdas
 * built from padding, a test tag and, for trailing, a type, text and optional click handler.
 */
package com.garmeren.mobrix.design.informational.alert.style

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.garmeren.mobrix.design.informational.alert.AlertTrailingType

public interface AlertUDSStyle {
    @Suppress("ComposableNaming", "FunctionName")
    @Composable
    public fun backgroundColor(): State<Color>

    @Suppress("ComposableNaming", "FunctionName")
    @Composable
    public fun contentColor(): State<Color>

    @Suppress("ComposableNaming", "FunctionName")
    @Composable
    public fun borderColor(): State<Color>

    @Suppress("ComposableNaming", "FunctionName")
    @Composable
    public fun textStyle(): State<TextStyle>

    @Suppress("ComposableNaming", "FunctionName")
    @Composable
    public fun actionTextStyle(): State<TextStyle>

    /**
     * Not composable itself, so it can be called outside composition; only the lambda it returns
     * must run inside one.
     */
    @Suppress("ComposableNaming", "FunctionName")
    public fun defaultLeading(padding: PaddingValues, leadingIconTestTag: String): @Composable () -> Unit

    @Suppress("ComposableNaming", "FunctionName")
    public fun trailing(
        trailingType: AlertTrailingType,
        text: String,
        padding: PaddingValues,
        trailingIconTestTag: String,
        onClick: (() -> Unit)?,
    ): @Composable () -> Unit
}
