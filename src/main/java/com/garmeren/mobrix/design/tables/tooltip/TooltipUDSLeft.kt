/*
 * Defines the left slot of a tooltip as a sealed type whose only variant, Icon, draws a padded,
 * fixed-size Material3 icon. content() returns a composable that takes the test tag to apply to
 * that icon.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

sealed class TooltipUDSLeft {
    abstract fun content(): @Composable (String) -> Unit

    data class Icon(
        val painter: Painter,
        val contentDescription: String? = null,
        val tint: androidx.compose.ui.graphics.Color? = null
    ) : TooltipUDSLeft() {
        /**
         * A null tint falls back to the theme's tintSecondary. contentDescription is passed
         * through unchanged, so null leaves the icon without an accessibility label.
         */
        override fun content(): @Composable (String) -> Unit = { tag ->
            androidx.compose.material3.Icon(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5
                    )
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .testTag(tag),
                painter = painter,
                contentDescription = contentDescription,
                tint = tint ?: UnifiedDesignSystemTheme.colors.tintSecondary,
            )
        }
    }

}
