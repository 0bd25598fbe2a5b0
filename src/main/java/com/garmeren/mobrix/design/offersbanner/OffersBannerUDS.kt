/*
 * Renders offer banners in Jetpack Compose, either as one card or as a horizontally paged row of
 * cards with an optional page indicator underneath. The single-banner entry point switches on the
 * banner's variant and wraps the chosen layout in ProvideSkeleton with the banner's skeleton
 * settings. It draws nothing when a variant's required title, image or overlay type is null. The
 * pager overloads keep a remembered currentPage that the pager's onItem callback overwrites and
 * the indicator reads, so the indicator follows the last index the pager reports. The Small and
 * Large layouts are built here from Card, ConstraintLayout and Column, and BannerImageSection
 * supplies the small layout's image column with its spinner and dismiss icon.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.pager.CardHorizontalPagerUDS
import com.garmeren.mobrix.design.pager.PageIndicatorUDS
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

/**
 * Used both as the small banner's minimum height and as the width of BannerImageSection, so that
 * image area is at least as tall as it is wide.
 */
internal val SMALL_BANNER_SIZE: Dp = 122.dp
/**
 * Fixed height of the large banner's image strip; its width follows the card.
 */
private val LARGE_BANNER_IMAGE_SIZE: Dp = 132.dp
/**
 * Gap placed above the caption so it sits apart from the title.
 */
private val LARGE_BANNER_TITLE_CAPTION_SPACE_VALUE: Dp = 4.dp

/**
 * Single-banner shortcut that applies the theme's first elevation level and the default image
 * padding; the pager overloads draw each page through this form, so every paged card gets that
 * elevation.
 */
@Composable
fun OffersBannerUDS(
    modifier: Modifier = Modifier,
    banner: OffersBanner,
) {
    OffersBannerUDS(
        modifier = modifier,
        banner = banner,
        elevation = UnifiedDesignSystemTheme.elevations.elevation1,
    )
}

/**
 * Pager form driven by a PagerState, whose currentPage at first composition seeds both the
 * indicator's page and the LazyListState created below that actually scrolls the cards.
 */
@Composable
fun OffersBannerUDS(
    modifier: Modifier = Modifier,
    banners: List<OffersBanner>,
    state: PagerState = rememberPagerState { banners.size },
    showPageIndicator: Boolean = true,
    testTags: OffersBannerPagerUDSTestTag = OffersBannerPagerUDSTestTag(),
) {
    // Remembered without a key, so later changes to state.currentPage do not reset it; after the
    // first composition only the pager's onItem callback updates it.
    var currentPage by remember { mutableIntStateOf(state.currentPage) }
    Column {
        // Exactly one banner skips the pager and draws a plain card; an empty list falls through
        // to the pager branch, and the page indicator below is still drawn in both cases when
        // showPageIndicator is true.
        if (banners.size == 1) {
            OffersBannerUDS(
                modifier = modifier,
                banner = banners.first(),
                elevation = UnifiedDesignSystemTheme.elevations.elevation1,
            )
        } else {
            // Starts the list at the seeded page, e.g. a pager state on page 2 makes item 2 the
            // first visible one.
            val lazyListState = rememberLazyListState(currentPage)
            // Only the first banner's variant picks the pager's side padding: here any variant
            // other than Large gets padding_6 and Large gets padding_3, so a mixed list is padded
            // by its first item alone.
            val horizontalPadding = if (banners.firstOrNull()?.variant != OffersBannerVariant.Large) {
                UnifiedDesignSystemTheme.spaces.padding_6
            } else {
                UnifiedDesignSystemTheme.spaces.padding_3
            }
            // The caller's modifier goes to the pager rather than to each card; pages are drawn
            // with the single-banner shortcut, which adds elevation1 and its own horizontal card
            // padding.
            CardHorizontalPagerUDS(
                banners,
                modifier,
                lazyListState,
                pagerPadding = horizontalPadding,
                onItem = { currentPage = it },
            ) { banner, _ ->
                OffersBannerUDS(banner = banner)
            }
        }
        // The indicator gets the banner count as its page count and currentPage as the selected
        // page, centred in the Column and tagged with the pagination test tag.
        if (showPageIndicator) {
            PageIndicatorUDS(
                banners.size,
                currentPage,
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag(testTags.pagination),
            )
        }
    }
}

/**
 * Explicit-state overload with no page callback; it forwards to the full LazyListState form with a
 * no-op onPageChanged.
 */
@Composable
fun OffersBannerUDS(
    modifier: Modifier = Modifier,
    banners: List<OffersBanner>,
    state: LazyListState,
    showPageIndicator: Boolean = true,
    testTags: OffersBannerPagerUDSTestTag = OffersBannerPagerUDSTestTag(),
) {
    OffersBannerUDS(
        modifier = modifier,
        banners = banners,
        state = state,
        showPageIndicator = showPageIndicator,
        testTags = testTags,
        onPageChanged = {},
    )
}

/**
 * Full LazyListState form: the caller owns the scroll state and is told, through onPageChanged, of
 * each page index the pager reports.
 */
@Composable
fun OffersBannerUDS(
    modifier: Modifier = Modifier,
    banners: List<OffersBanner>,
    state: LazyListState = rememberLazyListState(),
    showPageIndicator: Boolean = true,
    testTags: OffersBannerPagerUDSTestTag = OffersBannerPagerUDSTestTag(),
    onPageChanged: (Int) -> Unit = {},
) {
    // Seeded from the list's first visible item at first composition, e.g. a state restored at
    // index 3 starts the indicator on page 3; here the given state itself is handed to the pager.
    var currentPage by remember { mutableIntStateOf(state.firstVisibleItemIndex) }
    Column {
        // One banner gives a plain card; zero or several go to the pager.
        if (banners.size == 1) {
            OffersBannerUDS(
                modifier = modifier,
                banner = banners.first(),
                elevation = UnifiedDesignSystemTheme.elevations.elevation1,
            )
        } else {
            // In this form a Large first banner gets padding_6 and every other variant padding_3.
            val horizontalPadding = if (banners.firstOrNull()?.variant == OffersBannerVariant.Large) {
                UnifiedDesignSystemTheme.spaces.padding_6
            } else {
                UnifiedDesignSystemTheme.spaces.padding_3
            }
            // onItem first updates the remembered page so the indicator recomposes, then forwards
            // the same index to the caller.
            CardHorizontalPagerUDS(
                banners,
                modifier,
                state,
                pagerPadding = horizontalPadding,
                onItem = {
                    currentPage = it
                    onPageChanged(it)
                },
            ) { banner, _ ->
                OffersBannerUDS(banner = banner)
            }
        }
        if (showPageIndicator) {
            PageIndicatorUDS(
                banners.size,
                currentPage,
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag(testTags.pagination),
            )
        }
    }
}

/**
 * Picks the layout from banner.variant. Small and Large need both title and image,
 * ImageWithOverlay also needs overlayType, ImageWithTextComposition needs only image, and
 * TextComposition always draws. When a required value is null the branch emits nothing, so the
 * banner takes no space. imagePadding is forwarded to every layout; in Small and Large it becomes
 * the card's horizontal outer padding.
 */
@Composable
fun OffersBannerUDS(
    modifier: Modifier,
    banner: OffersBanner,
    elevation: Dp,
    imagePadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
) {
    when (banner.variant) {
        OffersBannerVariant.Small -> ProvideSkeleton(banner.skeleton.visible, banner.skeleton.contentDescription) {
            // The !! calls below re-read the properties checked here and rely on them still
            // returning the same non-null values.
            if (banner.title != null && banner.image != null) {
                // Title and image description are resolved to strings through getString here, and
                // the dismiss button config is turned into the right-icon config that
                // BannerImageSection draws.
                OffersBannerSmallUDS(
                    modifier = modifier,
                    style = banner.style,
                    title = banner.title!!.getString(),
                    painter = banner.image!!,
                    imageIsLoading = banner.isImageLoading,
                    skeleton = banner.skeleton,
                    elevation = elevation,
                    testTags = banner.testTags,
                    imageContentDescription = banner.imageContentDescription?.getString(),
                    rightIconConfig = banner.dismissButtonConfig?.toRightIconConfig(),
                    bottomButtonConfig = banner.bottomButtonConfig,
                    imagePadding = imagePadding,
                    onBannerClickListener = banner.onBannerClickListener
                )
            }
        }
        // Large takes no dismiss icon or bottom button; it adds only the caption, which stays null
        // when the banner has none.
        OffersBannerVariant.Large -> ProvideSkeleton(banner.skeleton.visible, banner.skeleton.contentDescription) {
            if (banner.title != null && banner.image != null) {
                OffersBannerLargeUDS(
                    modifier = modifier,
                    style = banner.style,
                    title = banner.title!!.getString(),
                    caption = banner.caption?.getString(),
                    painter = banner.image!!,
                    imageIsLoading = banner.isImageLoading,
                    skeleton = banner.skeleton,
                    elevation = elevation,
                    testTags = banner.testTags,
                    imageContentDescription = banner.imageContentDescription?.getString(),
                    imagePadding = imagePadding,
                    onBannerClickListener = banner.onBannerClickListener
                )
            }
        }
        OffersBannerVariant.TextComposition -> ProvideSkeleton(
            banner.skeleton.visible,
            banner.skeleton.contentDescription
        ) {
            // Title and caption are passed as nullable values, so this variant draws even without
            // them.
            OffersBannersWithTextCompositionUDS(
                modifier,
                banner.style,
                banner.title,
                banner.caption,
                banner.bottomButtonConfig,
                banner.dismissButtonConfig,
                banner.onBannerClickListener,
                banner.skeleton,
                banner.testTags,
                imagePadding
            )
        }
        OffersBannerVariant.ImageWithOverlay -> ProvideSkeleton(
            banner.skeleton.visible,
            banner.skeleton.contentDescription
        ) {
            // All three values must be present; a missing overlay type hides the banner just as a
            // missing image does.
            if (banner.image != null && banner.title != null && banner.overlayType != null) {
                OffersBannerImageWithOverlayTextUDS(
                    modifier,
                    banner.isImageLoading,
                    banner.title!!,
                    banner.image!!,
                    banner.overlayType!!,
                    banner.imageContentDescription?.getString(),
                    banner.bottomButtonConfig,
                    banner.dismissButtonConfig,
                    banner.onBannerClickListener,
                    banner.skeleton,
                    banner.testTags,
                    imagePadding
                )
            }
        }
        OffersBannerVariant.ImageWithTextComposition -> ProvideSkeleton(
            banner.skeleton.visible,
            banner.skeleton.contentDescription
        ) {
            if (banner.image != null) {
                // Takes the rich-text title and caption plus placement, cut-corner and ribbon
                // fields instead of the plain title and caption.
                OfferBannerImageWithTextCompositionUDS(
                    modifier,
                    banner.image!!,
                    banner.titleRichText,
                    banner.captionRichText,
                    banner.imagePlacement,
                    banner.imageCutCorner,
                    banner.imageContentDescription?.getString(),
                    banner.style,
                    banner.ribbon,
                    banner.bottomButtonConfig,
                    banner.dismissButtonConfig,
                    banner.isImageLoading,
                    banner.skeleton,
                    imagePadding,
                    banner.testTags,
                    banner.onBannerClickListener
                )
            }
        }
    }
}

/**
 * Small layout: title and optional button on the left, a fixed-width image column on the right,
 * all inside one elevated card whose colour comes from the style.
 */
@Composable
private fun OffersBannerSmallUDS(
    modifier: Modifier,
    style: OffersBannerStyle,
    title: String,
    painter: Painter,
    imageIsLoading: Boolean,
    skeleton: Skeleton,
    elevation: Dp,
    testTags: OffersBannerUDSTestTag,
    imageContentDescription: String?,
    rightIconConfig: RightIconConfig?,
    bottomButtonConfig: BottomButtonConfig?,
    imagePadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    onBannerClickListener: (() -> Unit)? = null,
) {
    // The card is at least 122 dp high but grows with its content; vertical padding uses
    // padding_2_0 and horizontal padding uses imagePadding.
    Card(
        modifier = modifier
            .padding(horizontal = imagePadding, vertical = UnifiedDesignSystemTheme.spaces.padding_2_0)
            .fillMaxWidth()
            .defaultMinSize(minHeight = SMALL_BANNER_SIZE),
        shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
        colors = CardDefaults.cardColors(containerColor = style.backgroundColor()),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
    ) {
        // Test tag and click handling sit on this Box inside the Card, so the click area covers
        // the card's content but not its outer padding.
        Box(
            modifier = Modifier
                .testTag(testTags.background)
                .ifNotNull(onBannerClickListener) {
                    // The listener is invoked with ?.invoke because the lambda captures the
                    // nullable parameter.
                    Modifier.clickable { onBannerClickListener?.invoke() }
                }
        ) {
            // Repeats the minimum height so the layout, and the image column stretched to it, is
            // at least 122 dp high even when the text is short.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = SMALL_BANNER_SIZE)
            ) {
                val (contentRef, imageRef) = createRefs()
                // Runs from the parent's start to the image's start with fillToConstraints, so the
                // text gets whatever width the 122 dp image leaves, e.g. 238 dp in a 360 dp wide
                // layout, before this Column's own padding.
                Column(
                    modifier = Modifier
                        .constrainAs(contentRef) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(imageRef.start)
                            width = Dimension.fillToConstraints
                        }
                        .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                ) {
                    // No maxLines is set, so a long title wraps over as many lines as it needs.
                    Text(
                        text = title,
                        modifier = Modifier
                            .testTag(testTags.title)
                            .textSkeleton(
                                UnifiedDesignSystemTheme.typography.subtitle,
                                skeleton.visible,
                                skeleton.contentDescription.getString()
                            ),
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        style = UnifiedDesignSystemTheme.typography.subtitle,
                    )
                    // The button is shown only with a config; its colours come from the banner
                    // style and its click goes straight to the config's listener.
                    bottomButtonConfig?.let {
                        OffersBannerButton(
                            text = it.buttonTitle.getString(),
                            backgroundColor = style.buttonColor(),
                            textColor = style.buttonTextColor(),
                            onClick = it.onButtonClickListener,
                        )
                    }
                }
                // Pinned to the end and stretched between the parent's top and bottom, so the
                // image column matches the layout's full height.
                BannerImageSection(
                    modifier = Modifier.constrainAs(imageRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                    },
                    testTags = testTags,
                    skeleton = skeleton,
                    painter = painter,
                    imageContentDescription = imageContentDescription,
                    imageIsLoading = imageIsLoading,
                    rightIconConfig = rightIconConfig,
                )
            }
        }
    }
}

/**
 * Image column for the small layout, also visible to the rest of the module: a cropped image
 * filling a 122 dp wide, full-height box, with a centred spinner while loading and an optional
 * dismiss icon in the top-end corner.
 */
@Composable
internal fun BannerImageSection(
    modifier: Modifier,
    testTags: OffersBannerUDSTestTag,
    skeleton: Skeleton,
    painter: Painter,
    imageContentDescription: String?,
    imageIsLoading: Boolean,
    rightIconConfig: RightIconConfig?,
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(SMALL_BANNER_SIZE)
    ) {
        // Crop scales the image to cover the whole box and trims whatever overflows it.
        Image(
            painter = painter,
            contentDescription = imageContentDescription,
            modifier = Modifier
                .testTag(testTags.image)
                .fillMaxSize()
                .shimmer(skeleton.visible, shimmerContentDescription = skeleton.contentDescription.getString()),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
        // Drawn after the image so the spinner sits on top of it, with the image still shown
        // behind.
        if (imageIsLoading) {
            SpinnerUDS(Modifier.align(Alignment.Center))
        }
        // Hidden while the skeleton is showing, so no dismiss control is offered over a
        // placeholder.
        if (rightIconConfig != null && !skeleton.visible) {
            // Modifier order matters: the first padding insets the control from the corner, clip
            // rounds the touch ripple, clickable marks it as a button, and the second padding lies
            // inside the click area, enlarging the target around the icon.
            val iconModifier = Modifier
                .align(Alignment.TopEnd)
                .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                .clickable(role = Role.Button, onClick = rightIconConfig.onRightIconClickListener)
                .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
            // The dismiss icon grows with the user's font scale.
            val iconSize = when (LocalDensity.current.fontScale) {
                in 0f..1.99f -> UnifiedDesignSystemTheme.spaces.padding_2_0
                in 2f..2.49f -> UnifiedDesignSystemTheme.spaces.padding_3
                else -> UnifiedDesignSystemTheme.spaces.padding_4
            }
            // The icon size comes from iconSize, e.g. a font scale of 1.3 gives padding_2_0, 2.2
            // gives padding_3 and 3.0 gives padding_4.
            Icon(
                painter = painterResource(R.drawable.ui_ic_close),
                contentDescription = rightIconConfig.rightIconContentDescription?.getString(),
                modifier = iconModifier
                    .size(iconSize)
                    .testTag(testTags.dismissIcon),
                tint = UnifiedDesignSystemTheme.colors.tintTertiary,
            )
        }
    }
}

/**
 * Large layout: a full-width 132 dp image strip on top and a title with optional caption below,
 * inside a card at least 212 dp high with the surfaceBaseline colour; the style only colours the
 * image background.
 */
@Composable
private fun OffersBannerLargeUDS(
    modifier: Modifier,
    style: OffersBannerStyle,
    title: String,
    caption: String?,
    painter: Painter,
    imageIsLoading: Boolean,
    skeleton: Skeleton,
    elevation: Dp,
    testTags: OffersBannerUDSTestTag,
    imageContentDescription: String?,
    imagePadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    onBannerClickListener: (() -> Unit)? = null,
) {
    // Same outer padding rule as the small card: imagePadding horizontally, padding_2_0
    // vertically.
    Card(
        modifier = modifier
            .padding(horizontal = imagePadding, vertical = UnifiedDesignSystemTheme.spaces.padding_2_0)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 212.dp),
        shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
        colors = CardDefaults.cardColors(containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
    ) {
        // Click handling on this Column covers both the image strip and the text area.
        Column(
            modifier = Modifier
                .testTag(testTags.background)
                .ifNotNull(onBannerClickListener) {
                    Modifier.clickable { onBannerClickListener?.invoke() }
                }
        ) {
            Box {
                // FillHeight scales the image to the 132 dp strip height and centres it; the style
                // background painted first shows wherever the scaled image is narrower than the
                // strip.
                Image(
                    painter = painter,
                    contentDescription = imageContentDescription,
                    modifier = Modifier
                        .background(style.backgroundColor())
                        .testTag(testTags.image)
                        .fillMaxWidth()
                        .height(LARGE_BANNER_IMAGE_SIZE)
                        .shimmer(skeleton.visible, shimmerContentDescription = skeleton.contentDescription.getString()),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillHeight,
                )
                // The spinner is centred over the image strip only, not the text.
                if (imageIsLoading) {
                    SpinnerUDS(Modifier.align(Alignment.Center))
                }
            }
            Column(
                modifier = Modifier
                    .background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .fillMaxWidth()
            ) {
                val titleModifier = Modifier
                    .testTag(testTags.title)
                    .textSkeleton(
                        UnifiedDesignSystemTheme.typography.subtitle,
                        skeleton.visible,
                        skeleton.contentDescription.getString()
                    )
                // With a caption the title is limited to one line unless the font is scaled up.
                val titleMaxLines = if (caption == null) {
                    2
                } else if (LocalDensity.current.fontScale < 2f) {
                    1
                } else {
                    2
                }
                // With a caption and font scale 1.5 the title gets one line and ends in an
                // ellipsis when longer; at scale 2.0, or with no caption, it gets two lines.
                Text(
                    text = title,
                    modifier = titleModifier,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = titleMaxLines,
                    style = UnifiedDesignSystemTheme.typography.subtitle,
                )
                // The caption is drawn only when non-null, with the 4 dp gap above it, caption2
                // typography and the secondary tint.
                caption?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(top = LARGE_BANNER_TITLE_CAPTION_SPACE_VALUE)
                            .testTag(testTags.caption)
                            .textSkeleton(
                                UnifiedDesignSystemTheme.typography.caption2,
                                skeleton.visible,
                                skeleton.contentDescription.getString()
                            ),
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        style = UnifiedDesignSystemTheme.typography.caption2,
                    )
                }
            }
        }
    }
}
