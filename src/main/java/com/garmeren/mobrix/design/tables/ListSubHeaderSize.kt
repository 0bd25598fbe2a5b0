package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * One of 3 Sizes that Subheader Text can have
 */
enum class ListSubHeaderSize(
    // [Composer] is used to access typography theme
    val textStyle: @Composable () -> TextStyle
) {
    /**
     * Styles resolve lazily inside composition, so they track the current theme's typography.
     */
    Large(textStyle = { UnifiedDesignSystemTheme.typography.headline4 }),
    Medium(textStyle = {
        UnifiedDesignSystemTheme.typography.overline1
    }),
    Small(textStyle = {
        UnifiedDesignSystemTheme.typography.overline2
    });

    /**
     * Returns the text, already transformed according to this [ListSubHeaderSize], for the given [title] text
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun text(title: String): String = when (this) {
        // Large keeps the caller's casing; Medium and Small use locale-independent uppercase, e.g.
        // "Accounts" becomes "ACCOUNTS".
        Large -> title // Keep as is
        Medium -> title.uppercase() // All caps
        Small -> title.uppercase() // All caps
    }
}
