package com.garmeren.mobrix.design.tables.widgetheader

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * textStyle is a composable lambda because theme typography can only be read inside composition.
 */
public enum class WidgetHeaderSize(public val textStyle: @Composable () -> TextStyle) {

    /**
     * The default size of the widget header.
     */
    Default({ UnifiedDesignSystemTheme.typography.subtitle }),

    /**
     * The large size of the widget header.
     */
    Large({ UnifiedDesignSystemTheme.typography.headline4 }),
}
