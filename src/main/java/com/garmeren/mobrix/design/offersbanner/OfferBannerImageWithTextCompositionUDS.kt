/*
 * Renders an offer banner card that puts an image on one side and a text column on the other, with
 * the text column holding an optional title, captions and action button. The public composable
 * builds two composable factories, one for the image section and one for the text block, and calls
 * them inside a ConstraintLayout with constraint modifiers that mirror each other depending on
 * placement. An optional ribbon is then pinned to the image's top-start corner. The private
 * composables handle the action button variants, image clipping and the dismiss icon, and line
 * limits for the title and captions. The skeleton value is passed down to each piece so shimmer
 * and text-skeleton modifiers, and whether the dismiss icon shows, follow it.
 */
package com.garmeren.mobrix.design.offersbanner

import StringLookup.StringTable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.tables.TruncationType
import com.garmeren.mobrix.design.tables.widget.WidgetRibbon
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.DarkLightPreview
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

/**
 * Used three ways: as the minimum height of the layout, and as the maximum height and the maximum
 * width of the image section, so with the default the image is at most 124 by 124 dp and the
 * banner is never shorter than that.
 */
private val BANNER_WITH_IMAGE_SIZE = 124.dp

/**
 * Banner with an image
 *
 * @param modifier [Modifier]
 * @param painter [Painter]
 * @param text [RichText]. If it is null, there are no text section
 * @param captions [List<RichText>]. If it is null, there are no caption section
 * @param contentDescription [String]
 * @param style [OffersBannerStyle]
 * @param ribbon [WidgetRibbon]
 * @param config [BottomButtonConfig]
 * @param dismissConfig [DismissButtonConfig]
 * @param horizontalPadding [Dp]
 * @param placement [OfferImagePlacement]
 * @param corner [OfferImageCutCorner]
 * @param isCompact [Boolean] whether it is a compact banner version
 * @param tag [OffersBannerUDSTestTag]
 * @param onClick Optional banner click.
 */
@Composable
fun OfferBannerImageWithTextCompositionUDS(
    modifier: Modifier = Modifier,
    painter: Painter,
    text: RichText? = null,
    captions: List<RichText>? = null,
    placement: OfferImagePlacement? = OfferImagePlacement.Right,
    corner: OfferImageCutCorner? = OfferImageCutCorner.None,
    contentDescription: String? = null,
    style: OffersBannerStyle = OffersBannerStyle.Initial,
    ribbon: WidgetRibbon? = null,
    config: BottomButtonConfig? = null,
    dismissConfig: DismissButtonConfig? = null,
    isCompact: Boolean = false,
    skeleton: Skeleton = Skeleton(),
    horizontalPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    tag: OffersBannerUDSTestTag = OffersBannerUDSTestTag(),
    onClick: (() -> Unit)? = null,
) {
    // Only the horizontal outer padding can be changed by callers; the vertical padding and corner
    // radius are always padding_2_0, and the container colour comes from the style.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = horizontalPadding,
                vertical = UnifiedDesignSystemTheme.spaces.padding_2_0,
            ),
        shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
        elevation = CardDefaults.cardElevation(
            defaultElevation = UnifiedDesignSystemTheme.elevations.elevation1
        ),
        colors = CardDefaults.cardColors(containerColor = style.backgroundColor()),
    ) {
        // The clickable is chained through ifNotNull with onClick, so a click handler is only
        // attached when the caller passes one; the safe call inside the lambda is still needed
        // because onClick keeps its nullable type in that lambda.
        Box(
            modifier = Modifier
                .testTag(tag.background)
                .ifNotNull(onClick) { Modifier.clickable(onClick = { onClick?.invoke() }) },
            contentAlignment = Alignment.TopStart,
        ) {
            // The minimum height keeps the card as tall as the image cap even when the text column
            // is short or empty, so the vertically linked children have room to centre in.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = BANNER_WITH_IMAGE_SIZE)
            ) {
                // ribbonRef is only bound to a composable when a ribbon is given; the image and
                // textBlock refs are always bound in either placement branch.
                val (image, textBlock, ribbonRef) = createRefs()

                // Wrapped as a factory so the same image section can be placed with either set of
                // constraints. A null corner falls back to None, and isLoading is always false
                // here, so the spinner inside the section is never shown from this banner.
                val imageFactory = @Composable { mod: Modifier ->
                    BannerImageSection(
                        modifier = mod.heightIn(max = BANNER_WITH_IMAGE_SIZE),
                        painter = painter,
                        contentDescription = contentDescription,
                        style = style,
                        corner = corner ?: OfferImageCutCorner.None,
                        dismissConfig = dismissConfig,
                        tag = tag,
                        isLoading = false,
                        skeleton = skeleton,
                    )
                }

                val textBlockFactory = @Composable { mod: Modifier ->
                    Column(
                        modifier = mod.padding(
                            horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0,
                            vertical = UnifiedDesignSystemTheme.spaces.padding_0_5
                        )
                    ) {
                        // The title is always built with isExpanded false, so its line limit
                        // depends only on isCompact and the text's style attributes.
                        text?.let {
                            OfferBannerTitle(it, tag, style, isCompact, false, skeleton)
                        }

                        // The spacer is tied to captions being non-null, not non-empty, so an
                        // empty list still adds a padding_1_0 gap with no caption below it.
                        captions?.let {
                            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                            OfferBannerCaption(
                                captions = it,
                                style = style,
                                tag = tag,
                                isCompact = isCompact,
                                isExpanded = false,
                                skeleton = skeleton,
                            )
                        }

                        // The button gets the same gap above it whether or not a title or captions
                        // precede it.
                        config?.let { btnConfig ->
                            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                            OfferActionButton(
                                config = btnConfig,
                                tag = tag,
                                style = style,
                                skeleton = skeleton
                            )
                        }
                    }
                }

                // A null placement is treated like Right; every other placement value puts the
                // image at the start and the text after it.
                if (placement == null || placement == OfferImagePlacement.Right) {
                    textBlockFactory(
                        Modifier
                            .constrainAs(textBlock) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(image.start)
                                bottom.linkTo(parent.bottom)
                                // fillToConstraints makes the text take exactly the width between
                                // the parent start and the image start, so long text wraps instead
                                // of running under the image.
                                width = Dimension.fillToConstraints
                            }
                    )

                    // The image is pinned to the end and centred vertically by the top and bottom
                    // links; its width is capped after the constraint so it cannot grow past 124
                    // dp.
                    imageFactory(
                        Modifier
                            .constrainAs(image) {
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .widthIn(max = BANNER_WITH_IMAGE_SIZE)
                    )
                } else {
                    // This mirrors the Right branch: the image is linked to the start and the text
                    // fills from the image end to the parent end.
                    imageFactory(
                        Modifier
                            .constrainAs(image) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .widthIn(max = BANNER_WITH_IMAGE_SIZE)
                    )

                    textBlockFactory(
                        Modifier
                            .constrainAs(textBlock) {
                                start.linkTo(image.end)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.fillToConstraints
                            }
                    )
                }

                // The ribbon is anchored to the image's top-start corner, not the card's, so with
                // Right placement it sits on the image's left edge in the middle of the banner.
                // Its content lambda is given false and the skeleton's content description.
                ribbon?.let {
                    Box(
                        modifier = Modifier.constrainAs(ribbonRef) {
                            top.linkTo(image.top)
                            start.linkTo(image.start)
                        },
                    ) { it.content()(false, skeleton.contentDescription) }
                }
            }
        }
    }
}

// region private composables

@Composable
private fun OfferActionButton(
    config: BottomButtonConfig,
    tag: OffersBannerUDSTestTag,
    style: OffersBannerStyle,
    skeleton: Skeleton,
) {
    // All three button styles get the same actionButton test tag and shimmer driven by the
    // skeleton, so tests and loading placeholders find the button the same way whichever style is
    // chosen.
    when (config.buttonStyle) {
        ActionButtonStyle.Link -> {
            ActionLinkButton(
                label = config.buttonTitle.getString(),
                style = style,
                onClick = config.onButtonClickListener,
                modifier = Modifier
                    .testTag(tag.actionButton)
                    .shimmer(
                        visible = skeleton.visible,
                        shimmerContentDescription = skeleton.contentDescription.getString(),
                    ),
            )
        }

        // Here the shimmer and tag go on a wrapping Box, so the placeholder covers both the button
        // and its decoration icon as one block.
        ActionButtonStyle.ButtonWithDecoration ->
            Box(
                modifier = Modifier
                    .testTag(tag.actionButton)
                    .shimmer(
                        visible = skeleton.visible,
                        shimmerContentDescription = skeleton.contentDescription.getString(),
                    )
            ) {
                ActionButtonWithDecoration(config, style)
            }

        ActionButtonStyle.Button ->
            OffersBannerButton(
                text = config.buttonTitle.getString(),
                backgroundColor = style.buttonColor(),
                textColor = style.buttonTextColor(),
                onClick = config.onButtonClickListener,
                modifier = Modifier
                    .testTag(tag.actionButton)
                    .shimmer(
                        visible = skeleton.visible,
                        shimmerContentDescription = skeleton.contentDescription.getString(),
                    ),
            )
    }
}

@Composable
private fun ActionButtonWithDecoration(
    config: BottomButtonConfig,
    style: OffersBannerStyle,
) {
    // The button and decoration icon sit side by side; the icon centres itself vertically against
    // the button even though the row aligns to the top.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        OffersBannerButton(
            text = config.buttonTitle.getString(),
            backgroundColor = style.buttonColor(),
            textColor = style.buttonTextColor(),
            onClick = config.onButtonClickListener,
        )

        // The icon is decorative, so it has no content description, and it has a fixed 42 by 30 dp
        // size. Initial and Inverted share surfaceAccent; only Accent switches to surfaceLight so
        // it contrasts with the accent background.
        Icon(
            painter = painterResource(id = R.drawable.ui_ic_banner_decoration),
            contentDescription = null,
            tint = when (style) {
                OffersBannerStyle.Initial -> UnifiedDesignSystemTheme.colors.surfaceAccent
                OffersBannerStyle.Inverted -> UnifiedDesignSystemTheme.colors.surfaceAccent
                OffersBannerStyle.Accent -> UnifiedDesignSystemTheme.colors.surfaceLight
            },
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = UnifiedDesignSystemTheme.spaces.padding_1_25)
                .size(width = 42.dp, height = 30.dp)
        )
    }
}

@Composable
private fun BannerImageSection(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String?,
    style: OffersBannerStyle,
    corner: OfferImageCutCorner,
    dismissConfig: DismissButtonConfig?,
    alignment: Alignment = Alignment.TopEnd,
    tag: OffersBannerUDSTestTag,
    isLoading: Boolean,
    skeleton: Skeleton,
) {
    // With no cut corner the image is inset by padding_1_0 and gets rounded corners; with a cut
    // corner the inset is zero so the cut shape reaches the card edge.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .padding(
                when (corner) {
                    OfferImageCutCorner.None -> UnifiedDesignSystemTheme.spaces.padding_1_0
                    else -> 0.dp
                }
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The cut shapes take pixel sizes, so the 17 dp cut and 6 dp curl are converted with the
        // current density; at density 2.0 that gives 34 px and 12 px. Only the None case uses a
        // dp-based rounded shape.
        val cutProvider = when (corner) {
            OfferImageCutCorner.BottomRight -> Modifier.clip(
                CutCornerShape(
                    cutSize = toPx(17.dp),
                    curlHeight = toPx(6.dp),
                    cutCorner = CutCorner.BottomRight,
                )
            )

            OfferImageCutCorner.BottomLeft -> Modifier.clip(
                CutCornerShape(
                    cutSize = toPx(17.dp),
                    curlHeight = toPx(6.dp),
                    cutCorner = CutCorner.BottomLeft,
                )
            )

            OfferImageCutCorner.None -> Modifier.clip(
                RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0)
            )
        }

        // Crop with fillMaxHeight scales the image to fill the section height and trims overflow,
        // and the clip chosen above is applied last in the chain.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .testTag(tag.image)
                .fillMaxHeight()
                .shimmer(
                    visible = skeleton.visible,
                    shimmerContentDescription = skeleton.contentDescription.getString(),
                )
                .then(cutProvider)
        )

        // The only caller passes false, so this spinner is not reached from the banner.
        if (isLoading) {
            SpinnerUDS(modifier = Modifier.align(Alignment.Center))
        }

        // The dismiss icon is hidden while the skeleton is visible, so it cannot be tapped on a
        // placeholder banner.
        if (dismissConfig != null && !skeleton.visible) {
            // The modifier order matters. The icon is aligned to the top-end by default. Its outer
            // padding is zero for None, because the Box is already inset, and padding_1_0 for cut
            // corners. The rounded clip comes before clickable so the ripple is rounded, and the
            // inner padding after clickable enlarges the touch area. The size steps with font
            // scale: 1.5 gives padding_2_0, 2.2 gives padding_3, and 2.6 gives padding_4. A scale
            // between 1.99 and 2, such as 1.995, falls to the else case. The click lambda is
            // remembered per dismissConfig so it stays stable across recompositions.
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_close),
                contentDescription = StringTable.lookup(98577),
                tint = when (style) {
                    OffersBannerStyle.Initial -> UnifiedDesignSystemTheme.colors.tintPrimary
                    OffersBannerStyle.Inverted -> UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted
                    OffersBannerStyle.Accent -> UnifiedDesignSystemTheme.colors.tintOnAccent
                },
                modifier = Modifier
                    .align(alignment)
                    .padding(
                        when (corner) {
                            OfferImageCutCorner.None -> 0.dp
                            else -> UnifiedDesignSystemTheme.spaces.padding_1_0
                        }
                    )
                    .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    .clickable(onClick = remember(dismissConfig) { { dismissConfig.onDismissClickListener() } })
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .size(
                        when (LocalDensity.current.fontScale) {
                            in 0f..1.99f -> UnifiedDesignSystemTheme.spaces.padding_2_0
                            in 2f..2.49f -> UnifiedDesignSystemTheme.spaces.padding_3
                            else -> UnifiedDesignSystemTheme.spaces.padding_4
                        }
                    )
                    .testTag(tag.dismissIcon)
            )
        }
    }
}

/**
 * Renders the action as underlined text rather than a button; with a null onClick the text is
 * still drawn but clicking is disabled.
 */
@Composable
private fun ActionLinkButton(
    label: String,
    onClick: (() -> Unit)?,
    style: OffersBannerStyle,
    modifier: Modifier = Modifier,
) {
    // This style is used whatever the banner style; only the colour below changes with the style.
    val textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2Underlined

    Text(
        text = label,
        style = textStyle,
        color = when (style) {
            // Each banner style maps to a tint meant for its background: action tint on Initial,
            // accent-on-inverted on Inverted, and on-accent on Accent.
            OffersBannerStyle.Initial -> UnifiedDesignSystemTheme.colors.tintAction
            OffersBannerStyle.Inverted -> UnifiedDesignSystemTheme.colors.tintAccentOnInverted
            OffersBannerStyle.Accent -> UnifiedDesignSystemTheme.colors.tintOnAccent
        },
        modifier = modifier
            .clickable(
                enabled = onClick != null,
                onClick = remember(onClick) { { onClick?.invoke() } }
            )
            .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_0_5),
    )
}

@Composable
private fun OfferBannerTitle(
    text: RichText,
    tag: OffersBannerUDSTestTag,
    style: OffersBannerStyle,
    isCompact: Boolean,
    isExpanded: Boolean,
    skeleton: Skeleton,
) {
    // The title gets one line only in compact mode, in two cases. The first is when it is also
    // expanded. The second is when none of its attributes is a Style other than Style(headline4),
    // so plain text or headline4-only text gets one line while any other style attribute gives
    // two. Outside compact mode it always gets two lines. Since the banner passes isExpanded
    // false, only the attribute check decides here.
    val maxLines = if (isCompact && isExpanded) {
        1
    } else {
        if (isCompact && text.attributes.none { it.attributeType is RichTextAttributeType.Style && it.attributeType != RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.headline4) }) 1 else 2
    }
    // The skeleton placeholder is sized from subtitle typography regardless of the rich text's own
    // styles.
    RichTextUDS(
        text = text,
        style = RichTextComponentStyle.OfferBannerTitle,
        modifier = Modifier
            .testTag(tag.title)
            .textSkeleton(
                style = UnifiedDesignSystemTheme.typography.subtitle,
                visible = skeleton.visible,
                contentDescription = skeleton.contentDescription.getString(),
            ),
        color = style.titleColor(),
        type = TruncationType.End(maxLines),
    )
}

@Composable
private fun OfferBannerCaption(
    captions: List<RichText>,
    style: OffersBannerStyle,
    tag: OffersBannerUDSTestTag,
    isCompact: Boolean,
    isExpanded: Boolean,
    skeleton: Skeleton,
) {
    // Each caption becomes its own RichTextUDS sharing one test tag, so tests see one tagged node
    // per caption. Each caption is limited to two lines unless compact and expanded, and the
    // banner always passes isExpanded false.
    captions.forEach { caption ->
        RichTextUDS(
            text = caption,
            style = RichTextComponentStyle.OfferBannerCaption,
            modifier = Modifier
                .testTag(tag.caption)
                .textSkeleton(
                    style = UnifiedDesignSystemTheme.typography.caption2,
                    visible = skeleton.visible,
                    contentDescription = skeleton.contentDescription.getString(),
                ),
            color = when (style) {
                // Caption colours follow the same style mapping as the title's background, but
                // Initial uses the secondary tint so captions read as less prominent than the
                // title.
                OffersBannerStyle.Initial -> UnifiedDesignSystemTheme.colors.tintSecondary
                OffersBannerStyle.Inverted -> UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted
                OffersBannerStyle.Accent -> UnifiedDesignSystemTheme.colors.tintOnAccent
            },
            type = TruncationType.End(if (isCompact && isExpanded) 1 else 2),
        )
    }
}

// Converts a Dp value to pixels using the current density
@Composable
private fun toPx(dp: Dp): Float = with(LocalDensity.current) { dp.toPx() }

// endregion

@DarkLightPreview
@Composable
fun OfferBannerImageWithTextCompositionUDSPreview() = UnifiedDesignSystemTheme {
    // The preview uses only the required painter, so it shows the defaults: Right placement, no
    // cut corner, and an image with no title, captions, button, ribbon or dismiss icon.
    OfferBannerImageWithTextCompositionUDS(
        painter = painterResource(id = R.drawable.ui_ic_banner_decoration),
    )
}
