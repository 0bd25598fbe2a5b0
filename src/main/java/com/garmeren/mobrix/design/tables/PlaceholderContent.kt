package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
private fun PlaceholderContentPreview() {
    // The theme wrapper lets themed values resolve in this preview.
    UnifiedDesignSystemTheme {
        PlaceholderContent()
    }
}
