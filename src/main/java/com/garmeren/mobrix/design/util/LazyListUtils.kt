/*
 * Turns a lazy list's scroll position into an elevation that grows while scrolling and is capped
 * at the bottom app bar elevation.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private const val SHADOW_APPEARANCE_FACTOR = 10

val LazyListState.liftOnScrollElevation: Dp get() = if (firstVisibleItemIndex == 0) {
	// An offset of 30 px yields 3.dp before the cap.
	minOf(
		(firstVisibleItemScrollOffset.toFloat() / SHADOW_APPEARANCE_FACTOR).dp,
		BottomAppBarDefaults.ContainerElevation
	)
} else {
	BottomAppBarDefaults.ContainerElevation
}
