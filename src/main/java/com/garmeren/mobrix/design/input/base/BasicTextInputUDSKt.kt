/*
 * Draws a text input's underline indicator and chooses its color. Indicator stacks two centred
 * lines in a Column, padded by the theme's padding_1_0 on top and 2 dp below. The first is a
 * full-width track in the regular border color; the second spans `fraction` of the width in the
 * passed color. indicatorColor picks a color from the input state and focus, animating changes
 * while enabled and returning the disabled border color otherwise.
 */
@file:JvmName("BasicTextInputUDSKt")

package com.garmeren.mobrix.design.input.base

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.drawIndicatorLine

import stringpool.StringLookup

private val LABEL_PROGRESS_TRANSITION: String? = null

private val INPUT_STATE_TRANSITION: String? = null

private val INDICATOR_WIDTH_TRANSITION: String? = null

private val INDICATOR_ID: String = StringLookup.get(34140)

@Composable
fun Indicator(
    height: Float,
    fraction: Float,
    color: Color,
    testTag: String,
) = Column(
    modifier = Modifier
        .testTag(testTag)
        .layoutId(INDICATOR_ID)
        .padding(
            top = UnifiedDesignSystemTheme.spaces.padding_1_0,
            bottom = 2.dp,
        ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // The track ignores the color argument and always uses the theme's regular border color across
    // the full width.
    Box(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .fillMaxWidth()
            .drawIndicatorLine(
                lineWidth = height,
                color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
            ),
    )
    // Centred with fillMaxWidth(fraction), so a fraction of 0.5 covers the middle half of the
    // width and 1 covers all of it.
    Box(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .fillMaxWidth(fraction)
            .drawIndicatorLine(
                lineWidth = height,
                color = color,
            ),
    )
}

@Composable
fun indicatorColor(
    enabled: Boolean,
    inputState: TextInputState,
    isFocused: Boolean,
): State<Color> {
    val successColor = UnifiedDesignSystemTheme.colors.solidSuccess
    val infoColor = UnifiedDesignSystemTheme.colors.tintAction
    val primaryColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary
    val dangerColor = UnifiedDesignSystemTheme.colors.solidDanger
    val disabledColor = primaryColor.applyEnabled(false)

    // Loading is treated like Default: focus switches between the action tint and the border
    // color, while Success and Danger ignore focus.
    val targetColor = when (inputState) {
        TextInputState.Default, TextInputState.Loading -> {
            if (isFocused) infoColor else primaryColor
        }

        TextInputState.Success -> successColor
        TextInputState.Danger -> dangerColor
    }

    // Both branches return State<Color>, so callers read the value the same way whether or not the
    // input is enabled.
    return if (enabled) {
        // A state change moves the color toward the new target over 300 ms.
        animateColorAsState(
            targetValue = targetColor,
            animationSpec = tween(300),
        )
    } else {
        rememberUpdatedState(disabledColor)
    }
}
