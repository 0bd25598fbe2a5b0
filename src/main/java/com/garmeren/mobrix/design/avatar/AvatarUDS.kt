package com.garmeren.mobrix.design.avatar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badgebox.BadgeBoxUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.applyClickAndSkeleton
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import com.garmeren.mobrix.design.util.painterResource as iconPainterResource
import ypncmcas.t

/**
 * [AvatarUDS] is a basic building block element that represents a user or an entity
 *
 * When a [painter] is provided, the given image will be clipped to a circle and scaled using the most appropriate method.
 * When a [text] is provided, but not a painter, the given text is used to create an avatar with initials.
 * When neither is provided, the [iconRes] is drawn inside the avatar as a fallback.
 *
 * ## Usage
 *
 * ```
 * AvatarUDS(
 *     contentDescription = "",
 *     iconRes = R.drawable.ui_ic_man_outlined,
 *     style = AvatarStyle.AccentSolid,
 *     size = AvatarSize.Small,
 *     hasBadge = true
 * )
 * ```
 *
 * @param iconRes The [Int] representing an icon from res used when no text or there is no painter intended to be drawn
 * @param style To style the content of the avatar and to alter the color of the background @see [AvatarStyle]
 * @param tag The [AvatarUDSTestTag] is a container class to support testing reliability on different test runners, it can be useful for More info see @link [AvatarUDSTestTag]
 * @param contentDescription Content description for the nested icon, see also [Icon]
 * @param painter The image support for graphic user interface support
 * @param text The text will be used to create the initials from that text
 * @param size The size of the avatar @see [AvatarSize]
 * @param hasBadge Is an optional parameter with a different behaviour based on [size]
 * @param isBottomBadge Is an optional parameter that can change the badge position
 *
 */

@Composable
public fun AvatarUDS(
    modifier: Modifier = Modifier,
    contentDescription: String?,
    iconRes: Int = R.drawable.ui_ic_man_outlined,
    style: AvatarStyle = AvatarStyle.AccentSolid,
    size: AvatarSize = AvatarSize.Small,
    hasBadge: Boolean = false,
    isBottomBadge: Boolean = false,
    tag: AvatarUDSTestTag = AvatarUDSTestTag(),
    painter: Painter? = null,
    text: String? = null,
    skeletonVisible: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    // The public entry point always renders enabled and passes no override color, so the
    // background comes from the style alone.
    AvatarUDSInternal(
        modifier = modifier,
        contentDescription = contentDescription,
        iconRes = iconRes,
        style = style,
        size = size,
        hasBadge = hasBadge,
        isBottomBadge = isBottomBadge,
        painter = painter,
        text = text,
        isEnabled = true,
        tag = tag,
        skeletonVisible = skeletonVisible,
        localizer = localizer,
        onClick = onClick,
    )
}

@Composable
internal fun AvatarUDSInternal(
    modifier: Modifier = Modifier,
    contentDescription: String?,
    @DrawableRes iconRes: Int,
    style: AvatarStyle,
    size: AvatarSize,
    hasBadge: Boolean,
    isBottomBadge: Boolean,
    painter: Painter?,
    text: String?,
    isEnabled: Boolean,
    tag: AvatarUDSTestTag = AvatarUDSTestTag(),
    skeletonVisible: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    color: Color? = null,
    onClick: (() -> Unit)? = null,
) {
    val borderColor = style.borderColor()
    val backgroundColor = style.backgroundColor(isEnabled, color)

    // hasBadge only has an effect at XSmall and Small. Larger sizes draw the plain background with
    // no cut-out.
    val isBadgeVisibleAndEnabled = hasBadge && (size == AvatarSize.XSmall || size == AvatarSize.Small)

    Box(
        modifier = modifier
            .applyClickAndSkeleton(skeletonVisible, CircleShape, null, localizer.getString(), onClick, true)
            .size(size.size())
            .ifThen(borderColor != Color.Transparent) {
                Modifier.border(
                    border = BorderStroke(
                        width = 1.dp,
                        color = borderColor,
                    ),
                    shape = CircleShape,
                )
            }
            .let { borderedModifier ->
                if (isBadgeVisibleAndEnabled) {
                    // The gap is sized from these spacing tokens. The badge itself is not drawn in
                    // this function.
                    val badgeSize = if (size == AvatarSize.XSmall) {
                        UnifiedDesignSystemTheme.spaces.padding_1_0
                    } else {
                        UnifiedDesignSystemTheme.spaces.padding_1_5
                    }
                    // With a badge, the circular background is painted here instead of by the
                    // background modifier in the other branch, so the cut-out can remove part of
                    // it.
                    borderedModifier.drawWithContent {
                        // Both sizes are truncated to whole pixels before the position is
                        // computed, but the oval size below uses the unrounded badge size.
                        val badgeOffsetPx = calculateBadgePosition(this.size.width.toInt(), badgeSize.toPx().toInt(), isBottomBadge)

                        // cut-out around the badge
                        val path = Path().apply {
                            // The oval behind the badge reaches 2dp past it on the left, right and
                            // bottom but only 1dp above it, so the gap ring is thinner on top. The
                            // 360° sweep closes the oval, so the start angle has no visible
                            // effect.
                            addArc(
                                Rect(
                                    Offset(badgeOffsetPx.first - 2.dp.toPx(), badgeOffsetPx.second - 1.dp.toPx()),
                                    Offset(
                                        badgeOffsetPx.first + badgeSize.toPx() + 2.dp.toPx(),
                                        badgeOffsetPx.second + badgeSize.toPx() + 2.dp.toPx(),
                                    ),
                                ),
                                startAngleDegrees = END_ANGLE,
                                sweepAngleDegrees = 360f,
                            )
                        }
                        // Difference keeps everything except the badge oval, so the gap is cut
                        // from both the background fill and the avatar content drawn inside this
                        // block.
                        clipPath(path, ClipOp.Difference) {
                            // With a painter, the fill is transparent so the image and the
                            // optional color box supply the visible circle.
                            drawPath(
                                path = Path().apply { addOval(Rect(Offset.Zero, this@drawWithContent.size)) },
                                color = if (painter != null) Color.Transparent else backgroundColor,
                                style = Fill,
                            )
                            // need to call drawContent, otherwise the content of the avatar won't show
                            this@drawWithContent.drawContent()
                        }
                    }
                } else {
                    borderedModifier.background(
                        color = if (painter != null) Color.Transparent else backgroundColor,
                        shape = CircleShape,
                    )
                }
            }
            .semantics {
                testTag = tag.avatarContainer
            },
        contentAlignment = Alignment.Center,
    ) {
        // Precedence is painter, then text, then icon. A non-null text is ignored whenever a
        // painter is given.
        when {
            painter != null -> {
                // This color layer is drawn under the image, so it shows through transparent
                // pixels of the painter.
                color?.let {
                    Box(
                        modifier = Modifier
                            .clip(shape = CircleShape)
                            .background(color = it)
                            .fillMaxSize(),
                    ) {}
                }
                Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .semantics { testTag = tag.picture }
                        .fillMaxSize()
                        .clip(shape = CircleShape),
                    contentScale = if (style == AvatarStyle.Logo) {
                        ContentScale.Inside
                    } else {
                        ContentScale.Crop
                    },
                    colorFilter = if (!isEnabled) {
                        // When disabled, saturation 0 renders the image in grayscale.
                        ColorFilter.colorMatrix(
                            ColorMatrix().apply {
                                setToSaturation(0F)
                            },
                        )
                    } else {
                        null
                    },
                )

                // The overlay is drawn after the image so it tints on top of it. A null overlay
                // adds no layer.
                val overlayColor = style.overlayColor(isEnabled)
                if (overlayColor != null) {
                    Box(
                        modifier = Modifier
                            .clip(shape = CircleShape)
                            .background(color = overlayColor)
                            .fillMaxSize(),
                    ) {}
                }
            }

            // The text is drawn exactly as passed. No initials are derived from it here.
            text != null -> {
                Text(
                    text = text,
                    modifier = Modifier
                        .semantics { testTag = tag.initials },
                    color = style.contentColor(isEnabled),
                    style = size.textStyle(),
                    textAlign = TextAlign.Center,
                )
            }

            else -> {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .semantics { testTag = tag.icon }
                        .size(size.iconSize(), size.iconSize()),
                    tint = style.contentColor(isEnabled),
                )
            }
        }
    }
}

private fun calculateBadgePosition(
    sizeAvatar: Int,
    badgeSize: Int,
    isBottomBadge: Boolean,
): Pair<Float, Float> {
    // Returns the badge's top-left corner in pixels. For example, a 40px avatar and a 12px badge
    // give x = 40 - 11.4 = 28.6, so the badge sticks out 0.6px past the right edge. Top placement
    // gives y = -3 (a quarter of the badge above the avatar); bottom placement reuses x, giving y
    // = 28.6.
    val xPosition: Float = (sizeAvatar - (badgeSize * 0.95f))
    val yPosition: Float = if (isBottomBadge) {
        xPosition
    } else {
        -(badgeSize / 4f)
    }

    return Pair(xPosition, yPosition)
}

private const val END_ANGLE = 0F

/**
 * [AvatarWithTextUDS] basically contains [AvatarUDS] stacked in a [Column] with some text
 *
 * ## Usage
 * ```
 * AvatarWithTextUDS(
 *   Modifier.testTag("avatarWithText"),
 *   contentDescription = "contentDescription",
 *   text = "text",
 *   onClick = {/**TODO**/}
 * )
 * ```
 *
 * @param text The text caption of the provided avatar
 * @param hasBadge Is an optional parameter indicates if the avatar has notification badge or not
 * @param style To style the content of the avatar and to alter the color of the background @see [AvatarStyle]
 * @param iconRes The [Int] representing an icon from res used when no text or there is no painter intended to be drawn
 * @param tag The [AvatarWithTextTestTag] is a container class to support testing reliability on different test runners, it can be useful for More info see @link [AvatarWithTextTestTag]
 * @param painter The image support for graphic user interface support
 * @param contentDescription Content description for the nested icon, see also [Icon]
 * @param badgeText The text will be used to create the initials from that text
 *
 */
@Composable
public fun AvatarWithTextUDS(
    modifier: Modifier = Modifier,
    text: String,
    contentDescription: String?,
    hasBadge: Boolean = false,
    iconRes: Int = R.drawable.ui_ic_man_outlined,
    style: AvatarStyle = AvatarStyle.AccentSolid,
    tag: AvatarWithTextTestTag = AvatarWithTextTestTag(),
    painter: Painter? = null,
    badgeText: String? = null,
    skeletonVisible: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    // Clicks and skeleton cover the whole column, avatar and caption together. semantics(true)
    // merges the children into one accessibility node.
    Column(
        modifier = modifier
            .applyClickAndSkeleton(skeletonVisible, CircleShape, null, localizer.getString(), onClick)
            .testTag(tag.container)
            .semantics(true) {},
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The avatar is size Small, so hasBadge also makes AvatarUDS cut its own gap ring, in
        // addition to the badge this box shows.
        BadgeBoxUDS(
            variant = BadgeVariantUDS.None,
            appearance = BadgeAppearance.Danger,
            size = BadgeSize.Small,
            showBadge = hasBadge,
        ) {
            AvatarUDS(
                modifier = Modifier.semantics { testTag = tag.avatar },
                contentDescription = contentDescription,
                iconRes = iconRes,
                style = style,
                size = AvatarSize.Small,
                hasBadge = hasBadge,
                painter = painter,
                text = badgeText,
            )
        }

        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        Text(
            modifier = Modifier
                .width(UnifiedDesignSystemTheme.spaces.padding_10)
                .semantics { testTag = tag.text },
            text = text,
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.caption1Tight,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Composable
public fun AvatarWithTextSample() {
    val style = AvatarStyle.AccentSolid
    // A non-null painter makes the sample render the image branch, not the fallback icon.
    val painter = iconPainterResource(UdsIconLogo.LogoSymbolFramed)

    AvatarWithTextUDS(
        contentDescription = null,
        text = t.a(20747),
        hasBadge = true,
        style = style,
        painter = painter,
    )
}

@Composable
public fun AvatarUDSSample() {
    BadgeBoxUDS(
        variant = BadgeVariantUDS.None,
        size = BadgeSize.Small,
    ) {
        AvatarUDS(
            contentDescription = "",
            style = AvatarStyle.AccentSolid,
        )
    }
}
