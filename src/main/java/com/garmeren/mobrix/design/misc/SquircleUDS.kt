/*
 * Draws a clipped avatar tile holding a raw-resource icon, a Painter image or one character, with
 * an optional corner badge and a skeleton state. Every overload ends in one of three Badge-taking
 * forms. The hidden deprecated forms first turn a boolean plus BadgeStyle, or a SquircleVariant,
 * into a Badge. Each Badge-taking form hands a content lambda to SquircleBaseUDS, which picks
 * shape, colours, padding and click handling from appearance, style and size. When a badge is
 * present and skeleton is off, one offset drives both badgeClipModifier, which cuts a circular
 * hole out of the tile, and the badge's own placement, so the badge lands inside that hole.
 */
package com.garmeren.mobrix.design.misc

import androidx.annotation.RawRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.badge.Badge
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badge.toBadgeAppearance
import com.garmeren.mobrix.design.badge.toBadgeSize
import com.garmeren.mobrix.design.badge.toBadgeVariantUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ContentDecoration
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.icons.logo.UdsIconLogo

/**
 * Design System Squircle Component
 *
 * A versatile avatar/squircle component that can display icons, images or characters
 * with customizable appearance, size, style, and optional badge support.
 *
 * @param icon Drawable resource of the icon
 * @param modifier Modifier to be applied to the squircle
 * @param enabled Whether the squircle is enabled
 * @param style Style of the squircle (Solid, Subtle)
 * @param size Size of the squircle
 * @param appearance Appearance configuration for the squircle
 * @param shape Shape of the squircle
 * @param iconDescription Accessibility description for the icon
 * @param hasBadge Whether to display a badge on the squircle
 * @param isBottomBadge Whether the badge should be positioned at the bottom
 * @param badgeStyle Style of the badge
 * @param testTags Test tags for UI testing
 * @param skeleton Whether to show a skeleton loading state
 * @param skeletonContentDescription Accessibility description for the skeleton
 * @param onClick Callback when the squircle is clicked
 */
@Composable
@Deprecated(
    message = "Use SquircleUDS with Badge parameter instead",
    level = DeprecationLevel.HIDDEN,
    replaceWith = ReplaceWith(
        "SquircleUDS(" +
                "icon = icon," +
                "iconDescription = iconDescription," +
                "modifier = modifier," +
                "enabled = enabled," +
                "style = style," +
                "appearance = appearance," +
                "size = size," +
                "badge = if (hasBadge) {" +
                "Badge(" +
                "variant = BadgeVariantUDS.None, appearance = badgeStyle.toBadgeAppearance()" +
                ")" +
                "} else {" +
                "null" +
                "}," +
                "shape = shape," +
                "isBottomBadge = isBottomBadge," +
                "testTags = testTags," +
                "skeleton = skeleton," +
                "skeletonContentDescription = skeletonContentDescription," +
                "onClick = onClick" +
                ")"
    )
)
fun SquircleUDS(
    @RawRes icon: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: SquircleStyleUDS = SquircleStyleUDS.Solid,
    size: SquircleSize = SquircleSize.Small,
    appearance: SquircleAppearanceUDS = SquircleUDSDefaults.defaultAppearance(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    iconDescription: String? = null,
    hasBadge: Boolean = false,
    isBottomBadge: Boolean = false,
    badgeStyle: BadgeStyle = BadgeStyle.Danger,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    // DeprecationLevel.HIDDEN keeps this overload out of source resolution, so this call can only
    // resolve to a visible overload, the icon form that takes a Badge. A false hasBadge becomes no
    // badge at all. A true one becomes a Badge with BadgeVariantUDS.None and the appearance
    // converted from badgeStyle, with the other Badge parameters left at their defaults.
    SquircleUDS(
        icon = icon,
        modifier = modifier,
        enabled = enabled,
        style = style,
        size = size,
        appearance = appearance,
        shape = shape,
        iconDescription = iconDescription,
        badge = if (hasBadge) {
            Badge(BadgeVariantUDS.None, badgeStyle.toBadgeAppearance())
        } else null,
        isBottomBadge = isBottomBadge,
        testTags = testTags,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        onClick = onClick
    )
}

/**
 * Hidden overload in which variant carries both the size and an optional badge description. The
 * size is taken from variant.size, and the badge is built from variant.badge, or left null when
 * that is null.
 */
@Composable
@Deprecated(
    message = "Use SquircleUDS with Badge parameter instead",
    level = DeprecationLevel.HIDDEN,
    replaceWith = ReplaceWith(
        "SquircleUDS(" +
                "icon = icon," +
                "iconDescription = iconDescription," +
                "modifier = modifier," +
                "enabled = enabled," +
                "style = style," +
                "appearance = appearance," +
                "size = size," +
                "badge = variant.badge?.let {" +
                "Badge(" +
                "variant = it.content?.toBadgeVariantUDS() ?: BadgeVariantUDS.None," +
                "appearance = it.container.toBadgeAppearance()," +
                "size = it.toBadgeSize()," +
                "borderColor = it.stroke.toBorderColor(),)" +
                "}," +
                "shape = shape," +
                "isBottomBadge = isBottomBadge," +
                "testTags = testTags," +
                "skeleton = skeleton," +
                "skeletonContentDescription = skeletonContentDescription," +
                "onClick = onClick" +
                ")"
    )
)
fun SquircleUDS(
    @RawRes icon: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: SquircleStyleUDS = SquircleStyleUDS.Solid,
    variant: SquircleVariant = SquircleVariant.SquircleSmall(),
    appearance: SquircleAppearanceUDS = SquircleUDSDefaults.defaultAppearance(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    iconDescription: String? = null,
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    SquircleUDS(
        icon = icon,
        modifier = modifier,
        enabled = enabled,
        style = style,
        size = variant.size,
        appearance = appearance,
        shape = shape,
        iconDescription = iconDescription,
        badge = variant.badge?.let {
            // A badge description with null content still yields a Badge, using
            // BadgeVariantUDS.None as its variant. Container, size and stroke each go through
            // their own conversion extension.
            Badge(
                variant = it.content?.toBadgeVariantUDS() ?: BadgeVariantUDS.None,
                appearance = it.container.toBadgeAppearance(),
                size = it.toBadgeSize(),
                borderColor = it.stroke.toBorderColor()
            )
        },
        isBottomBadge = isBottomBadge,
        testTags = testTags,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        onClick = onClick
    )
}

/**
 * Icon form that every icon overload reaches. The glyph is sized by appearance.size(size), not by
 * the tile's outer size, so the padding and shape around it come only from SquircleBaseUDS.
 */
@Composable
fun SquircleUDS(
    @RawRes icon: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: SquircleStyleUDS = SquircleStyleUDS.Solid,
    size: SquircleSize = SquircleSize.Small,
    appearance: SquircleAppearanceUDS = SquircleUDSDefaults.defaultAppearance(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    iconDescription: String? = null,
    badge: Badge? = null,
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    SquircleBaseUDS(
        modifier = modifier,
        enabled = enabled,
        style = style,
        size = size,
        appearance = appearance,
        shape = shape,
        badge = badge,
        isBottomBadge = isBottomBadge,
        testTags = testTags,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        onClick = onClick
    ) {
        // iconDescription is handed straight to Icon. With the default null, the icon gets no
        // content description for accessibility services.
        Icon(
            painterResource(icon),
            contentDescription = iconDescription,
            modifier = Modifier
                .size(appearance.size(size).value)
                .testTag(testTags.icon)
        )
    }
}

/**
 * Same flag-to-Badge mapping as the hidden icon overload, forwarded to the Painter form that takes
 * a Badge.
 */
@Composable
@Deprecated(
    message = "Use SquircleUDS with Badge parameter instead",
    level = DeprecationLevel.HIDDEN,
    replaceWith = ReplaceWith(
        "SquircleUDS(" +
                "painter = painter," +
                "iconDescription = iconDescription," +
                "modifier = modifier," +
                "enabled = enabled," +
                "style = style," +
                "appearance = appearance," +
                "size = size," +
                "badge = if (hasBadge) {" +
                "Badge(" +
                "variant = BadgeVariantUDS.None, appearance = badgeStyle.toBadgeAppearance()" +
                ")" +
                "} else {" +
                "null" +
                "}," +
                "shape = shape," +
                "isBottomBadge = isBottomBadge," +
                "testTags = testTags," +
                "skeleton = skeleton," +
                "skeletonContentDescription = skeletonContentDescription," +
                "onClick = onClick" +
                ")"
    )
)
fun SquircleUDS(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: SquircleStyleUDS = SquircleStyleUDS.Solid,
    size: SquircleSize = SquircleSize.Small,
    appearance: SquircleAppearanceUDS = SquircleUDSDefaults.defaultAppearance(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    iconDescription: String? = null,
    hasBadge: Boolean = false,
    isBottomBadge: Boolean = false,
    badgeStyle: BadgeStyle = BadgeStyle.Danger,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    SquircleUDS(
        painter = painter,
        modifier = modifier,
        enabled = enabled,
        style = style,
        size = size,
        appearance = appearance,
        shape = shape,
        iconDescription = iconDescription,
        badge = if (hasBadge) {
            Badge(BadgeVariantUDS.None, badgeStyle.toBadgeAppearance())
        } else null,
        isBottomBadge = isBottomBadge,
        testTags = testTags,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        onClick = onClick
    )
}

/**
 * Same variant-to-size and variant-to-Badge conversion as the hidden icon overload, forwarded to
 * the Painter form that takes a Badge.
 */
@Composable
@Deprecated(
    message = "Use SquircleUDS with Badge parameter instead",
    level = DeprecationLevel.HIDDEN,
    replaceWith = ReplaceWith(
        "SquircleUDS(" +
                "painter = painter," +
                "iconDescription = iconDescription," +
                "modifier = modifier," +
                "enabled = enabled," +
                "style = style," +
                "appearance = appearance," +
                "size = size," +
                "badge = variant.badge?.let {" +
                "Badge(" +
                "variant = it.content?.toBadgeVariantUDS() ?: BadgeVariantUDS.None," +
                "appearance = it.container.toBadgeAppearance()," +
                "size = it.toBadgeSize()," +
                "borderColor = it.stroke.toBorderColor(),)" +
                "}," +
                "shape = shape," +
                "isBottomBadge = isBottomBadge," +
                "testTags = testTags," +
                "skeleton = skeleton," +
                "skeletonContentDescription = skeletonContentDescription," +
                "onClick = onClick" +
                ")"
    )
)
fun SquircleUDS(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: SquircleStyleUDS = SquircleStyleUDS.Solid,
    variant: SquircleVariant = SquircleVariant.SquircleSmall(),
    appearance: SquircleAppearanceUDS = SquircleUDSDefaults.defaultAppearance(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    iconDescription: String? = null,
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    SquircleUDS(
        painter = painter,
        modifier = modifier,
        enabled = enabled,
        style = style,
        size = variant.size,
        appearance = appearance,
        shape = shape,
        iconDescription = iconDescription,
        badge = variant.badge?.let {
            // Null content falls back to BadgeVariantUDS.None, as in the icon and character forms.
            Badge(
                variant = it.content?.toBadgeVariantUDS() ?: BadgeVariantUDS.None,
                appearance = it.container.toBadgeAppearance(),
                size = it.toBadgeSize(),
                borderColor = it.stroke.toBorderColor()
            )
        },
        isBottomBadge = isBottomBadge,
        testTags = testTags,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        onClick = onClick
    )
}

/**
 * Painter form that every image overload reaches. The image is drawn with Image, so no tint is
 * applied to it, unlike the Icon in the raw-resource form.
 */
@Composable
fun SquircleUDS(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: SquircleStyleUDS = SquircleStyleUDS.Solid,
    size: SquircleSize = SquircleSize.Small,
    appearance: SquircleAppearanceUDS = SquircleUDSDefaults.defaultAppearance(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    iconDescription: String? = null,
    badge: Badge? = null,
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    SquircleBaseUDS(
        modifier = modifier,
        enabled = enabled,
        style = style,
        size = size,
        appearance = appearance,
        shape = shape,
        badge = badge,
        isBottomBadge = isBottomBadge,
        testTags = testTags,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        onClick = onClick
    ) {
        // ContentScale.Crop scales the painter to fill the appearance.size(size) square and crops
        // the overflow. A non-square image therefore loses its edges rather than showing empty
        // bands.
        Image(
            painter = painter,
            contentDescription = iconDescription,
            modifier = Modifier
                .size(appearance.size(size).value)
                .testTag(testTags.icon),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Character forms take no iconDescription, so the hidden overloads forward no accessibility text.
 * The Text content carries its own string instead.
 */
@Composable
@Deprecated(
    message = "Use SquircleUDS with Badge parameter instead",
    level = DeprecationLevel.HIDDEN,
    replaceWith = ReplaceWith(
        "SquircleUDS(" +
                "char = char," +
                "modifier = modifier," +
                "enabled = enabled," +
                "style = style," +
                "appearance = appearance," +
                "size = size," +
                "badge = if (hasBadge) {" +
                "Badge(" +
                "variant = BadgeVariantUDS.None, appearance = badgeStyle.toBadgeAppearance()" +
                ")" +
                "} else {" +
                "null" +
                "}," +
                "shape = shape," +
                "isBottomBadge = isBottomBadge," +
                "testTags = testTags," +
                "skeleton = skeleton," +
                "skeletonContentDescription = skeletonContentDescription," +
                "onClick = onClick" +
                ")"
    )
)
fun SquircleUDS(
    char: Char,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: SquircleStyleUDS = SquircleStyleUDS.Solid,
    size: SquircleSize = SquircleSize.Small,
    appearance: SquircleAppearanceUDS = SquircleUDSDefaults.defaultAppearance(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    hasBadge: Boolean = false,
    isBottomBadge: Boolean = false,
    badgeStyle: BadgeStyle = BadgeStyle.Danger,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    SquircleUDS(
        char = char,
        modifier = modifier,
        enabled = enabled,
        style = style,
        size = size,
        appearance = appearance,
        shape = shape,
        badge = if (hasBadge) {
            Badge(BadgeVariantUDS.None, badgeStyle.toBadgeAppearance())
        } else null,
        isBottomBadge = isBottomBadge,
        testTags = testTags,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        onClick = onClick
    )
}

/**
 * Hidden character overload that converts the variant's size and optional badge description, as
 * the icon and Painter variants do.
 */
@Composable
@Deprecated(
    message = "Use SquircleUDS with Badge parameter instead",
    level = DeprecationLevel.HIDDEN,
    replaceWith = ReplaceWith(
        "SquircleUDS(" +
                "char = char," +
                "modifier = modifier," +
                "enabled = enabled," +
                "style = style," +
                "appearance = appearance," +
                "size = size," +
                "badge = variant.badge?.let {" +
                "Badge(" +
                "variant = it.content?.toBadgeVariantUDS() ?: BadgeVariantUDS.None," +
                "appearance = it.container.toBadgeAppearance()," +
                "size = it.toBadgeSize()," +
                "borderColor = it.stroke.toBorderColor(),)" +
                "}," +
                "shape = shape," +
                "isBottomBadge = isBottomBadge," +
                "testTags = testTags," +
                "skeleton = skeleton," +
                "skeletonContentDescription = skeletonContentDescription," +
                "onClick = onClick" +
                ")"
    )
)
fun SquircleUDS(
    char: Char,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: SquircleStyleUDS = SquircleStyleUDS.Solid,
    variant: SquircleVariant = SquircleVariant.SquircleSmall(),
    appearance: SquircleAppearanceUDS = SquircleUDSDefaults.defaultAppearance(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    SquircleUDS(
        char = char,
        modifier = modifier,
        enabled = enabled,
        style = style,
        size = variant.size,
        appearance = appearance,
        shape = shape,
        badge = variant.badge?.let {
            Badge(
                variant = it.content?.toBadgeVariantUDS() ?: BadgeVariantUDS.None,
                appearance = it.container.toBadgeAppearance(),
                size = it.toBadgeSize(),
                borderColor = it.stroke.toBorderColor()
            )
        },
        isBottomBadge = isBottomBadge,
        testTags = testTags,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        onClick = onClick
    )
}

/**
 * Character form that every character overload reaches. It shows char as a Text inside the same
 * frame as the icon and image forms.
 */
@Composable
fun SquircleUDS(
    char: Char,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: SquircleStyleUDS = SquircleStyleUDS.Solid,
    size: SquircleSize = SquircleSize.Small,
    appearance: SquircleAppearanceUDS = SquircleUDSDefaults.defaultAppearance(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    badge: Badge? = null,
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    onClick: (() -> Unit)? = null,
) {
    // Turns the appearance's dp size into whole pixels using the current density, dropping any
    // fraction. For example, 24.dp at density 2.0 gives 48, and at density 1.5 gives 36.
    val sizeInPx = with(LocalDensity.current) { appearance.size(size).value.toPx() }.toInt()
    SquircleBaseUDS(
        modifier = modifier,
        enabled = enabled,
        style = style,
        size = size,
        appearance = appearance,
        shape = shape,
        badge = badge,
        isBottomBadge = isBottomBadge,
        testTags = testTags,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        onClick = onClick
    ) {
        // squareAndCenter forces the Text slot to exactly sizeInPx on each side, whatever the
        // glyph's measured width or line height. The character therefore takes the same space as
        // an icon or image of the same size.
        Text(
            text = char.toString(),
            modifier = Modifier
                .squareAndCenter(sizeInPx)
                .testTag(testTags.char)
        )
    }
}

/**
 * Shared frame for all three content kinds. The caller's modifier goes on an outer Box, which
 * holds the clipped tile and, as a sibling drawn after it, the badge. Badge work happens only when
 * a badge is given and skeleton is false, so a skeleton tile never shows a badge or a hole.
 */
@Composable
private fun SquircleBaseUDS(
    modifier: Modifier,
    enabled: Boolean,
    style: SquircleStyleUDS,
    size: SquircleSize,
    appearance: SquircleAppearanceUDS,
    shape: SquircleShapeType,
    badge: Badge? = null,
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean,
    skeletonContentDescription: Localizer,
    onClick: (() -> Unit)?,
    content: @Composable () -> Unit
) {
    // The shape comes from the shape type together with appearance and size, and is reused for the
    // border and the clip. This keeps the outline and the clipped area identical.
    val squircleShape = shape.shape(appearance, size)
    val shapeBackgroundColor = appearance.backgroundColor(style).value
    // These defaults make up the no-badge path: zero offset, zero border, and an empty modifier
    // that adds no hole.
    var offset = 0.dp
    var borderSize = 0.dp
    var imageModifier: Modifier = Modifier

    if (badge != null && !skeleton) {
        // The border is 2.dp when the badge reports hasBorder, and 0.dp otherwise.
        borderSize = if (badge.hasBorder) 2.dp else 0.dp
        // The offset is the table value plus the border. For example, a Large tile with a Medium
        // badge and a border gives 4 + 2 = 6.dp. This single value positions both the hole and the
        // badge, so they stay aligned.
        offset = getBadgeOffset(size, badge.size) + borderSize
        // The hole's geometry is built from the same offset, badge size, corner and border that
        // the badge placement at the end of this method uses.
        imageModifier = badgeClipModifier(
            offset = offset,
            size = badge.size,
            isBottomBadge = isBottomBadge,
            borderSize = borderSize
        )
    }

    Box(modifier = modifier) {
        // The text style and content colour are read from the appearance here. They are handed to
        // ContentDecoration, which wraps only the tile and not the badge.
        val textStyle = appearance.textStyle(size).value
        val contentColor = appearance.contentColor(style).value
        ContentDecoration(contentColor, textStyle) {
            // Order matters in this chain. imageModifier comes first, so its hole cuts through
            // everything drawn after it, including border, background and content. The border
            // comes before clip so it follows the shape outline. clip comes before shimmer and
            // background so both stay inside the shape. padding comes after background, so the
            // fill covers the whole shape while the content is inset.
            Box(
                modifier = Modifier
                    .then(imageModifier)
                    .ifThen(!skeleton) {
                        // A border is drawn only when the appearance returns a non-null colour and
                        // skeleton is off. It is always 1.dp wide.
                        appearance.borderColor().value?.let {
                            Modifier.border(1.dp, it, squircleShape)
                        } ?: Modifier
                    }
                    .clip(squircleShape)
                    .shimmer(skeleton, shimmerContentDescription = skeletonContentDescription.getString())
                    .background(shapeBackgroundColor.applyEnabled(enabled))
                    .padding(appearance.padding(size).value)
                    .ifNotNull(onClick) {
                        // No clickable is added when onClick is null, or while the skeleton shows.
                        // In those cases the tile has no click handling or click semantics.
                        if (!skeleton) Modifier.clickable(onClick = it) else Modifier
                    }
                    .testTag(testTags.button),
                contentAlignment = Alignment.Center
            ) {
                // The content sits centred inside the padded area through contentAlignment.
                content()
            }
        }
        // The badge is drawn after the tile, so it sits above it. It is aligned to the top or
        // bottom end corner of the outer Box, then pushed right by offset. It also moves up by
        // offset for a top badge, or down by offset for a bottom badge, so it sticks out past the
        // corner by the same amount the hole is shifted.
        if (badge != null && !skeleton) {
            badge.Composable(
                Modifier
                    .align(if (isBottomBadge) Alignment.BottomEnd else Alignment.TopEnd)
                    .offset(offset, if (isBottomBadge) offset else -offset)
            )
        }
    }
}

/**
 * The when over SquircleSize has no else branch, so it must cover all four entries. A Small tile
 * always gets 1.dp, whatever the badge size. For larger tiles, a Large badge gets 0.dp. The
 * unlisted badge sizes on a Large tile, such as XSmall, fall to 8.dp. The result is in dp, and the
 * caller then adds the border.
 */
private fun getBadgeOffset(size: SquircleSize, badgeSize: BadgeSize) = when (size) {
    SquircleSize.Small -> {
        1.dp
    }

    SquircleSize.Large -> {
        when (badgeSize) {
            BadgeSize.Small -> 2.dp
            BadgeSize.Medium -> 4.dp
            BadgeSize.Large -> 0.dp
            else -> 8.dp
        }
    }

    SquircleSize.LargePlus -> {
        when (badgeSize) {
            BadgeSize.Large -> 0.dp
            else -> 4.dp
        }
    }

    SquircleSize.ExtraLarge -> {
        when (badgeSize) {
            BadgeSize.Large -> 0.dp
            else -> 4.dp
        }
    }
}

/**
 * Cuts a circular hole for the badge out of the drawn content.
 */
@Composable
private fun badgeClipModifier(
    offset: Dp,
    size: BadgeSize,
    isBottomBadge: Boolean,
    borderSize: Dp
): Modifier {
    // minSize is read during composition, outside the draw lambda. The lambda then captures a Dp
    // value and converts it to pixels on each draw.
    val minSize = size.minSize()
    return Modifier.drawWithContent {
        // Only the width is taken as the tile size. The vertical position of a bottom hole is
        // derived from it too, as the comment in calculateBadgePosition notes.
        val sizeAvatar = this.size.width
        val badgeSize = minSize.toPx()
        val badgeBorderSize = borderSize.toPx()
        val badgeOffset = offset.toPx()

        // With a badge as wide as minSize and aligned to the same right edge, the hole extends
        // borderSize beyond the badge on every side. This leaves a transparent ring of border
        // width around it.
        val (topLeftPosition, bottomRightPosition) = calculateBadgePosition(
            sizeAvatar = sizeAvatar,
            badgeSize = badgeSize,
            badgeOffset = badgeOffset,
            badgeBorderSize = badgeBorderSize,
            isBottomBadge = isBottomBadge
        )
        val path = getPath(
            topLeftPosition = topLeftPosition,
            bottomRightPosition = bottomRightPosition
        )


        // ClipOp.Difference removes the circle from the drawable area. Everything drawn inside
        // this block is therefore visible everywhere except within the hole.
        clipPath(path = path, clipOp = ClipOp.Difference) {
            drawPath(path = path, color = Color.Transparent, style = Fill)
            // drawContent is called inside the clip, so the border, background, shimmer and
            // content drawn further down the chain are all cut by the hole.
            this@drawWithContent.drawContent()
        }
    }
}

/**
 * Returns the top-left and bottom-right corners of the hole's bounding square in pixels. The hole
 * is the badge's minSize plus the border on every side, shifted past the right edge by
 * badgeOffset. Example: sizeAvatar 48, badgeSize 8, badgeOffset 3, border 2 gives start (41, -5)
 * and end (53, 7) for a top badge.
 */
private fun calculateBadgePosition(
    sizeAvatar: Float,
    badgeSize: Float,
    badgeOffset: Float,
    badgeBorderSize: Float,
    isBottomBadge: Boolean
): Pair<Pair<Float, Float>, Pair<Float, Float>> {
    // Adding badgeOffset here mirrors the rightward shift of the badge. The right edge of the hole
    // ends at sizeAvatar + badgeOffset + badgeBorderSize, which is one border width past the
    // badge's right edge.
    val startX = sizeAvatar - badgeSize + badgeOffset - badgeBorderSize
    // A bottom badge reuses startX as startY, which mirrors the top corner only when the content
    // is as tall as it is wide. A top badge starts above the edge by the offset plus the border,
    // matching the negative y offset applied to the badge itself.
    val startY = if (isBottomBadge) startX else -badgeOffset - badgeBorderSize

    // Both sides measure badgeSize + 2 * badgeBorderSize, so the rectangle is square. The arc
    // drawn in it is therefore a circle, not an ellipse.
    val endX = startX + badgeSize + 2 * badgeBorderSize
    val endY = startY + badgeSize + 2 * badgeBorderSize

    return Pair(startX to startY, endX to endY)
}

/**
 * Builds a closed path that holds one full circle inscribed in the rectangle spanned by the two
 * corners. These corners come straight from calculateBadgePosition, in pixels.
 */
private fun getPath(
    topLeftPosition: Pair<Float, Float>,
    bottomRightPosition: Pair<Float, Float>
): Path {
    return Path().apply {
        val ovalRect = Rect(
            topLeft = Offset(
                x = topLeftPosition.first,
                y = topLeftPosition.second
            ),
            bottomRight = Offset(
                x = bottomRightPosition.first,
                y = bottomRightPosition.second
            )
        )
        // Full circle
        addArc(
            ovalRect,
            0F,
            360F
        )
    }
}

/**
 * A layout modifier that measures the child with the incoming constraints unchanged. It reports a
 * targetSize by targetSize box and places the child so their centres match. A larger child spills
 * out evenly on both sides, and a smaller one is centred.
 */
private fun Modifier.squareAndCenter(targetSize: Int) = this.then(object : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(targetSize, targetSize) {
            // Integer division truncates. For example, a 30x40 child in a 48 square is placed at
            // (9, 4). A 31-wide child gets x = 17 / 2 = 8, leaving it half a pixel off centre.
            val x = -(placeable.width - targetSize) / 2
            val y = -(placeable.height - targetSize) / 2
            placeable.place(x, y)
        }
    }
})

/**
 * Shows every style against every size: one row per SquircleStyleUDS entry, with one icon tile per
 * SquircleSize entry. The description joins the style name with the size's string form.
 */
@Composable
fun SquirclePreview() {
    AllThemesColumnUDS {
        Column(
            Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            SquircleStyleUDS.entries.forEach { style ->
                Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                    SquircleSize.entries.forEach { size ->
                        SquircleUDS(
                            style = style,
                            size = size,
                            icon = UdsIcon.PersonService.asset,
                            iconDescription = style.name + size
                        )
                    }
                }
            }
        }
    }
}

@Composable
@Suppress("MagicNumber")
internal fun SquircleUDSIconExample() {
    // A Large tile with a Small badge takes the 2.dp table offset before any border. With onClick
    // set, the tile is clickable, unless the skeleton shows.
    SquircleUDS(
        icon = UdsIcon.Trash.asset,
        modifier = Modifier,
        style = SquircleStyleUDS.Solid,
        size = SquircleSize.Large,
        appearance = SquircleUDSDefaults.outlinedAppearance(),
        shape = SquircleShapeType.Rounded,
        badge = Badge(
            variant = BadgeVariantUDS.None,
            appearance = BadgeAppearance.Danger,
            size = BadgeSize.Small
        ),
        onClick = {},
    )
}

@Composable
@Suppress("MagicNumber")
internal fun SquircleUDSImageExample() {
    // A bottom badge on a Circle shape. The hole's vertical position reuses the horizontal one, so
    // it lines up only when this tile is as tall as it is wide.
    SquircleUDS(
        painter = painterResource(UdsIconLogo.LogoSymbolFramed),
        modifier = Modifier,
        style = SquircleStyleUDS.Subtle,
        size = SquircleSize.Large,
        appearance = SquircleUDSDefaults.successAppearance(),
        shape = SquircleShapeType.Circle,
        badge = Badge(
            variant = BadgeVariantUDS.None,
            appearance = BadgeAppearance.Accent,
            size = BadgeSize.Small
        ),
        isBottomBadge = true,
        onClick = {},
    )
}

@Composable
@Suppress("MagicNumber")
internal fun SquircleUDSCharExample() {
    // A Small tile always uses the 1.dp table offset, here with an XSmall badge. No onClick is
    // given, so no clickable modifier is attached.
    SquircleUDS(
        char = '9',
        modifier = Modifier,
        style = SquircleStyleUDS.Solid,
        size = SquircleSize.Small,
        appearance = SquircleUDSDefaults.defaultAppearance(),
        shape = SquircleShapeType.Rounded,
        badge = Badge(
            variant = BadgeVariantUDS.None,
            appearance = BadgeAppearance.Success,
            size = BadgeSize.XSmall
        ),
        isBottomBadge = false
    )
}

@Composable
@Suppress("MagicNumber")
fun SquircleUDSInfographicPreview() {
    AllThemesColumnUDS {
        // enabled is false and no onClick is given. The disabled state therefore shows only
        // through the background colour passed to applyEnabled.
        SquircleUDS(
            icon = UdsIcon.Money.asset,
            modifier = Modifier,
            enabled = false,
            style = SquircleStyleUDS.Solid,
            size = SquircleSize.ExtraLarge,
            appearance = SquircleUDSDefaults.successAppearance(),
            shape = SquircleShapeType.Circle,
        )
    }
}

@Composable
@Suppress("MagicNumber")
fun SquircleSizePreview() {
    // A single Subtle, Large icon tile inside the theme wrapper, with default appearance, shape
    // and no badge.
    UnifiedDesignSystemTheme(true) {
        Row {
            SquircleUDS(
                icon = UdsIcon.PersonService.asset,
                style = SquircleStyleUDS.Subtle,
                size = SquircleSize.Large
            )
        }
    }
}
