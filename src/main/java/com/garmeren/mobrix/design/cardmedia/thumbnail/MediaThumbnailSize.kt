/*
 * Fixed thumbnail dimensions per size. Width and height are composable lambdas, so they must be
 * read inside composition.
 */
package com.garmeren.mobrix.design.cardmedia.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class MediaThumbnailSize(
    internal val width: @Composable () -> Dp,
    internal val height: @Composable () -> Dp
) {
    Small(width = { 192.dp }, height = { 216.dp }),
    /**
     * Both sizes share the 216.dp height; only the width differs.
     */
    Large(width = { 374.dp }, height = { 216.dp }),
}
