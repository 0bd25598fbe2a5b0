/*
 * Shares skeleton-placeholder state through a composition local, so content inside ProvideSkeleton
 * sees the given visibility and description. Readers outside any provider get a hidden Skeleton
 * with the default description.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.Localizer

val defaultSkeletonDescription = Localizer.Res(R.string.ui_skeleton_description)

data class Skeleton(
    val visible: Boolean = false,
    val contentDescription: Localizer = defaultSkeletonDescription,
)

val LocalSkeleton = compositionLocalOf { Skeleton() }


@Composable
fun ProvideSkeleton(visible: Boolean, contentDescription: Localizer, content: @Composable () -> Unit) {
    // Skeleton is a data class and compositionLocalOf compares values structurally, so readers
    // recompose only when visible or contentDescription actually changes.
    CompositionLocalProvider(LocalSkeleton provides Skeleton(visible, contentDescription), content = content)
}

@Composable
@Preview(showBackground = true)
private fun SkeletonText() {
    UnifiedDesignSystemTheme {
    }
}
