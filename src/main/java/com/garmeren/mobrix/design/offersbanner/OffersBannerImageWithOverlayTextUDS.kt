/*
 * Draws a promotional banner inside a themed card: an image with a colored overlay, a centered
 * title, an optional action button, an optional dismiss icon and an optional spinner. The
 * composable stacks its children in a Box, so the image, overlay and spinner form a bottom layer
 * and the text column and dismiss icon are drawn on top. The overlay type picks the overlay color
 * as well as the title and icon colors, so text and overlay change together. Skeleton state
 * reaches the image, title and button through the shimmer and textSkeleton modifiers, and it
 * removes the dismiss icon entirely.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.DarkLightPreview
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

/**
 * Sets the height of the image and its overlay, and the minimum height of both the card and the
 * clickable area, so the banner is never shorter than the picture.
 */
private val BANNER_SIZE = 124.dp
/**
 * Overlay color for the Light type; it pairs with the tintOnAccent title and icon color chosen
 * further down.
 */
private val LIGHT_COLOR = Color(0xBDFFFFFF)
/**
 * Overlay color for the Dark type; it pairs with the surfaceLight title and icon color chosen
 * further down.
 */
private val DARK_COLOR = Color(0x80000000)

/**
 * UDS component, which displays an image with overlay text on it.
 *
 * @param modifier [Modifier] for the component.
 * @param showSpinner shows the spinner on the banner.
 * @param localizer [Localizer] for the component title.
 * @param painter [Painter] for image.
 * @param type [OffersBannerImageOverlayType] type of the overlay, icon and text color.
 * @param imageDescription image description on the screenreader.
 * @param bottomButtonConfig config for the action button shown on the bottom side: [BottomButtonConfig].
 * If null, the button isn't shown.
 * @param dismissButtonConfig dismiss button config: [DismissButtonConfig].
 * @param onBannerClick callback for click event on the banner.
 * @param skeleton skeleton configuration.
 * @param tag tag class for testing.
 * @param spacing spacing for horizontal padding.
 */
@Suppress("ModifierMissing", "ComposableParamOrder")
@Composable
fun OffersBannerImageWithOverlayTextUDS(
    modifier: Modifier = Modifier,
    showSpinner: Boolean,
    localizer: Localizer,
    painter: Painter,
    type: OffersBannerImageOverlayType,
    imageDescription: String? = null,
    bottomButtonConfig: BottomButtonConfig? = null,
    dismissButtonConfig: DismissButtonConfig? = null,
    onBannerClick: (() -> Unit)? = null,
    skeleton: Skeleton = Skeleton(),
    tag: OffersBannerUDSTestTag = OffersBannerUDSTestTag(),
    spacing: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
) = ProvideSkeleton(skeleton.visible, skeleton.contentDescription) {

    // Horizontal padding comes from the spacing parameter, while vertical padding is fixed to a
    // theme value, so callers can only change the side gutters. The corner radius reuses the same
    // theme spacing token.
    Card(
        modifier = modifier
            .padding(
                horizontal = spacing,
                vertical = UnifiedDesignSystemTheme.spaces.padding_2_0,
            )
            .fillMaxWidth()
            .defaultMinSize(minHeight = BANNER_SIZE),
        shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
        colors = CardDefaults.cardColors(
            containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = UnifiedDesignSystemTheme.elevations.elevation1,
        ),
    ) {
        // Remembered with onBannerClick as the key, so a new click lambda is built only when the
        // callback instance changes. The lambda calls the captured onBannerClick directly and does
        // not invoke the action it receives.
        val clickHandler: (action: () -> Unit) -> Modifier =
            remember(onBannerClick) {
                {
                    Modifier.clickable { onBannerClick?.invoke() }
                }
            }

        // The minimum height and test tag apply in every case; ifNotNull, given onBannerClick and
        // the handler, decides whether the click is attached.
        val clickableModifier = Modifier
                .defaultMinSize(minHeight = BANNER_SIZE)
                .testTag(tag.background)
                .ifNotNull(onBannerClick, clickHandler)

        // Children of this Box are laid out in declaration order, so each later child (the text
        // column, then the dismiss icon) is drawn over the image layer.
        Box(
            modifier = clickableModifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Groups the image, overlay and spinner into one layer sized by the image, so the
            // spinner centers on the picture rather than on the whole card.
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // FillWidth scales the picture to the full width and keeps its aspect ratio. A
                // picture taller than BANNER_SIZE is cut around the center alignment, and a
                // shorter one leaves the baseline background showing above and below. The shimmer
                // runs while the skeleton is visible.
                Image(
                    painter = painter,
                    contentDescription = imageDescription,
                    modifier = Modifier
                        .background(color = UnifiedDesignSystemTheme.colors.surfaceBaseline)
                        .testTag(tag.image)
                        .fillMaxWidth()
                        .height(BANNER_SIZE)
                        .shimmer(
                            visible = skeleton.visible,
                            shimmerContentDescription = skeleton.contentDescription
                                .getString(),
                        ),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillWidth,
                )
                // Has the same width and height as the image and is declared after it, so its
                // color covers the picture exactly.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(BANNER_SIZE)
                        .background(
                            when (type) {
                                OffersBannerImageOverlayType.Light -> LIGHT_COLOR
                                OffersBannerImageOverlayType.Dark -> DARK_COLOR
                            },
                        ),
                )
                // Spinner
                if (showSpinner) {
                    // Aligned within the inner Box, so the spinner sits at the center of the image
                    // area. The text column is declared later and draws over it.
                    SpinnerUDS(modifier = Modifier.align(alignment = Alignment.Center))
                }
            }

            // Content
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(all = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .fillMaxWidth()
                    .padding(
                        bottom = UnifiedDesignSystemTheme.spaces.padding_0_5,
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Read once so the Text style and the skeleton placeholder use the same
                // typography.
                val typography = UnifiedDesignSystemTheme.typography.headline2
                // The Light overlay takes tintOnAccent and the other type takes surfaceLight. The
                // dismiss icon repeats this choice, so the title and icon always share a color.
                val offersBannerTextColor = if (type == OffersBannerImageOverlayType.Light)
                    UnifiedDesignSystemTheme.colors.tintOnAccent else
                    UnifiedDesignSystemTheme.colors.surfaceLight
                // The title gets two lines when there is no button and one line when there is,
                // which leaves room for the button inside the banner height. Text longer than that
                // ends in an ellipsis.
                Text(
                    text = localizer.getString(),
                    modifier = Modifier
                        .testTag(tag.title)
                        .textSkeleton(
                            style = typography,
                            visible = skeleton.visible,
                            contentDescription = skeleton.contentDescription
                                .getString(),
                        ),
                    color = offersBannerTextColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                    maxLines = if (bottomButtonConfig != null) 1 else 2,
                    style = typography,
                )

                // The spacer and button appear only when a config is given; without one, the title
                // alone is centered vertically in the column.
                if (bottomButtonConfig != null) {

                    Spacer(
                        modifier = Modifier
                            .height(UnifiedDesignSystemTheme.spaces.padding_0_5),
                    )

                    // The button colors are fixed accent colors and do not follow the overlay
                    // type. Under a visible skeleton the button shimmers rather than disappearing.
                    OffersBannerButton(
                        modifier = Modifier
                            .testTag(tag.actionButton)
                            .shimmer(
                                visible = skeleton.visible,
                                shimmerContentDescription = skeleton.contentDescription.getString(),
                            ),
                        text = bottomButtonConfig.buttonTitle.getString(),
                        backgroundColor = UnifiedDesignSystemTheme.colors.surfaceAccent,
                        textColor = UnifiedDesignSystemTheme.colors.tintOnAccent,
                        onClick = bottomButtonConfig.onButtonClickListener,
                    )
                }
            }

            // Dismiss icon
            if (dismissButtonConfig != null) {
                // hide icon when skeleton
                if (!skeleton.visible) {
                    // When dismissContentDescription is null, the icon gets no content description
                    // for screen readers.
                    val contentDescription = dismissButtonConfig
                        .dismissContentDescription
                        ?.getString()
                    // Uses the same rule as the title color, so the close glyph and the title keep
                    // the same color against each overlay.
                    val dismissIconTint =
                        if (type == OffersBannerImageOverlayType.Light)
                            UnifiedDesignSystemTheme.colors.tintOnAccent else
                            UnifiedDesignSystemTheme.colors.surfaceLight

                    // The order of modifiers matters here. The first padding spaces the icon away
                    // from the card corner. Clip then rounds the press ripple, and clickable
                    // covers the inner padding plus the icon, so the touch target is larger than
                    // the glyph. Align places the whole chain at the top end of the outer Box.
                    Icon(
                        painter = painterResource(id = R.drawable.ui_ic_close),
                        contentDescription = contentDescription,
                        modifier = Modifier
                            .testTag(tag.dismissIcon)
                            .padding(
                                all = UnifiedDesignSystemTheme.spaces.padding_0_75,
                            )
                            .clip(
                                RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
                            )
                            .clickable(
                                role = Role.Button,
                                onClick = dismissButtonConfig.onDismissClickListener,
                            )
                            .align(Alignment.TopEnd)
                            .padding(
                                all = UnifiedDesignSystemTheme.spaces.padding_0_75,
                            )
                            .size(UnifiedDesignSystemTheme.spaces.padding_2_0),
                        tint = dismissIconTint,
                    )
                }
            }
        }
    }
}

@DarkLightPreview
@Composable
fun OffersBannerImageWithOverlayTextUDSPreview() {
    UnifiedDesignSystemTheme {
    }
}
