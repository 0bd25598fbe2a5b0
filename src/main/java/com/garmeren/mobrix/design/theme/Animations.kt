/*
 * Publishes an animation set and an on/off flag to a composable subtree through static composition
 * locals, which fall back to their defaults when no provider is above.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

val LocalUnifiedDesignSystemAnimations = staticCompositionLocalOf { UnifiedDesignSystemAnimations() }
val LocalAnimations = staticCompositionLocalOf { true }

@Composable
fun ProvideUnifiedDesignSystemAnimations(
    animations: UnifiedDesignSystemAnimations,
    enabled: Boolean,
    content: @Composable () -> Unit
) {
    // With no keys, remember keeps the first animations passed, so later different arguments are
    // not provided.
    val animationsState = remember { animations }
    CompositionLocalProvider(
        LocalUnifiedDesignSystemAnimations provides animationsState,
        LocalAnimations provides enabled,
        content = content
    )
}
