/*
 * Composable accessor that returns the image padding modifier given at construction, unmodified.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ImagePadding(
    private val imagePadding: Modifier,
) {
    @Composable
    operator fun invoke(): Modifier = imagePadding
}
