/*
 * Builds the leading part of a list cell from a closed set of variant values, each turning its
 * settings into a composable through content(). A caller takes the lambda from content() and calls
 * it with the cell's enabled flag and a ListCellUDSTestTags holder, so one variant value can be
 * drawn in any cell state. Variants read LocalSkeleton and the theme's spaces and colors while
 * composing, and each shows a disabled cell in its own way: layer alpha, image alpha, tint, or the
 * squircle's own enabled argument. The avatar and squircle variants wrap their content in a
 * BadgeBox and keep deprecated BadgeConfig overloads that convert through toBadgeBox(). A sample
 * list feeds a preview that draws every sample in four enabled and skeleton combinations.
 */
package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.badge.BadgeConfig
import com.garmeren.mobrix.design.badge.toBadgeBox
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badgebox.BadgeBox
import com.garmeren.mobrix.design.misc.SquircleAppearanceUDS
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.theme.ChartLegendColors
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyAlpha
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.defaultSkeletonDescription
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import strings.StringLookup

/**
 * Sealed, so a when over a leading value must cover every variant declared here. Variants are data
 * classes, so equality compares all their properties, including Modifier and lambda values; two
 * instances built with different onClick lambdas are not equal.
 */
sealed interface ListCellUDSLeading {

    /**
     * Draws a bullet icon tinted with color.getColor().
     */
    data class Legend(
        val color: ChartLegendColors,
    ) : ListCellUDSLeading {
        /**
         * The full-height Box with Center alignment puts the bullet in the vertical middle of the
         * row. applyAlpha on the whole Box handles the disabled look. Tests find this variant
         * under tags.leftFlag, the same tag the Flag variant uses.
         */
        override fun content(): @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit = { enabled, tags ->
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 14.dp)
                    .size(UnifiedDesignSystemTheme.spaces.padding_3)
                    .applyAlpha(enabled)
                    .testTag(tags.leftFlag),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription leaves the bullet out of accessibility output. The
                // shimmer is clipped to CircleShape so that the skeleton block matches the round
                // marker.
                Icon(
                    painter = painterResource(R.drawable.ui_ic_bullet_m),
                    contentDescription = null,
                    modifier = Modifier.shimmer(LocalSkeleton.current, CircleShape),
                    tint = color.getColor(),
                )
            }
        }
    }

    /**
     * Shows a flag emoji as text at fontSize, which is 16.sp unless given.
     */
    data class Flag(
        val flag: FlagEmojiAssets.Flag,
        val fontSize: TextUnit = 16.sp,
    ) : ListCellUDSLeading {
        /**
         * Centered in a full-height Box like Legend, but the shimmer sits on the emoji itself.
         * While the skeleton is visible, the placeholder therefore takes the emoji's size, not the
         * size of the padded Box.
         */
        override fun content(): @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit = { enabled, tags ->
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .applyAlpha(enabled)
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(tags.leftFlag),
                contentAlignment = Alignment.Center,
            ) {
                flag.EmojiView(
                    modifier = Modifier.shimmer(LocalSkeleton.current),
                    fontSize = fontSize,
                )
            }
        }
    }

    /**
     * Shows any painter with rounded corners. size fixes only the width and falls back to
     * padding_5_5 when null. No height is set here.
     */
    data class Image(
        val painter: Painter,
        val contentDescription: String?,
        val size: Dp? = null,
    ) : ListCellUDSLeading {
        /**
         * fillMaxHeight followed by wrapContentHeight makes the image claim the row's full height,
         * then center itself vertically at its own height. clip comes after padding, so the corner
         * radius of padding_0_5 applies to the image area, not to the padding. A disabled cell
         * passes the theme's disabledAlpha to Image's alpha parameter instead of using applyAlpha.
         * shimmer is last in the chain, so it draws inside the clipped, sized area.
         */
        override fun content(): @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit = { enabled, tags ->
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_0_5))
                    .width(size ?: UnifiedDesignSystemTheme.spaces.padding_5_5)
                    .testTag(tags.leftImage)
                    .shimmer(LocalSkeleton.current),
                alpha = if (enabled) 1f else UnifiedDesignSystemTheme.colors.disabledAlpha,
            )
        }
    }

    /**
     * Shows an AvatarUDS inside a badge box. The stored modifier is placed first in the Box chain,
     * so a caller's modifiers act outside the padding. painter, fallbackDrawable and
     * placeHolderText are all forwarded, and AvatarUDS decides which one it shows.
     */
    data class Avatar(
        val contentDescription: String?,
        val modifier: Modifier = Modifier,
        @DrawableRes val fallbackDrawable: Int = R.drawable.ui_ic_man_outlined,
        val placeHolderText: String? = null,
        val painter: Painter? = null,
        val badgeBox: BadgeBox = BadgeBox(BadgeVariantUDS.None),
        val style: AvatarStyle = AvatarStyle.AccentSolid,
        val size: AvatarSize = AvatarSize.Small,
    ) : ListCellUDSLeading {

        /**
         * Source-visible overload for callers that still pass a BadgeConfig. badgeConfig is
         * required and comes second, which keeps these calls apart from the primary constructor.
         * The config is converted with toBadgeBox(), and every other argument is forwarded
         * unchanged.
         */
        @Deprecated(
            message = "Use constructor with badgeBox parameter instead",
            replaceWith = ReplaceWith("ListCellUDSLeading.Avatar(contentDescription = contentDescription, modifier = modifier, fallbackDrawable = fallbackDrawable, placeHolderText = placeHolderText, painter = painter, badgeBox = badgeConfig.toBadgeBox(), style = style, size = size)"),
        )
        constructor(
            contentDescription: String?,
            badgeConfig: BadgeConfig,
            modifier: Modifier = Modifier,
            @DrawableRes fallbackDrawable: Int = R.drawable.ui_ic_man_outlined,
            placeHolderText: String? = null,
            painter: Painter? = null,
            style: AvatarStyle = AvatarStyle.AccentSolid,
            size: AvatarSize = AvatarSize.Small,
        ) : this(
            contentDescription = contentDescription,
            modifier = modifier,
            fallbackDrawable = fallbackDrawable,
            placeHolderText = placeHolderText,
            painter = painter,
            badgeBox = badgeConfig.toBadgeBox(),
            style = style,
            size = size,
        )

        /**
         * DeprecationLevel.HIDDEN keeps this signature in the compiled class, so already-compiled
         * callers still link, while source code can no longer resolve it. Left visible, a call
         * passing only contentDescription would fit both this overload and the primary
         * constructor, because all their other parameters have defaults.
         */
        @Deprecated(
            message = "Use constructor with badgeBox parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        constructor(
            contentDescription: String?,
            modifier: Modifier = Modifier,
            @DrawableRes fallbackDrawable: Int = R.drawable.ui_ic_man_outlined,
            placeHolderText: String? = null,
            painter: Painter? = null,
            badgeConfig: BadgeConfig = BadgeConfig.None,
            style: AvatarStyle = AvatarStyle.AccentSolid,
            size: AvatarSize = AvatarSize.Small,
        ) : this(
            contentDescription = contentDescription,
            modifier = modifier,
            fallbackDrawable = fallbackDrawable,
            placeHolderText = placeHolderText,
            painter = painter,
            badgeBox = badgeConfig.toBadgeBox(),
            style = style,
            size = size,
        )

        /**
         * TopStart alignment pins the badge box to the top-left of the padded area, and
         * fillMaxHeight plus wrapContentHeight center it vertically in the row. applyAlpha sits on
         * the outer Box, so it covers the badge as well as the avatar.
         */
        override fun content(): @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit = { enabled, tags ->
            Box(
                modifier = modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_5)
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .applyAlpha(enabled)
                    .testTag(tags.leftAvatar),
                contentAlignment = Alignment.TopStart,
            ) {
                // The avatar is always passed as content to badgeBox.Composable, even with the
                // default BadgeBox(BadgeVariantUDS.None). BadgeBox alone decides what badge, if
                // any, appears.
                badgeBox.Composable {
                    AvatarUDS(
                        contentDescription = contentDescription,
                        iconRes = fallbackDrawable,
                        painter = painter,
                        style = style,
                        size = size,
                        text = placeHolderText,
                    )
                }
            }
        }

        /**
         * Hidden copy overload taking a BadgeConfig, kept for compiled callers only. Unlike the
         * generated copy, it never reads this instance: any argument left out takes the default
         * listed here, not the current value. contentDescription has no default and must be
         * passed.
         */
        @Deprecated(
            message = "Use copy with badgeBox parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        fun copy(
            contentDescription: String?,
            modifier: Modifier = Modifier,
            @DrawableRes fallbackDrawable: Int = R.drawable.ui_ic_man_outlined,
            placeHolderText: String? = null,
            painter: Painter? = null,
            badgeConfig: BadgeConfig = BadgeConfig.None,
            style: AvatarStyle = AvatarStyle.AccentSolid,
            size: AvatarSize = AvatarSize.Small,
        ): Avatar = Avatar(
            contentDescription = contentDescription,
            modifier = modifier,
            fallbackDrawable = fallbackDrawable,
            placeHolderText = placeHolderText,
            painter = painter,
            badgeBox = badgeConfig.toBadgeBox(),
            style = style,
            size = size,
        )

        /**
         * Visible copy with badgeConfig required in second place. It builds a fresh Avatar from
         * its own arguments only, so calling copy(contentDescription = d, badgeConfig = c) on an
         * avatar whose style isn't AccentSolid returns one whose style is AccentSolid.
         */
        @Deprecated(
            message = "Use copy with badgeBox parameter instead",
            replaceWith = ReplaceWith("copy(contentDescription = contentDescription, modifier = modifier, fallbackDrawable = fallbackDrawable, placeHolderText = placeHolderText, painter = painter, badgeBox = badgeConfig.toBadgeBox(), style = style, size = size)"),
        )
        fun copy(
            contentDescription: String?,
            badgeConfig: BadgeConfig,
            modifier: Modifier = Modifier,
            @DrawableRes fallbackDrawable: Int = R.drawable.ui_ic_man_outlined,
            placeHolderText: String? = null,
            painter: Painter? = null,
            style: AvatarStyle = AvatarStyle.AccentSolid,
            size: AvatarSize = AvatarSize.Small,
        ): Avatar = Avatar(
            contentDescription = contentDescription,
            modifier = modifier,
            fallbackDrawable = fallbackDrawable,
            placeHolderText = placeHolderText,
            painter = painter,
            badgeBox = badgeConfig.toBadgeBox(),
            style = style,
            size = size,
        )
    }

    /**
     * Shows a tinted icon that becomes clickable when onClick is set. The tint falls back to the
     * theme's tintSecondary.
     */
    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null,
        val onClick: (() -> Unit)? = null,
    ) : ListCellUDSLeading {
        /**
         * shimmer sits before size and clickable after it, so both the skeleton block and the hit
         * area cover the padding_2_5 icon square, not the padding. The final tint goes through
         * applyEnabled, so a disabled cell dims the icon through its color.
         */
        override fun content(): @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit = { enabled, tags ->
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .shimmer(LocalSkeleton.current)
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .ifThen(onClick != null) {
                        // The ripple is unbounded with radius padding_2_0, so the press feedback
                        // spreads past the icon square. The interaction source is remembered so
                        // that it survives recomposition. onClick ?: {} turns the nullable
                        // property into the non-null lambda that clickable requires.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(
                                bounded = false,
                                radius = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            ),
                            // Clicks only while the cell is enabled and no skeleton is shown
                            enabled = enabled && LocalSkeleton.current.visible.not(),
                            onClick = onClick ?: {},
                        )
                    }
                    .testTag(tags.leftIcon),
                tint = (tint ?: UnifiedDesignSystemTheme.colors.tintSecondary).applyEnabled(enabled),
            )
        }
    }

    /**
     * Same layout as Squircle, but takes a Painter instead of a drawable resource id. Its own
     * enabled property is combined with the cell's flag, so either one set to false disables the
     * squircle.
     */
    data class SquirclePainter(
        val painter: Painter,
        val iconDescription: String?,
        val modifier: Modifier = Modifier,
        val enabled: Boolean = true,
        val style: SquircleStyleUDS = SquircleStyleUDS.Solid,
        val size: SquircleSize = SquircleSize.Small,
        val appearance: SquircleAppearanceUDS? = null,
        val shape: SquircleShapeType? = null,
        val badgeBox: BadgeBox = BadgeBox(BadgeVariantUDS.None),
        val onClick: (() -> Unit)? = null,
    ) : ListCellUDSLeading {

        /**
         * BadgeConfig overload with badgeConfig required and second. It converts the config
         * through toBadgeBox() and forwards every other argument as given.
         */
        @Deprecated(
            message = "Use constructor with badgeBox parameter instead",
            replaceWith = ReplaceWith("ListCellUDSLeading.SquirclePainter(painter = painter, iconDescription = iconDescription, modifier = modifier, enabled = enabled, style = style, size = size, appearance = appearance, shape = shape, badgeBox = badgeConfig.toBadgeBox(), onClick = onClick)"),
            level = DeprecationLevel.WARNING
        )
        constructor(
            painter: Painter,
            badgeConfig: BadgeConfig,
            iconDescription: String?,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            style: SquircleStyleUDS = SquircleStyleUDS.Solid,
            size: SquircleSize = SquircleSize.Small,
            appearance: SquircleAppearanceUDS? = null,
            shape: SquircleShapeType? = null,
            onClick: (() -> Unit)? = null,
        ) : this(
            painter = painter,
            iconDescription = iconDescription,
            modifier = modifier,
            enabled = enabled,
            style = style,
            size = size,
            appearance = appearance,
            shape = shape,
            badgeBox = badgeConfig.toBadgeBox(),
            onClick = onClick,
        )

        /**
         * Hidden for the same reason as Avatar's hidden constructor. With badgeConfig defaulted,
         * SquirclePainter(painter, description) would fit both this signature and the primary one.
         */
        @Deprecated(
            message = "Use constructor with badgeBox parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        constructor(
            painter: Painter,
            iconDescription: String?,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            style: SquircleStyleUDS = SquircleStyleUDS.Solid,
            size: SquircleSize = SquircleSize.Small,
            appearance: SquircleAppearanceUDS? = null,
            shape: SquircleShapeType? = null,
            badgeConfig: BadgeConfig = BadgeConfig.None,
            onClick: (() -> Unit)? = null,
        ) : this(
            painter = painter,
            iconDescription = iconDescription,
            modifier = modifier,
            enabled = enabled,
            style = style,
            size = size,
            appearance = appearance,
            shape = shape,
            badgeBox = badgeConfig.toBadgeBox(),
            onClick = onClick,
        )

        /**
         * Caller modifier first, then horizontal padding_1_5, then full height with the squircle
         * centered vertically. tags.leftSquircle is shared with the Squircle variant. This Box
         * applies no applyAlpha, so the disabled look rests on the enabled value passed to
         * SquircleUDS.
         */
        override fun content(): @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit = { enabled, tags ->
            Box(
                modifier = modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_5)
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .testTag(tags.leftSquircle),
                contentAlignment = Alignment.TopStart,
            ) {
                badgeBox.Composable {
                    SquircleUDS(
                        painter = painter,
                        appearance = appearance ?: SquircleUDSDefaults.defaultAppearance(),
                        style = style,
                        size = size,
                        shape = shape ?: SquircleUDSDefaults.defaultShape(),
                        iconDescription = iconDescription,
                        enabled = enabled && this@SquirclePainter.enabled,
                        onClick = onClick,
                    )
                }
            }
        }

        /**
         * Hidden copy overload. Like the other BadgeConfig copies, it builds from its own
         * arguments, so omitted values fall back to these defaults rather than to this instance's
         * values.
         */
        @Deprecated(
            message = "Use copy with badgeBox parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        fun copy(
            painter: Painter,
            iconDescription: String?,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            style: SquircleStyleUDS = SquircleStyleUDS.Solid,
            size: SquircleSize = SquircleSize.Small,
            appearance: SquircleAppearanceUDS? = null,
            shape: SquircleShapeType? = null,
            badgeConfig: BadgeConfig = BadgeConfig.None,
            onClick: (() -> Unit)? = null,
        ): SquirclePainter = SquirclePainter(
            painter = painter,
            iconDescription = iconDescription,
            modifier = modifier,
            enabled = enabled,
            style = style,
            size = size,
            appearance = appearance,
            shape = shape,
            badgeBox = badgeConfig.toBadgeBox(),
            onClick = onClick,
        )

        /**
         * Visible copy with badgeConfig required in second place. painter and iconDescription have
         * no defaults, so they must be given too; every other value resets to its default unless
         * passed.
         */
        @Deprecated(
            message = "Use copy with badgeBox parameter instead",
            replaceWith = ReplaceWith("copy(painter = painter, iconDescription = iconDescription, modifier = modifier, enabled = enabled, style = style, size = size, appearance = appearance, shape = shape, badgeBox = badgeConfig.toBadgeBox(), onClick = onClick)"),
            level = DeprecationLevel.WARNING
        )
        fun copy(
            painter: Painter,
            badgeConfig: BadgeConfig,
            iconDescription: String?,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            style: SquircleStyleUDS = SquircleStyleUDS.Solid,
            size: SquircleSize = SquircleSize.Small,
            appearance: SquircleAppearanceUDS? = null,
            shape: SquircleShapeType? = null,
            onClick: (() -> Unit)? = null,
        ): SquirclePainter = SquirclePainter(
            painter = painter,
            iconDescription = iconDescription,
            modifier = modifier,
            enabled = enabled,
            style = style,
            size = size,
            appearance = appearance,
            shape = shape,
            badgeBox = badgeConfig.toBadgeBox(),
            onClick = onClick,
        )
    }

    /**
     * Squircle built from a drawable resource id. The style and size defaults come from the
     * companion, so the primary constructor and every overload and copy below start from the same
     * values.
     */
    data class Squircle(
        @DrawableRes val icon: Int,
        val iconDescription: String?,
        val modifier: Modifier = Modifier,
        val enabled: Boolean = true,
        val style: SquircleStyleUDS = defaultStyle,
        val size: SquircleSize = defaultSize,
        val appearance: SquircleAppearanceUDS? = null,
        val shape: SquircleShapeType? = null,
        val badgeBox: BadgeBox = BadgeBox(BadgeVariantUDS.None),
        val onClick: (() -> Unit)? = null,
    ) : ListCellUDSLeading {

        /**
         * internal keeps these defaults reachable inside the module without adding them to the
         * public API.
         */
        companion object {
            internal val defaultStyle: SquircleStyleUDS = SquircleStyleUDS.Solid
            internal val defaultSize: SquircleSize = SquircleSize.Small
        }

        /**
         * Lets source callers with a BadgeConfig keep compiling, with a warning. Here badgeConfig
         * comes third, after iconDescription, while in SquirclePainter it comes second.
         */
        @Deprecated(
            message = "Use constructor with badgeBox parameter instead",
            replaceWith = ReplaceWith("ListCellUDSLeading.Squircle(icon = icon, iconDescription = iconDescription, modifier = modifier, enabled = enabled, style = style, size = size, appearance = appearance, shape = shape, badgeBox = badgeConfig.toBadgeBox(), onClick = onClick)"),
            level = DeprecationLevel.WARNING
        )
        constructor(
            @DrawableRes icon: Int,
            iconDescription: String?,
            badgeConfig: BadgeConfig,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            style: SquircleStyleUDS = Squircle.defaultStyle,
            size: SquircleSize = Squircle.defaultSize,
            appearance: SquircleAppearanceUDS? = null,
            shape: SquircleShapeType? = null,
            onClick: (() -> Unit)? = null,
        ) : this(
            icon = icon,
            iconDescription = iconDescription,
            modifier = modifier,
            enabled = enabled,
            style = style,
            size = size,
            appearance = appearance,
            shape = shape,
            badgeBox = badgeConfig.toBadgeBox(),
            onClick = onClick,
        )

        /**
         * Hidden so that Squircle(icon, description) resolves only to the primary constructor,
         * while compiled callers of this signature still link.
         */
        @Deprecated(
            message = "Use constructor with badgeBox parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        constructor(
            @DrawableRes icon: Int,
            iconDescription: String?,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            style: SquircleStyleUDS = Squircle.defaultStyle,
            size: SquircleSize = Squircle.defaultSize,
            appearance: SquircleAppearanceUDS? = null,
            shape: SquircleShapeType? = null,
            badgeConfig: BadgeConfig = BadgeConfig.None,
            onClick: (() -> Unit)? = null,
        ) : this(
            icon = icon,
            iconDescription = iconDescription,
            modifier = modifier,
            enabled = enabled,
            style = style,
            size = size,
            appearance = appearance,
            shape = shape,
            badgeBox = badgeConfig.toBadgeBox(),
            onClick = onClick,
        )

        /**
         * Same Box layout as SquirclePainter, including the shared tags.leftSquircle test tag and
         * the absence of applyAlpha.
         */
        override fun content(): @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit = { enabled, tags ->
            Box(
                modifier = modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_5)
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .testTag(tags.leftSquircle),
                contentAlignment = Alignment.TopStart,
            ) {
                badgeBox.Composable {
                    // The resource id goes straight to SquircleUDS. enabled combines the cell flag
                    // with the property named through this@Squircle: cell true and property false
                    // gives false. Null appearance and shape take the SquircleUDSDefaults values.
                    SquircleUDS(
                        icon = icon,
                        enabled = enabled && this@Squircle.enabled,
                        style = style,
                        size = size,
                        appearance = appearance ?: SquircleUDSDefaults.defaultAppearance(),
                        shape = shape ?: SquircleUDSDefaults.defaultShape(),
                        iconDescription = iconDescription,
                        onClick = onClick,
                    )
                }
            }
        }

        /**
         * Hidden copy overload. Omitted arguments take the defaults below, not this instance's
         * values.
         */
        @Deprecated(
            message = "Use copy with badgeBox parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        fun copy(
            @DrawableRes icon: Int,
            iconDescription: String?,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            style: SquircleStyleUDS = Squircle.defaultStyle,
            size: SquircleSize = Squircle.defaultSize,
            appearance: SquircleAppearanceUDS? = null,
            shape: SquircleShapeType? = null,
            badgeConfig: BadgeConfig = BadgeConfig.None,
            onClick: (() -> Unit)? = null,
        ): Squircle = Squircle(
            icon = icon,
            iconDescription = iconDescription,
            modifier = modifier,
            enabled = enabled,
            style = style,
            size = size,
            appearance = appearance,
            shape = shape,
            badgeBox = badgeConfig.toBadgeBox(),
            onClick = onClick,
        )

        @Deprecated(
            message = "Use copy with badgeBox parameter instead",
            replaceWith = ReplaceWith("copy(icon = icon, iconDescription = iconDescription, modifier = modifier, enabled = enabled, style = style, size = size, appearance = appearance, shape = shape, badgeBox = badgeConfig.toBadgeBox(), onClick = onClick)"),
            level = DeprecationLevel.WARNING
        )
        /**
         * Visible copy with icon, badgeConfig and iconDescription required. The rest reset to
         * defaults instead of copying from this instance, so pass style, size, appearance and
         * shape again whenever they differ from those defaults.
         */
        fun copy(
            @DrawableRes icon: Int,
            badgeConfig: BadgeConfig,
            iconDescription: String?,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            style: SquircleStyleUDS = Squircle.defaultStyle,
            size: SquircleSize = Squircle.defaultSize,
            appearance: SquircleAppearanceUDS? = null,
            shape: SquircleShapeType? = null,
            onClick: (() -> Unit)? = null,
        ): Squircle = Squircle(
            icon = icon,
            iconDescription = iconDescription,
            modifier = modifier,
            enabled = enabled,
            style = style,
            size = size,
            appearance = appearance,
            shape = shape,
            badgeBox = badgeConfig.toBadgeBox(),
            onClick = onClick,
        )
    }

    /**
     * Reserves an empty square sized by space.size(). It ignores enabled and tags, so no test tag
     * marks it.
     */
    data class Space(
        val space: ListCellBaseSpaceLeadingType,
    ) : ListCellUDSLeading {
        override fun content(): @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit = { _, _ ->
            Spacer(Modifier.size(space.size()))
        }
    }

    /**
     * Draws nothing; the lambda ignores both of its arguments.
     */
    object None : ListCellUDSLeading {
        override fun content(): @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit = { _, _ ->
            // Nothing
        }
    }

    /**
     * Returns the composable rather than running it. Callers must invoke the result during
     * composition, as the preview does with cell.content()(enabled, tags). Each call builds a new
     * lambda.
     */
    fun content(): @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit
}


@Composable
fun allListCellUDSLeading(): List<Pair<String, ListCellUDSLeading>> {
    // The samples vary the badge setup: a plain BadgeBox, one with showBadge = false and a border,
    // an Icon badge variant on a large squircle, and a shown Success badge on an avatar.
    // FlagEmojiAssets.flags.first() throws NoSuchElementException if the flag list is empty.
    return listOf(
        StringLookup.lookup(32969) to ListCellUDSLeading.Icon(painterResource(UdsIcon.SettingsOutlined), StringLookup.lookup(32968)),

        StringLookup.lookup(32971) to ListCellUDSLeading.Image(painterResource(UdsIconLogo.LogoSymbolFramed), StringLookup.lookup(32970)),

        StringLookup.lookup(32973) to ListCellUDSLeading.Squircle(
            UdsIcon.Trash.asset,
            StringLookup.lookup(32972),
            appearance = SquircleUDSDefaults.successAppearance(),
            style = SquircleStyleUDS.Subtle,
            badgeBox = BadgeBox(
                variant = BadgeVariantUDS.None,
            )
        ),

        StringLookup.lookup(32975) to ListCellUDSLeading.SquirclePainter(
            painterResource(UdsIconLogo.LogoSymbolFramed),
            StringLookup.lookup(32974),
            appearance = SquircleUDSDefaults.infoAppearance(),
            style = SquircleStyleUDS.Subtle,
        ),

        StringLookup.lookup(32977) to ListCellUDSLeading.Squircle(
            UdsIcon.Trash.asset,
            StringLookup.lookup(32976),
            appearance = SquircleUDSDefaults.successAppearance(),
            style = SquircleStyleUDS.Subtle,
            badgeBox = BadgeBox(
                variant = BadgeVariantUDS.None,
                appearance = BadgeAppearance.Danger,
                size = BadgeSize.XSmall,
                showBadge = false,
                hasBorder = true,
            )
        ),


        StringLookup.lookup(32980) to ListCellUDSLeading.SquirclePainter(
            painterResource(UdsIconLogo.LogoSymbolFramed),
            StringLookup.lookup(32979),
            size = SquircleSize.Large,
            appearance = SquircleUDSDefaults.successAppearance(),
            style = SquircleStyleUDS.Subtle,
            badgeBox = BadgeBox(
                variant = BadgeVariantUDS.Icon(UdsIcon.Rejected.asset, StringLookup.lookup(32978)),
            )
        ),

        StringLookup.lookup(32982) to ListCellUDSLeading.Avatar(contentDescription = StringLookup.lookup(32981)),
        StringLookup.lookup(32984) to ListCellUDSLeading.Avatar(
            contentDescription = StringLookup.lookup(32983),
            badgeBox = BadgeBox(
                appearance = BadgeAppearance.Success, size = BadgeSize.XSmall,
                showBadge = true,
                hasBorder = true,
                variant = BadgeVariantUDS.None
            ),
        ),
        StringLookup.lookup(32985) to ListCellUDSLeading.Flag(
            flag = FlagEmojiAssets.flags.first(),
        ),
        StringLookup.lookup(32986) to ListCellUDSLeading.Legend(
            ChartLegendColors.INFOGRAPHIC_06200
        ),
        StringLookup.lookup(32987) to ListCellUDSLeading.None,
        StringLookup.lookup(32988) to ListCellUDSLeading.Space(ListCellBaseSpaceLeadingType.Large)
    )
}

/**
 * Preview entry that wraps the gallery in UnifiedDesignSystemTheme, which supplies the spaces,
 * colors and typography the variants read.
 */
@Preview
@Composable
fun ListCellLeadingPreview() {
    UnifiedDesignSystemTheme {
        ListCellLeadingContentPreview()
    }
}

/**
 * Draws each sample's label above a row holding that sample in four states.
 */
@Composable
fun ListCellLeadingContentPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        allListCellUDSLeading().forEach { (name, cell) ->
            Text(name, style = UnifiedDesignSystemTheme.typography.caption1)
            // IntrinsicSize.Min bounds the row's height to its tallest child's minimum intrinsic
            // height. Without it, the fillMaxHeight inside each variant would meet unbounded
            // height.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Produces four cells per row, in this order: enabled without skeleton, enabled
                // with skeleton, disabled without skeleton, disabled with skeleton. isSelected is
                // the value the variant receives as enabled.
                listOf(true, false).forEach { isSelected ->
                    listOf(false, true).forEach { isSkeleton ->
                        ProvideSkeleton(
                            visible = isSkeleton,
                            contentDescription = defaultSkeletonDescription,
                        ) {
                            // The 1.dp border in tintPrimary shows each variant's measured bounds,
                            // padding included.
                            Box(
                                modifier = Modifier.border(
                                    width = 1.dp,
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary
                                ),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // content() builds the lambda and the second call runs it. A fresh
                                // ListCellUDSTestTags() with its default values is made for each
                                // cell.
                                cell.content()(isSelected, ListCellUDSTestTags())
                            }
                        }
                    }
                }
            }
        }
    }
}
