package com.garmeren.mobrix.design.input.code

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Size of one code input field and the style of its character.
 */
enum class CodeInputSize(val width: Dp, val height: Dp) {
    Small(48.dp, 56.dp),
    ;

    @Composable
    fun textStyle(): TextStyle = UnifiedDesignSystemTheme.typography.numericMedium
}
