package com.garmeren.mobrix.design.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Holds a composable that lays out the UDS badge examples (digit, icon, extra small and small)
 * in a row, aligned to the start and top, on the inverted surface color.
 */
object ComposableSingletonsBadgeUDS {

    /**
     * Kept as a single value in the object, so every caller shares one lambda instance instead of
     * building a new one.
     */
    internal val badgeExamplesRow: @Composable (() -> Unit) =
        @Composable {
            Row(
                modifier = Modifier.background(UnifiedDesignSystemTheme.colors.surfaceInverted),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The examples are laid out left to right in this call order, so reordering these
                // calls reorders the badges.
                BadgeUDSDigitExample()
                BadgeUDSIconExample()
                BadgeUDSExtraSmallExample()
                BadgeUDSSmallExample()
            }
        }
}
