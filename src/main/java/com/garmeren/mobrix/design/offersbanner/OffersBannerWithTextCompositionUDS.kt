/*
 * Renders an offer banner card with a centered stack of an optional title, an optional caption and
 * an optional action button, plus an optional close icon pinned to the top-right corner. The
 * Skeleton's visibility and description are given to ProvideSkeleton for the whole card and are
 * also passed directly to each text and button modifier, so those parts shimmer while loading. The
 * dismiss icon is left out entirely in that state. Caption typography and line limits change with
 * which other slots are supplied, and a preview shows the slot combinations stacked in one column.
 */
package com.garmeren.mobrix.design.offersbanner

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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.DarkLightPreview
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

/**
 * Minimum height applied to the card, the clickable Box and the Column alike, so the banner keeps
 * the same height when it holds only one short line.
 */
private val BANNER_SIZE = 122.dp

@Composable
fun OffersBannersWithTextCompositionUDS(
    modifier: Modifier = Modifier,
    style: OffersBannerStyle,
    title: Localizer? = null,
    caption: Localizer? = null,
    bottomButton: BottomButtonConfig? = null,
    dismiss: DismissButtonConfig? = null,
    onClick: (() -> Unit)? = null,
    skeleton: Skeleton = Skeleton(),
    tag: OffersBannerUDSTestTag = OffersBannerUDSTestTag(),
    horizontalPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0
) {
    // Both values are read once and shared by every text, the button and the dismiss check below,
    // so all parts switch between shimmer and content together.
    val contentDescription = skeleton.contentDescription
    val shimmering = skeleton.visible

    ProvideSkeleton(shimmering, contentDescription) {

        // Padding comes before fillMaxWidth and defaultMinSize, so horizontalPadding and the
        // vertical spacing sit outside the painted card and the 122dp minimum applies to the card
        // surface alone.
        Card(
            modifier = modifier
                .padding(
                    horizontal = horizontalPadding,
                    vertical = UnifiedDesignSystemTheme.spaces.padding_2_0
                )
                .fillMaxWidth()
                .defaultMinSize(minHeight = BANNER_SIZE),
            shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
            colors = CardDefaults.cardColors(containerColor = style.backgroundColor()),
            elevation = CardDefaults.cardElevation(defaultElevation = UnifiedDesignSystemTheme.elevations.elevation1)
        ) {
            // Keyed on onClick, so a new callback yields a new lambda. The lambda ignores its
            // argument and calls the captured onClick, and ifNotNull receives it together with
            // onClick.
            val onClickModifier = remember(onClick) {
                { _: () -> Unit ->
                    Modifier.clickable { onClick?.invoke() }
                }
            }
            // The Box is both the whole-card click surface and the anchor that lets the dismiss
            // icon sit at TopEnd over the centered text.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .defaultMinSize(minHeight = BANNER_SIZE)
                    .testTag(tag.background)
                    .ifNotNull(onClick, onClickModifier),
            ) {
                // The bottom padding comes after defaultMinSize, so it counts toward the 122dp
                // minimum instead of adding to it, and the text ends up slightly above true
                // center.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .defaultMinSize(minHeight = BANNER_SIZE)
                        .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_0_5),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // The title renders only when the Localizer is non-null and its getString
                    // result is non-null. textSkeleton is given the same headline1 style as the
                    // Text.
                    title?.getString()?.let {
                        Text(
                            text = it,
                            modifier = Modifier.testTag(tag.title).textSkeleton(
                                style = UnifiedDesignSystemTheme.typography.headline1,
                                visible = shimmering,
                                contentDescription = contentDescription.getString()
                            ),
                            color = style.titleColor(),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = UnifiedDesignSystemTheme.typography.headline1
                        )
                    }

                    caption?.getString()?.let {
                        // The choice tests the title parameter, not whether a title was drawn:
                        // with no title the caption is body1, with a title it is body2. A title
                        // whose getString returns null still drops the caption to body2.
                        val captionStyle = if (title == null) {
                            UnifiedDesignSystemTheme.typography.body1
                        } else {
                            UnifiedDesignSystemTheme.typography.body2
                        }
                        Text(
                            text = it,
                            modifier = Modifier.testTag(tag.caption).textSkeleton(
                                style = captionStyle,
                                visible = shimmering,
                                contentDescription = contentDescription.getString()
                            ),
                            color = style.titleColor(),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = when {
                                // A caption alone gets up to three lines. With a title or a button
                                // it gets two. For example, title = null with a button gives 2,
                                // and title = null without a button gives 3.
                                bottomButton != null -> 2
                                title != null -> 2
                                else -> 3
                            },
                            style = captionStyle
                        )
                    }

                    // A 0.5-step spacer separates the button from the text above. The button's
                    // listener goes straight to OffersBannerButton, so it is independent of the
                    // card-level onClick.
                    bottomButton?.let {
                        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
                        OffersBannerButton(
                            modifier = Modifier.testTag(tag.actionButton).shimmer(
                                visible = shimmering,
                                shimmerContentDescription = contentDescription.getString()
                            ),
                            text = bottomButton.buttonTitle.getString(),
                            backgroundColor = style.buttonColor(),
                            textColor = style.buttonTextColor(),
                            onClick = bottomButton.onButtonClickListener
                        )
                    }
                }

                // While shimmering the close icon is not composed at all, so it cannot be tapped
                // on a placeholder banner.
                dismiss?.let {
                    if (!shimmering) {
                        // Modifier order matters here: the first padding keeps the icon off the
                        // card edge, clip rounds the ripple, clickable covers the icon plus the
                        // inner padding, and size fixes the glyph to the padding_2_0 token. A null
                        // dismissContentDescription leaves the icon without a spoken label.
                        Icon(
                            painterResource(R.drawable.ui_ic_close),
                            contentDescription = dismiss.dismissContentDescription?.getString(),
                            modifier = Modifier
                                .testTag(tag.dismissIcon)
                                .padding(UnifiedDesignSystemTheme.spaces.padding_0_75)
                                .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                                .clickable(
                                    role = Role.Button,
                                    onClick = dismiss.onDismissClickListener
                                )
                                .align(Alignment.TopEnd)
                                .padding(UnifiedDesignSystemTheme.spaces.padding_0_75)
                                .size(UnifiedDesignSystemTheme.spaces.padding_2_0),
                            tint = style.rightIconTintColor()
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview shows eight banners spaced 8dp apart, all built with style option 1 and a default
 * Skeleton.
 */
@DarkLightPreview
@Composable
fun OfferBannerWithTextCompositionUDSPreview() {
    UnifiedDesignSystemTheme {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Title only, which exercises headline1 with no caption below it.
            OffersBannersWithTextCompositionUDS(
                modifier = Modifier,
                style = rememberOffersBannerStyleOption1(),
                title = Localizer.Text("Title"),
                caption = null,
                dismiss = null,
                bottomButton = null,
                skeleton = Skeleton()
            )
            // Caption alone, so it uses body1 and up to three lines.
            OffersBannersWithTextCompositionUDS(
                modifier = Modifier,
                style = rememberOffersBannerStyleOption1(),
                title = null,
                caption = Localizer.Text("Caption"),
                dismiss = null,
                bottomButton = null,
                skeleton = Skeleton()
            )
            // Title and caption together, so the caption drops to body2 and two lines.
            OffersBannersWithTextCompositionUDS(
                modifier = Modifier,
                style = rememberOffersBannerStyleOption1(),
                title = Localizer.Text("Title"),
                caption = Localizer.Text("Caption"),
                bottomButton = null,
                dismiss = null,
                skeleton = Skeleton()
            )
            // A caption with a button but no title, so the caption stays body1 yet is capped at
            // two lines.
            OffersBannersWithTextCompositionUDS(
                modifier = Modifier,
                style = rememberOffersBannerStyleOption1(),
                title = null,
                caption = Localizer.Text("Caption"),
                bottomButton = BottomButtonConfig(Localizer.Text("Button")) {},
                dismiss = null,
                skeleton = Skeleton()
            )
            // Caption with the top-right close icon. Its click handler is an empty lambda.
            OffersBannersWithTextCompositionUDS(
                modifier = Modifier,
                style = rememberOffersBannerStyleOption1(),
                title = null,
                caption = Localizer.Text("Caption"),
                bottomButton = null,
                dismiss = DismissButtonConfig({}, Localizer.Text("Dismiss")),
                skeleton = Skeleton()
            )
            // Title, caption and close icon, showing that the icon overlaps the Box corner rather
            // than pushing the centered column down.
            OffersBannersWithTextCompositionUDS(
                modifier = Modifier,
                style = rememberOffersBannerStyleOption1(),
                title = Localizer.Text("Title"),
                caption = Localizer.Text("Caption"),
                bottomButton = null,
                dismiss = DismissButtonConfig({}, Localizer.Text("Dismiss")),
                skeleton = Skeleton()
            )
            // dismiss is not passed here, so its default null applies and no icon is drawn.
            OffersBannersWithTextCompositionUDS(
                modifier = Modifier,
                style = rememberOffersBannerStyleOption1(),
                title = Localizer.Text("Title"),
                caption = Localizer.Text("Caption"),
                bottomButton = BottomButtonConfig(Localizer.Text("Bottom Button")) {},
                skeleton = Skeleton()
            )
            // All slots filled: title, caption, button and close icon together.
            OffersBannersWithTextCompositionUDS(
                modifier = Modifier,
                style = rememberOffersBannerStyleOption1(),
                title = Localizer.Text("Title"),
                caption = Localizer.Text("Caption"),
                bottomButton = BottomButtonConfig(Localizer.Text("Bottom Button")) {},
                dismiss = DismissButtonConfig({}, Localizer.Text("Dismiss")),
                skeleton = Skeleton()
            )
        }
    }
}
