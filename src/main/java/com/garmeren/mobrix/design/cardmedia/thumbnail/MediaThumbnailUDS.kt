/*
 * Renders a fixed-size media card that either shows a clickable item or a shimmering skeleton,
 * depending on a two-case state. The public entry point passes everything to a private builder.
 * That builder sets up a Card's modifiers and stacks two layers: a full-bleed image layer, then an
 * overlay holding the play icon, an optional pill and the title. Each layer and modifier inspects
 * the same state on its own, so the Default and Loading branches are spread across several when
 * expressions and casts. Four preview functions pair each size with each state inside the theme
 * wrapper.
 */
package com.garmeren.mobrix.design.cardmedia.thumbnail

import com.garmeren.mobrix.design.cardmedia.CardPill
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.icons.base.UdsIcon

import ypncmcas.t

/**
 * Displays a media thumbnail.
 *
 * There are two modes how the thumbnail will be rendered:
 * - if [state] is [MediaThumbnailState.Default] then the [MediaThumbnailUDS] will show the image
 *   and the title of the item. The clickable area will span over the full thumbnail size
 * - if [state] is [MediaThumbnailState.Loading] it will render a skeleton version of it and display
 *   it according to it's configuration
 *
 */
@Composable
fun MediaThumbnailUDS(
    size: MediaThumbnailSize,
    state: MediaThumbnailState,
    modifier: Modifier = Modifier,
    tags: MediaThumbnailTestTags = MediaThumbnailTestTags(),
) {
    // Pure delegation: the defaults for modifier and tags are resolved here, so the internal
    // function always receives concrete values.
    MediaThumbnailInternal(
        size = size,
        state = state,
        modifier = modifier,
        tags = tags,
    )
}

/**
 * Builds the card for either state, checking the state again in each modifier and child rather
 * than branching once, so a new state subtype must be handled in every when expression here and in
 * Media.
 */
@Composable
private fun MediaThumbnailInternal(
    size: MediaThumbnailSize,
    state: MediaThumbnailState,
    modifier: Modifier = Modifier,
    tags: MediaThumbnailTestTags,
) {
    // Modifier order matters here. Clipping comes first, so the later drawing, including shimmer
    // and the click ripple, stays inside the radius4 corners. The shimmer description is resolved
    // in order: Default yields null, Loading yields its own skeletonContentDescription, and if
    // that is null the theme's skeleton string is used. For example, Loading("Your magazines")
    // gives "Your magazines". The clickable modifier is only built when the state casts to
    // Default.
    Card(
        modifier = modifier
            .clip(UnifiedDesignSystemTheme.shapes.radius4)
            .size(width = size.width(), height = size.height())
            .testTag(tags.mediaThumbnailContainer)
            .shimmer(
                state is MediaThumbnailState.Loading,
                UnifiedDesignSystemTheme.shapes.radius4,
                shimmerContentDescription = when (state) {
                    is MediaThumbnailState.Default -> null
                    is MediaThumbnailState.Loading -> state.skeletonContentDescription
                } ?: LocalSkeleton.current.contentDescription.getString(),
            )
            .ifNotNull(
                state as? MediaThumbnailState.Default,
                modifier = { defaultState ->
                    Modifier.clickable(
                        enabled = true,
                        onClick = { defaultState.item.onClick() },
                    )
                },
            ),
        shape = UnifiedDesignSystemTheme.shapes.radius4,
        colors = CardDefaults.cardColors(
            containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = UnifiedDesignSystemTheme.elevations.elevation1,
        ),
    ) {
        // A Box draws its children in declaration order, so Media is drawn first and the overlay
        // Box paints on top of the image and its scrim.
        Box {
            Media(state = state)

            // Filling both width and height makes the overlay cover the whole card, so its align
            // calls can reach the corners, inset by padding_2_0.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            ) {
                // The play icon appears in both states. Only Default can supply a content
                // description, and even that may be null, as in the previews.
                Icon(
                    modifier = Modifier.align(Alignment.TopStart),
                    painter = painterResource(id = UdsIcon.Play.asset),
                    contentDescription = if (state is MediaThumbnailState.Default) {
                        state.item.playIconContentDescription
                    } else {
                        null
                    },
                    tint = UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert,
                )

                // The smart cast to Default and the null check let the pill's fields be read
                // directly. A null intent falls back to PillIntent.Accent, and the size is fixed
                // at Small whatever the card size.
                if (state is MediaThumbnailState.Default && state.item.pill != null) {
                    PillUDS(
                        modifier = Modifier.align(Alignment.TopEnd),
                        message = state.item.pill.label,
                        intent = state.item.pill.intent ?: PillIntent.Accent,
                        style = state.item.pill.style,
                        size = PillSize.Small,
                        testTags = tags.mediaThumbnailPill,
                    )
                }

                // The title is capped at two lines with an ellipsis. When the state is not
                // Default, the text comes from t.a(40016) instead of an item title.
                Text(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .testTag(tags.mediaThumbnailTitle),
                    text = (state as? MediaThumbnailState.Default)?.item?.title ?: t.a(40016),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = UnifiedDesignSystemTheme.typography.headline4,
                    color = UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert
                )
            }
        }
    }
}

/**
 * Draws the background layer. In Default, the item's painter is cropped to fill the card. In
 * Loading, a bundled placeholder drawable is scaled Inside, so it is shrunk if needed but never
 * enlarged.
 */
@Composable
private fun Media(
    state: MediaThumbnailState,
) {
    Image(
        modifier = Modifier.fillMaxSize(),
        painter = when (state) {
            is MediaThumbnailState.Default -> state.item.image
            is MediaThumbnailState.Loading -> painterResource(id = R.drawable.ui_ic_picture_2)
        },
        contentDescription = when (state) {
            is MediaThumbnailState.Default -> state.item.imageContentDescription
            is MediaThumbnailState.Loading -> null
        },
        contentScale = when (state) {
            is MediaThumbnailState.Default -> ContentScale.Crop
            is MediaThumbnailState.Loading -> ContentScale.Inside
        },
    )
    // Only Default gets a half-transparent surfaceBackdrop box over the image. It sits beneath the
    // overlay, so the icon and title are drawn over a dimmed picture.
    when (state) {
        is MediaThumbnailState.Default -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        UnifiedDesignSystemTheme.colors.surfaceBackdrop
                            .copy(alpha = .5f)
                    ),
            )
        }

        is MediaThumbnailState.Loading -> { /* Do nothing */
        }
    }
}

/**
 * Small Default preview with a "New" pill; tapping anywhere on the card runs onClick, which prints
 * a line to stdout.
 */
@Composable
fun MediaThumbnailSmallDefaultPreview() {
    UnifiedDesignSystemTheme {
        MediaThumbnailUDS(
            size = MediaThumbnailSize.Small,
            state = MediaThumbnailState.Default(
                item = MediaThumbnail(
                    title = "Your magazines",
                    image = painterResource(id = R.drawable.ui_ic_picture_2),
                    imageContentDescription = "Your magazines",
                    playIconContentDescription = null,
                    pill = CardPill(
                        label = "New", icon = null, iconDescription = null,
                    ),
                    onClick = {
                        println("MediaThumbnailItemDefault clicked.")
                    },
                ),
            ),
        )
    }
}

/**
 * Small Loading preview. Its skeletonContentDescription takes precedence over the theme's fallback
 * description in the shimmer.
 */
@Composable
fun MediaThumbnailSmallLoadingPreview() {
    UnifiedDesignSystemTheme {
        MediaThumbnailUDS(
            size = MediaThumbnailSize.Small,
            state = MediaThumbnailState.Loading(
                skeletonContentDescription = "Your magazines",
            ),
        )
    }
}

/**
 * Large Default preview with the same item as the small one, so the two differ only in
 * MediaThumbnailSize.
 */
@Composable
fun MediaThumbnailLargeDefaultPreview() {
    UnifiedDesignSystemTheme {
        MediaThumbnailUDS(
            size = MediaThumbnailSize.Large,
            state = MediaThumbnailState.Default(
                item = MediaThumbnail(
                    title = "Your magazines",
                    image = painterResource(id = R.drawable.ui_ic_picture_2),
                    imageContentDescription = "Your magazines",
                    playIconContentDescription = null,
                    pill = CardPill(
                        label = "New", icon = null, iconDescription = null,
                    ),
                    onClick = {
                        println("MediaThumbnailItemDefault clicked.")
                    },
                ),
            ),
        )
    }
}

/**
 * Large Loading preview. No item is given, so there is no pill, the title falls back and the card
 * is not clickable.
 */
@Composable
fun MediaThumbnailLargeLoadingPreview() {
    UnifiedDesignSystemTheme {
        MediaThumbnailUDS(
            size = MediaThumbnailSize.Large,
            state = MediaThumbnailState.Loading(
                skeletonContentDescription = "Your magazines",
            ),
        )
    }
}
