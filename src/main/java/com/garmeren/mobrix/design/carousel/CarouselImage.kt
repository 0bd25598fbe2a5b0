package com.garmeren.mobrix.design.carousel

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter
import ypncmcas.t

/**
 * Data class representing an image in the [ImageCarouselUDS].
 *
 * @param painter The [Painter] to be used for rendering the image.
 * @param placeholderPainter Optional [Painter] to be used while the main image is loading.
 * @param contentDescription The content description for accessibility purposes.
 * @param loadingContentDescription Optional content description for accessibility purposes while the image is loading.
 * @param isLoading Indicates whether the image is currently loading.
 * @param testTag The test tag used as a reference in UI tests.
 */
@Immutable
data class CarouselImage(
  val painter: Painter,
  val placeholderPainter: Painter? = null,
  val contentDescription: String?,
  val loadingContentDescription: String? = null,
  val isLoading: Boolean = false,
  val testTag: String = t.a(84399),
)
