package com.garmeren.mobrix.design.carousel

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.garmeren.mobrix.design.pager.HorizontalPagerUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer
import kotlin.math.abs

/**
 * Fallback carousel height used when intrinsic image dimensions cannot be computed.
 */
private const val FALLBACK_HEIGHT_DP = 200

/**
 * Scale factor for inactive carousel pages. Used by [lerp] to interpolate between 1.0 (active)
 * and this value (fully inactive) in [ImageCarouselUDS].
 */
private const val INACTIVE_SCALE = 0.9f

/**
 * An image carousel that displays a horizontal paging list of images with adjacent page preview,
 * page-specific content scaling, and click handling.
 *
 * The carousel is generic over concrete image types via [CarouselImage]. Carousel can display
 * only concrete images and it does NOT support video or other content.
 *
 * Caller is responsible for rendering pager indicator.
 *
 * ## Preview previous/next
 * The carousel shows part of the previous and next item at the container edges. Each page has
 * horizontal content padding so adjacent slides peek through.
 *
 * ## Active page scaling
 * The current page has `scaleX` and `scaleY` = 1.0, and other pages are scaled down
 * (smaller `scaleX` and `scaleY`). Scaling of previous and next pages correspond with scrolling:
 * the partially visible previous and next items are scaled up or down depending their "visibility".
 *
 * ## Image loading states
 * If item is loading currently (depends on the caller):
 * - If [CarouselImage.placeholderPainter] is provided, it is shown while loading.
 * - Otherwise, a shimmer skeleton is used.
 *
 * ## Empty state
 * If [images] is empty the composable renders nothing - no space is reserved.
 *
 * ## Responsiveness
 * Carousel height is calculated from images dimensions and container space.
 *
 * Playground:
 * See the source code of the ImageCarouselUDS*Preview previews for multiple carousel configurations.
 *
 * @param images List of images to display. Renders nothing when empty.
 * @param modifier [Modifier] applied to the carousel container.
 * @param state [PagerState] controlling pager behavior. Defaults to a state whose page count is
 * the number of [images].
 * @param onClick Callback fired with the tapped [CarouselImage] instance if item is not to be loading.
 *
 * @see CarouselImage
 */
@Composable
fun ImageCarouselUDS(
    images: List<CarouselImage>,
    modifier: Modifier = Modifier,
    state: PagerState = rememberImageCarouselState(images),
    onClick: ((CarouselImage) -> Unit)? = null,
) {
    // Returning before BoxWithConstraints means no height is reserved, and calculateCarouselHeight
    // always receives at least one image.
    if (images.isEmpty()) return

    // Fallback description for the shimmer when an item provides no loadingContentDescription.
    val skeletonDescription = LocalSkeleton.current.contentDescription.getString()
    // The same value is the pager's horizontal padding and is subtracted twice from the width in
    // calculateCarouselHeight, so the measured height matches the page width that is actually
    // shown.
    val contentPadding = UnifiedDesignSystemTheme.spaces.padding_1_5 +
            UnifiedDesignSystemTheme.spaces.padding_2_5

    BoxWithConstraints(modifier = modifier) {
        val height = calculateCarouselHeight(
            images = images,
            contentPadding = contentPadding,
        )

        // The explicit height gives every page the same height, taken from the tallest image or
        // from the parent's bounded height.
        HorizontalPagerUDS(
            state = state,
            modifier = Modifier.height(height),
            contentPadding = PaddingValues(horizontal = contentPadding),
        ) { page ->
            val item = images.getOrNull(page) ?: return@HorizontalPagerUDS

            // Distance of this page from the scroll position, in pages. With currentPage 2 and
            // offset 0.3, page 3 gets |2 - 3 + 0.3| = 0.7 and page 2 gets 0.3. Coercing to 1 keeps
            // pages further than one step away at the minimum scale.
            val inactivityFraction =
                abs(state.currentPage - page + state.currentPageOffsetFraction)
                .coerceIn(0f, 1f)

            // 0 maps to full size and 1 to INACTIVE_SCALE. For example, 0.7 gives 1 + (0.9 - 1) *
            // 0.7 = 0.93.
            val targetScale = lerp(1f, INACTIVE_SCALE, inactivityFraction)

            CarouselPageContent(
                item = item,
                targetScale = targetScale,
                skeletonDescription = skeletonDescription,
                onClick = onClick,
            )
        }
    }
}

/**
 * Content composable for each page. Applies [targetScale] reacting to page scrolling, the theme's
 * radius4 shape and optional [onClick] behaviors when item is not loading, a shimmer skeleton or
 * placeholder while loading. While loading without a placeholder, only the shimmer is shown.
 */
@Composable
private fun CarouselPageContent(
    item: CarouselImage,
    targetScale: Float,
    skeletonDescription: String,
    onClick: ((CarouselImage) -> Unit)?,
) {
    // The order matters. graphicsLayer comes first so the rounded clip scales with the page, and
    // the shimmer follows the clip so it is already bounded by the rounded shape.
    val shimmerModifier = Modifier
        .fillMaxSize()
        .graphicsLayer {
            // With the default transform origin this scales around the page centre, so shrunken
            // neighbours stay vertically centred.
            scaleX = targetScale
            scaleY = targetScale
        }
        .clip(UnifiedDesignSystemTheme.shapes.radius4)
        .ifThen(item.isLoading && item.placeholderPainter == null) {
            // RectangleShape is enough here because the preceding clip already rounds the corners.
            Modifier.shimmer(
                visible = true,
                shape = RectangleShape,
                shimmerContentDescription = item.loadingContentDescription ?: skeletonDescription,
            )
        }
        .ifThen(onClick != null && !item.isLoading) {
            // Clicks are not attached while the item is loading, so a placeholder or shimmer never
            // fires onClick.
            Modifier.clickable {
                onClick!!.invoke(item)
            }
        }

    // While loading, the real painter is never shown. The result is null only when loading without
    // a placeholder, and then the Box holds just the shimmer.
    val painter = when {
        !item.isLoading -> item.painter
        item.placeholderPainter != null -> item.placeholderPainter
        else -> null
    }

    Box(
        modifier = shimmerModifier,
        contentAlignment = Alignment.Center,
    ) {
        if (painter != null) {
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(item.testTag),
                painter = painter,
                contentDescription = item.contentDescription,
                contentScale = ContentScale.Crop,
                alignment = Alignment.Center,
            )
        }
    }
}

/**
 * Calculates the carousel container height using [BoxWithConstraintsScope] available width minus
 * available paddings (reported [contentPadding]).
 *
 * If the max height constraint is a real value ([maxHeight] != [Dp.Infinity]), it is used directly.
 * Otherwise, the minimum height needed to fit the tallest image among [images] is calculated by
 * asking every image for the estimated target aspect ratio (so image aspect ratio adjusted to carousel
 * width).
 *
 * Returns [FALLBACK_HEIGHT_DP] when no images are present.
 */
@Composable
private fun BoxWithConstraintsScope.calculateCarouselHeight(
    images: List<CarouselImage>,
    contentPadding: Dp,
): Dp {
    // Page width without the side peeks. For example, maxWidth 360dp and contentPadding 32dp give
    // 296dp.
    val availableWidth = maxWidth - contentPadding * 2
    // A bounded parent height wins outright, and image sizes are not consulted.
    return if (maxHeight != Dp.Infinity) {
        maxHeight
    } else {
        // Recomputed only when images or availableWidth change. A painter whose intrinsic size
        // changes later is not re-measured while both keys compare equal.
        remember(images, availableWidth) {
            images
                .map { image ->
                    val width = image.painter.intrinsicSize.width
                    val height = image.painter.intrinsicSize.height
                    // Painters without an intrinsic size report Size.Unspecified (NaN), and a zero
                    // height would divide to infinity. Such images contribute 0.dp, so they never
                    // raise the maximum.
                    if (
                        width > 0f &&
                        height > 0f &&
                        width.isFinite() &&
                        height.isFinite()
                    ) {
                        // Calculate image height for all items within carousel based on their
                        // image width to height ratio expected to show inside carousel.
                        val imageRatio = width / height
                        // Height that shows the whole image at page width. For example, a 1600x900
                        // image at 296dp gives 296 / 1.78 ≈ 166dp.
                        availableWidth / imageRatio
                    } else {
                        // Height cannot be calculated, let's ignore.
                        0.dp
                    }
                }
                // Pick tallest image measured to control height of all items.
                .maxOrNull()?.takeIf { it > 0.dp } ?: FALLBACK_HEIGHT_DP.dp // Keep height as placeholder for empty state - items are loading for example.
        }
    }
}

/**
 * Creates and remembers a [PagerState] instance for use with [ImageCarouselUDS], keyed on
 * [listOfImages]. Will return new state if size of [listOfImages] has changed (items are added or removed).
 */
@Composable
private fun rememberImageCarouselState(listOfImages: List<CarouselImage>): PagerState {
    val size = listOfImages.size
    // Keying on size creates a fresh PagerState when items are added or removed, which resets the
    // current page. A list of the same size keeps the existing state. The pageCount lambda
    // captures size, so it matches the key.
    return key(size) {
        rememberPagerState(pageCount = { size })
    }
}

/**
 * Preview to show case [ImageCarouselUDS] that incorporates [ImagePainters.Image].
 */
@SuppressLint("PreviewHasNameAndMaxApiParameters")
@Preview(showBackground = true, backgroundColor = 0xFFF2F5F8)
@Composable
private fun ImageCarouselUDSPreview() {
    UnifiedDesignSystemTheme {
        Column(Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)) {
            ImageCarouselUDS(
                images = listOf(
                    CarouselImage(
                        painter = ImagePainters.Image,
                        contentDescription = "House",
                        testTag = "house",
                    ),
                    CarouselImage(
                        painter = ImagePainters.Image,
                        contentDescription = "House landscape 1",
                        testTag = "house_landscape_1",
                    ),
                    CarouselImage(
                        painter = ImagePainters.Image,
                        contentDescription = "House portrait",
                        testTag = "house_portrait",
                    ),
                ),
                onClick = {},
            )
        }
    }
}

/**
 * Preview showing case [ImageCarouselUDS] while items are loading.
 */
@SuppressLint("PreviewHasNameAndMaxApiParameters")
@Preview(showBackground = true, backgroundColor = 0xFFF2F5F8)
@Composable
private fun ImageCarouselUDSLoadingPreview() {
    UnifiedDesignSystemTheme {
        Column(Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)) {
            // Covers the three page states: loading with a placeholder, loaded with the
            // placeholder ignored, and loading without a placeholder, which shows the shimmer.
            ImageCarouselUDS(
                images = listOf(
                    CarouselImage(
                        painter = ImagePainters.Image,
                        contentDescription = "House",
                        isLoading = true,
                        placeholderPainter = ImagePainters.Empty,
                        testTag = "house",
                    ),
                    CarouselImage(
                        painter = ImagePainters.Image,
                        contentDescription = "House 1",
                        placeholderPainter = ImagePainters.Empty,
                        testTag = "house_1",
                    ),
                    CarouselImage(
                        painter = ImagePainters.Image,
                        contentDescription = "House 2",
                        isLoading = true,
                        testTag = "house_2",
                    ),
                ),
                onClick = {},
            )
        }
    }
}

/**
 * Preview showing case [ImageCarouselUDS] with a single image.
 */
@SuppressLint("PreviewHasNameAndMaxApiParameters")
@Preview(showBackground = true, backgroundColor = 0xFFF2F5F8)
@Composable
private fun ImageCarouselUDSSingleImagePreview() {
    UnifiedDesignSystemTheme {
        Column(Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)) {
            ImageCarouselUDS(
                images = listOf(
                    CarouselImage(
                        painter = ImagePainters.Image,
                        contentDescription = "House",
                        testTag = "house",
                    ),
                ),
                onClick = {},
            )
        }
    }
}

/**
 * Preview showing case [ImageCarouselUDS] that items are absent.
 */
@SuppressLint("PreviewHasNameAndMaxApiParameters")
@Preview(showBackground = true, backgroundColor = 0xFFF2F5F8)
@Composable
private fun ImageCarouselUDSEmptyPreview() {
    UnifiedDesignSystemTheme {
        Column(Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)) {
            // Renders nothing and reserves no space.
            ImageCarouselUDS(images = emptyList(), onClick = {})
        }
    }
}
