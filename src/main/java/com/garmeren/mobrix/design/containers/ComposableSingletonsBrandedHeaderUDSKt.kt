/*
 * Supplies ready-made composable lambdas for previews: a branded header preview with a remembered
 * no-op callback, that same preview inside a Surface with the theme's baseline colour, and a
 * justified block of long demo text.
 */
package com.garmeren.mobrix.design.containers

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextAlign

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.DEMO_TEXT_VERY_LONG

internal object ComposableSingletonsBrandedHeaderUDSKt {
    internal val headerContentPreview: @Composable () -> Unit = {
        BrandedHeaderContentPreview(true, remember { {} })
    }

    internal val surfacedHeaderPreview: @Composable () -> Unit = {
        Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = headerContentPreview)
    }

    /**
     * The ScrollState argument is accepted but ignored; the text only fills the BoxScope slot.
     */
    internal val justifiedDemoText: @Composable BoxScope.(ScrollState) -> Unit = { _ ->
        Text(DEMO_TEXT_VERY_LONG, textAlign = TextAlign.Justify, style = UnifiedDesignSystemTheme.typography.body1)
    }
}
