/*
 * Holds one story page's content, display duration and top-bar icon flag.
 */
package com.garmeren.mobrix.design.story

import androidx.compose.runtime.Composable

data class Story(
    val durationMs: Int = 10_000,
    val isDarkTopBarIcons: Boolean = false,
    val page: @Composable () -> Unit,
)
