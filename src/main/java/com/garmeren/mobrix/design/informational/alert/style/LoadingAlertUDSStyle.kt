/*
 * Implements the alert style for a loading state, with fixed colours and text styles passed in at
 * construction. Each colour and style getter wraps its constructor value in rememberUpdatedState,
 * so callers get a State holding the latest value across recompositions. The leading slot shows a
 * spinner instead of an icon, and the trailing slot renders nothing whatever the arguments.
 */
package com.garmeren.mobrix.design.informational.alert.style

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle

import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.loader.SpinnerStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public class LoadingAlertUDSStyle(
    private val backgroundSolidColor: Color,
    private val contentSolidColor: Color,
    private val borderSolidColor: Color,
    private val textStyle: TextStyle,
    private val actionTextStyle: TextStyle,
) : AlertUDSStyle {
    @Suppress("ComposableNaming")
    @Composable
    override fun backgroundColor(): State<Color> = rememberUpdatedState(backgroundSolidColor)

    @Suppress("ComposableNaming")
    @Composable
    override fun contentColor(): State<Color> = rememberUpdatedState(contentSolidColor)

    @Suppress("ComposableNaming")
    @Composable
    override fun borderColor(): State<Color> = rememberUpdatedState(borderSolidColor)

    @Suppress("ComposableNaming")
    @Composable
    override fun textStyle(): State<TextStyle> = rememberUpdatedState(textStyle)

    @Suppress("ComposableNaming")
    @Composable
    override fun actionTextStyle(): State<TextStyle> = rememberUpdatedState(actionTextStyle)

    /**
     * The spinner's size comes from the theme's padding_3 spacing, and the padding argument is not
     * used here; the leading test tag goes on the spinner so tests can find it.
     */
    @Suppress("ComposableNaming")
    override fun defaultLeading(padding: PaddingValues, leadingIconTestTag: String): @Composable () -> Unit =
        {
            SpinnerUDS(
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_3)
                    .testTag(leadingIconTestTag),
                style = SpinnerStyle.OnInverted,
            )
        }

    /**
     * Returns an empty composable, so the type, text, tag and onClick are ignored and no action
     * appears.
     */
    @Suppress("ComposableNaming")
    override fun trailing(
        trailingType: AlertTrailingType,
        text: String,
        padding: PaddingValues,
        trailingIconTestTag: String,
        onClick: (() -> Unit)?,
    ): @Composable () -> Unit = {}
}
