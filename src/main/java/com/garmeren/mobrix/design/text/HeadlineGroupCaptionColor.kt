/*
 * Deprecated enum that maps two caption kinds to solid theme colors. The color getter reads the
 * theme, so it can be called only from composable code.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Deprecated(message = "Use RichTextAttributeType instead")
public enum class HeadlineGroupCaptionColor {
    SUCCESS,
    DANGER;

    public val color: Color
        /**
         * ReadOnlyComposable marks that the getter only reads and emits no UI, so Compose can skip
         * creating a group for it.
         */
        @Composable
        @ReadOnlyComposable
        get() {
            return when(this) {
                HeadlineGroupCaptionColor.SUCCESS -> {
                    UnifiedDesignSystemTheme.colors.solidSuccess
                }
                HeadlineGroupCaptionColor.DANGER -> {
                    UnifiedDesignSystemTheme.colors.solidDanger
                }
            }
        }
}
