/*
 * Draws a round badge in Jetpack Compose that shows a count, an icon, or nothing. Its size comes
 * from BadgeSize and its colours from BadgeAppearance. Four deprecated entry points turn their
 * older parameters into a BadgeVariantUDS and call the variant-based BadgeUDS. That overload works
 * out the inner size and whether the shape is widened, then passes layout to the private
 * BaseBadgeUDS. BaseBadgeUDS chains shimmer, an optional border, a minimum size, the background
 * and the circleOrEllipse layout modifier, which fixes the height and centres the content to give
 * a round or stretched shape.
 */
package com.garmeren.mobrix.design.badge

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

import ypncmcas.t

/**
 * Keeps the old digit-based call working. The count is wrapped in BadgeVariantUDS.Digit and the
 * BadgeStyle becomes a BadgeAppearance through toBadgeAppearance. Every other argument is passed
 * through unchanged, and their defaults match the variant-based overload.
 */
@Composable
@Deprecated(
    message = "Use BadgeUDS with BadgeVariantUDS instead",
    replaceWith = ReplaceWith(
        "BadgeUDS(" +
            "variant = BadgeVariantUDS.Digit(digit = digit)," +
            "modifier = modifier," +
            "appearance = style.toBadgeAppearance()," +
            "size = size," +
            "hasBorder = hasBorder," +
            "borderColor = borderColor," +
            "skeleton = skeleton," +
            "skeletonContentDescription = skeletonContentDescription," +
            "testTags = testTags" +
            ")",
    ),
    level = DeprecationLevel.WARNING,
)
fun BadgeUDS(
    digit: Int,
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    size: BadgeSize = BadgeSize.Medium,
    hasBorder: Boolean = true,
    borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
    BadgeUDS(
        variant = BadgeVariantUDS.Digit(digit),
        modifier = modifier,
        appearance = style.toBadgeAppearance(),
        size = size,
        hasBorder = hasBorder,
        borderColor = borderColor,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        testTags = testTags,
    )
}

/**
 * Icon version of the deprecated digit overload. The drawable id and its description become
 * BadgeVariantUDS.Icon. The variant-based overload later uses appearance and size to choose
 * between a logo disc and a tinted Icon.
 */
@Composable
@Deprecated(
    message = "Use BadgeUDS with BadgeVariantUDS instead",
    replaceWith = ReplaceWith(
        "BadgeUDS(" +
            "variant = BadgeVariantUDS.Icon(icon = icon, contentDescription = contentDescription)," +
            "modifier = modifier," +
            "appearance = style.toBadgeAppearance()," +
            "size = size," +
            "hasBorder = hasBorder," +
            "borderColor = borderColor," +
            "skeleton = skeleton," +
            "skeletonContentDescription = skeletonContentDescription," +
            "testTags = testTags" +
            ")",
    ),
    level = DeprecationLevel.WARNING,
)
fun BadgeUDS(
    @DrawableRes icon: Int,
    contentDescription: String,
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    size: BadgeSize = BadgeSize.Medium,
    hasBorder: Boolean = true,
    borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
    BadgeUDS(
        variant = BadgeVariantUDS.Icon(icon, contentDescription),
        modifier = modifier,
        appearance = style.toBadgeAppearance(),
        size = size,
        hasBorder = hasBorder,
        borderColor = borderColor,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        testTags = testTags,
    )
}

/**
 * Deprecated dot badge with no content. Its hasBorder defaults to false, while the variant-based
 * overload defaults to true, which is why the replacement expression passes hasBorder explicitly
 * instead of relying on the default.
 */
@Composable
@Deprecated(
    message = "Use BadgeUDS with BadgeVariantUDS instead",
    replaceWith = ReplaceWith(
        "BadgeUDS(" +
            "variant = BadgeVariantUDS.None," +
            "modifier = modifier," +
            "appearance = style.toBadgeAppearance()," +
            "size = BadgeSize.XSmall," +
            "hasBorder = hasBorder," +
            "borderColor = borderColor," +
            "skeleton = skeleton," +
            "skeletonContentDescription = skeletonContentDescription," +
            "testTags = testTags" +
            ")",
    ),
    level = DeprecationLevel.WARNING,
)
fun ExtraSmallBadgeUDS(
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    hasBorder: Boolean = false,
    borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
    // Passes the extra-small size to the variant-based overload.
    BadgeUDS(
        variant = BadgeVariantUDS.None,
        modifier = modifier,
        appearance = style.toBadgeAppearance(),
        size = BadgeSize.XSmall,
        hasBorder = hasBorder,
        borderColor = borderColor,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        testTags = testTags,
    )
}

/**
 * Same as ExtraSmallBadgeUDS but fixed to BadgeSize.Small. Neither size draws content in the
 * variant-based overload, so only the filled circle and optional border appear.
 */
@Composable
@Deprecated(
    message = "Use BadgeUDS with BadgeVariantUDS instead",
    replaceWith = ReplaceWith(
        "BadgeUDS(" +
            "variant = BadgeVariantUDS.None," +
            "modifier = modifier," +
            "appearance = style.toBadgeAppearance()," +
            "size = BadgeSize.Small," +
            "hasBorder = hasBorder," +
            "borderColor = borderColor," +
            "skeleton = skeleton," +
            "skeletonContentDescription = skeletonContentDescription," +
            "testTags = testTags" +
            ")",
    ),
    level = DeprecationLevel.WARNING,
)
fun SmallBadgeUDS(
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    hasBorder: Boolean = false,
    borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
    // Passes the small size to the variant-based overload.
    BadgeUDS(
        variant = BadgeVariantUDS.None,
        modifier = modifier,
        appearance = style.toBadgeAppearance(),
        size = BadgeSize.Small,
        hasBorder = hasBorder,
        borderColor = borderColor,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        testTags = testTags,
    )
}

/**
 * Main entry point. It works out the inner size and shape from the variant, then fills
 * BaseBadgeUDS with content only when size is above BadgeSize.Small. borderColor is resolved to a
 * Color here, and content is always centred.
 */
@Composable
fun BadgeUDS(
    variant: BadgeVariantUDS,
    modifier: Modifier = Modifier,
    appearance: BadgeAppearance = BadgeAppearance.Accent,
    size: BadgeSize = BadgeSize.Medium,
    hasBorder: Boolean = true,
    borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
    // Digit badges may grow to the text's line height so tall text is not clipped. A count above
    // LIMIT_FOR_LARGE_SIZE makes the badge wide: 99 stays round, while 100 takes its content's
    // width. Icon and None badges always use size.minSize() and stay round.
    val (isWideBadge, badgeSize) = when (variant) {
        is BadgeVariantUDS.Digit -> {
            // A size whose textStyle() is TextStyle.Default contributes 0.dp, so max() falls back
            // to minSize(). Otherwise the style's line height is converted with the current
            // density; for example, a 20.sp line height at font scale 1 gives 20.dp.
            val textLineHeight = size.textStyle()
                .takeIf { it != TextStyle.Default }
                ?.run { LocalDensity.current.run { lineHeight.toDp() } } ?: 0.dp
            (variant.digit > LIMIT_FOR_LARGE_SIZE) to max(size.minSize(), textLineHeight)
        }

        is BadgeVariantUDS.Icon -> false to size.minSize()
        is BadgeVariantUDS.None -> false to size.minSize()
    }

    BaseBadgeUDS(
        modifier = modifier,
        size = badgeSize,
        isWide = isWideBadge,
        testTags = testTags,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        hasBorder = hasBorder,
        borderColor = borderColor.color(),
        appearance = appearance,
        alignment = Alignment.Center,
    ) {
        // XSmall and Small do not render content
        if (size > BadgeSize.Small) {
            // Digit prints a number, Icon draws a drawable, and None adds nothing, leaving the
            // plain filled circle.
            when (variant) {
                is BadgeVariantUDS.Digit -> {
                    // Counts above LIMIT_FOR_ADDING_PLUS are not printed as digits. For example,
                    // 999 shows as "999", while 1000 or the preview's 9999 show the text chosen in
                    // this branch instead.
                    val text = if (variant.digit > LIMIT_FOR_ADDING_PLUS) {
                        t.a(49854)
                    } else {
                        variant.digit.toString()
                    }
                    // The text is kept to one line with an ellipsis, so an over-long count is cut
                    // rather than wrapped onto a second line that the fixed badge height could not
                    // show. The 1.5.dp bottom padding lifts the glyphs slightly inside the centred
                    // box.
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(bottom = 1.5.dp)
                            .testTag(testTags.digitContent),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        color = appearance.contentColor(),
                        style = size.textStyle(),
                    )
                }

                is BadgeVariantUDS.Icon -> {
                    // The logo look applies only to BadgeAppearance.Logo at BadgeSize.Large or
                    // above. Smaller Logo badges fall through to the tinted Icon in the else
                    // branch.
                    if (appearance == BadgeAppearance.Logo && size >= BadgeSize.Large) {
                        // A disc at logoSize() with a 1.dp circular border and a contentColor()
                        // fill, so the untinted image sits on its own circle inside the badge.
                        Box(
                            modifier = Modifier
                                .size(size.logoSize())
                                .border(
                                    border = BorderStroke(LOGO_BORDER_SIZE,
                                        UnifiedDesignSystemTheme.colors.borderRegularPrimary),
                                    shape = CircleShape
                                )
                                .background(
                                    color = appearance.contentColor(),
                                    shape = CircleShape
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // Image, unlike Icon, applies no tint, so the logo keeps its own
                            // colours. ContentScale.Fit keeps the whole image inside the
                            // logoSize() square.
                            Image(
                                painter = painterResource(variant.icon),
                                contentDescription = variant.contentDescription,
                                modifier = Modifier
                                    .size(size.logoSize())
                                    .testTag(testTags.iconContent),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    }
                    else {
                        // Regular icons are tinted with the appearance's content colour and sized
                        // by iconSize().
                        Icon(
                            painter = painterResource(variant.icon),
                            contentDescription = variant.contentDescription,
                            modifier = Modifier
                                .size(size.iconSize())
                                .testTag(testTags.iconContent),
                            tint = appearance.contentColor(),
                        )
                    }
                }

                is BadgeVariantUDS.None -> { /* do nothing */ }
            }
        }
    }
}

/**
 * Draws the round container shared by every badge and hosts optional centred content. size is the
 * inner diameter and the border is added outside it. circleOrEllipse then fixes the height, so the
 * shape stays round unless isWide lets the width follow the content.
 */
@Composable
private fun BaseBadgeUDS(
    modifier: Modifier,
    size: Dp,
    testTags: BadgeUDSTestTag,
    skeleton: Boolean,
    skeletonContentDescription: Localizer,
    hasBorder: Boolean = false,
    borderColor: Color = UnifiedDesignSystemTheme.colors.surfaceSticky,
    appearance: BadgeAppearance = BadgeAppearance.Accent,
    isWide: Boolean = false,
    alignment: Alignment = Alignment.TopCenter,
    content: (@Composable () -> Unit)? = null,
) {
    // with a border the minimum size grows by DEFAULT_OFFSET_FOR_BORDER (twice the border width)
    val finalSize = if (hasBorder) {
        // Example: 16.dp with a border gives a 20.dp minimum on each side.
        DEFAULT_OFFSET_FOR_BORDER + size
    } else size
    // Uses the inner size, not finalSize, because circleOrEllipse runs after the border padding,
    // so its height plus two border widths equals finalSize. At density 2, 16.dp becomes 32 px
    // inside and 40 px overall. toInt() drops any fraction.
    val pxSize = with(LocalDensity.current) { size.toPx() }
    // Keyed on testTags, remember reuses the same semantics lambda until testTags changes, instead
    // of creating a new instance on every recomposition.
    val testTagModifier = remember(testTags) {
        { it: SemanticsPropertyReceiver -> it.testTag = testTags.container }
    }

    // Order matters here. Shimmer, layoutId and the border apply to the outer bounds. The padding
    // after defaultMinSize pulls the fill in by the border width. The wide padding comes after
    // background, so the fill also covers that padding.
    Box(
        modifier = modifier
            .shimmer(
                visible = skeleton,
                shape = CircleShape,
                shimmerContentDescription = skeletonContentDescription.getString()
            )
            .layoutId(BADGE_LAYOUT_ID)
            .then(if (hasBorder) Modifier.border(
                border = BorderStroke(DEFAULT_BORDER_SIZE, borderColor),
                shape = CircleShape
            ) else Modifier)
            .defaultMinSize(minWidth = finalSize, minHeight = finalSize)
            .semantics(mergeDescendants = false, properties = testTagModifier)
            // keeps the background inside the border
            .then(if (hasBorder) Modifier.padding(DEFAULT_BORDER_SIZE) else Modifier)
            .background(
                color = appearance.backgroundColor(),
                shape = CircleShape
            )
            .ifThen(isWide) {
                // Adds 4.dp on each side so wide counts have room beyond their text.
                // circleOrEllipse takes the text width, so the filled area is that width plus
                // 8.dp.
                Modifier.padding(horizontal = 4.dp)
            }
            .circleOrEllipse(pxSize.toInt(), isWide),
        contentAlignment = alignment
    ) {
        // When content is null, the box shows only its background and border.
        content?.invoke()
    }
}

@Preview
@Composable
internal fun BadgeUDSDigitExample() {
    // Covers the three digit cases: 1 is round, 99 stays round at the LIMIT_FOR_LARGE_SIZE
    // boundary, and 9999 is wide and past LIMIT_FOR_ADDING_PLUS.
    BadgeUDS(BadgeVariantUDS.Digit(1))
    BadgeUDS(BadgeVariantUDS.Digit(99))
    BadgeUDS(BadgeVariantUDS.Digit(9999))
}

@Preview
@Composable
internal fun BadgeUDSIconExample() {
    // Uses the default Accent appearance and Medium size with the checkmark drawable.
    BadgeUDS(BadgeVariantUDS.Icon(R.drawable.ui_ic_checkmark_outlined, t.a(49868)))
}

@Preview
@Composable
internal fun BadgeUDSExtraSmallExample() {
    // XSmall draws no content, so only the empty filled circle is previewed.
    BadgeUDS(BadgeVariantUDS.None, size = BadgeSize.XSmall)
}

@Preview
@Composable
internal fun BadgeUDSSmallExample() {
    // Small also draws no content; it differs from XSmall only in minSize().
    BadgeUDS(BadgeVariantUDS.None, size = BadgeSize.Small)
}

@Preview
@Composable
fun BadgeUDSPreview() {
    // Wraps the examples in UnifiedDesignSystemTheme so that UnifiedDesignSystemTheme.colors, read
    // for the default and logo borders, comes from the theme.
    UnifiedDesignSystemTheme {
        BadgeUDSDigitExample()
        BadgeUDSIconExample()
        BadgeUDSExtraSmallExample()
        BadgeUDSSmallExample()
    }
}

// Measures the content and lays it out with the given height; the width equals the height
// unless an ellipse is requested, in which case the content's width is used.
private fun Modifier.circleOrEllipse(height: Int, isEllipseShape: Boolean): Modifier = then(
    object : LayoutModifier {
        // Constraints pass through unchanged, so the content picks its own size; only the size
        // reported to the parent is overridden.
        override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
            val placeable = measurable.measure(constraints)
            // Circle mode ignores the content width, while ellipse mode takes it; for example,
            // height 40 with content 70 px wide gives a 70×40 box.
            val elementWidth = if (isEllipseShape) placeable.width else height
            val elementHeight = height
            return layout(elementWidth, elementHeight) {
                // Centres the content by halving the leftover space; for example, 30×20 content in
                // a 40×40 circle is placed at (5, 10). Content larger than the box gets a negative
                // offset and spills evenly on both sides.
                placeable.place((elementWidth - placeable.width) / 2, (elementHeight - placeable.height) / 2)
            }
        }
    }
)

/**
 * Counts above this show the text from the digit branch instead of digits; 999 is still printed.
 */
const val LIMIT_FOR_ADDING_PLUS = 999
/**
 * Counts above this make a digit badge wide; together with LIMIT_FOR_ADDING_PLUS, counts from 100
 * to 999 are printed in a wide badge.
 */
const val LIMIT_FOR_LARGE_SIZE = 99
/**
 * Equal to twice DEFAULT_BORDER_SIZE, one border width per side. Changing either constant alone
 * makes finalSize disagree with the padded height.
 */
private val DEFAULT_OFFSET_FOR_BORDER = 4.dp
/**
 * Width of the optional outer border and of the padding that keeps the fill inside it.
 */
private val DEFAULT_BORDER_SIZE = 2.dp
/**
 * Border of the disc drawn behind Logo badges at Large size and up.
 */
private val LOGO_BORDER_SIZE = 1.dp
@JvmField
val BADGE_LAYOUT_ID: String = t.a(49877)
