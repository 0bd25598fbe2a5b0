/*
 * Each object supplies a composable lambda that reads a typography entry from the theme, so the
 * TextStyle is resolved only when called during composition.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

sealed class IconButtonTextStyle(val textStyle: @Composable () -> TextStyle) {
    data object Button : IconButtonTextStyle({ UnifiedDesignSystemTheme.typography.button })
    data object ButtonAlternative : IconButtonTextStyle({ UnifiedDesignSystemTheme.typography.buttonAlternative })
    /**
     * Maps to the tight variant of the medium caption typography.
     */
    data object Caption1Medium : IconButtonTextStyle({ UnifiedDesignSystemTheme.typography.caption1MediumTight })
}
