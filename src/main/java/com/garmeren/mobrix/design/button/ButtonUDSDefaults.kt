/*
 * Supplies the sizes, paddings and colors that unified design system buttons fall back on, drawing
 * most values from UnifiedDesignSystemTheme tokens. The padding and color members are @Composable
 * getters or functions, so they can only be read inside a composition where the theme is provided.
 * They are evaluated on every read and nothing is cached. Each color function passes its four
 * slots straight to Material3 ButtonDefaults.buttonColors, so a caller can override any one slot
 * by naming it. A preview renders one empty button for each color set inside the theme.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * Default sizes, paddings and colors for UDS buttons.
 */
object ButtonUDSDefaults {
    val iconSize = 20.dp

    internal val borderSize = 2.dp

    /**
     * Symmetric padding: start and end share the theme-driven horizontal value, and top and bottom
     * share the fixed vertical value.
     */
    val contentPadding: PaddingValues
        @Composable
        get() = PaddingValues(
            start = horizontalPadding, top = verticalPadding,
            end = horizontalPadding, bottom = verticalPadding,
        )

    /**
     * This is a constant, unlike the horizontal padding and icon spacing, which follow the theme's
     * spaces.
     */
    private val verticalPadding: Dp
        @Composable
        get() = 14.dp

    private val horizontalPadding: Dp
        @Composable
        get() = UnifiedDesignSystemTheme.spaces.padding_3

    val iconSpacing: Dp
        @Composable
        get() = UnifiedDesignSystemTheme.spaces.padding_1_5

    /**
     * Disabled content is derived from tintPrimary and not from contentColor, so overriding
     * contentColor leaves the disabled look unchanged.
     */
    @Composable
    fun containedButtonColors(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnAccent,
        disabledContainerColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(false),
    ): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )

    /**
     * This differs from the contained set only in its enabled container and content defaults, and
     * shares the same disabled pair.
     */
    @Composable
    fun outlinedButtonColors(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        disabledContainerColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(false),
    ): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )

    /**
     * The container is transparent in both states, so only the content color tells the states
     * apart.
     */
    @Composable
    fun textButtonColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
        disabledContainerColor: Color = Color.Transparent,
        // disabled content is derived from the (possibly custom) content color
        disabledContentColor: Color = contentColor.applyEnabled(false),
    ): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )

    /**
     * This uses the same baseline container as the outlined set. When disabled, the danger tint is
     * not kept: the content falls back to tintPrimary passed through applyEnabled(false).
     */
    @Composable
    fun dangerButtonColors(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        contentColor: Color = UnifiedDesignSystemTheme.colors.solidDanger,
        disabledContainerColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(false),
    ): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )
}

/**
 * Every button here has an empty content lambda, so only the container colors are visible.
 */
@Composable
fun ButtonUDSDefaultsColorsPreview() {
    // The theme wrapper is required because each color default reads theme values during
    // composition.
    UnifiedDesignSystemTheme {
        Column {
            Button(onClick = {}, colors = ButtonUDSDefaults.containedButtonColors()) {}
            Button(onClick = {}, colors = ButtonUDSDefaults.outlinedButtonColors()) {}
            Button(onClick = {}, colors = ButtonUDSDefaults.textButtonColors()) {}
            Button(onClick = {}, colors = ButtonUDSDefaults.dangerButtonColors()) {}
        }
    }
}
