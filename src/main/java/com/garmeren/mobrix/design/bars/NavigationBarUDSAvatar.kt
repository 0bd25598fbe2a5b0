/*
 * Describes a top app bar that shows an avatar on the leading side, wrapped in a badge box, and an
 * optional action on the trailing side. The data class holds every display option. content()
 * returns a composable lambda that builds the bar modifier from the surface, scroll state, insets
 * and test tags, then draws AvatarBarAction with it. backgroundColor() and the action's badge
 * border are both derived from surface and isScrollingBelowTop, so that one flag drives both
 * colors. Two hidden overloads accept a BadgeConfig and convert it with toBadgeBox before building
 * the same object.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.badge.BadgeConfig
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badge.toBadgeBox
import com.garmeren.mobrix.design.badgebox.BadgeBox
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon

/**
 * skeleton and skeletonContentDescription are lambdas rather than plain values so that their
 * defaults can read LocalSkeleton.current. That read only works during composition, so the lambdas
 * are invoked inside AvatarBarAction and not when the object is constructed.
 */
data class NavigationBarUDSAvatar(
    val avatarContentDescription: String?,
    val modifier: Modifier = Modifier,
    val avatarPainter: Painter? = null,
    val avatarPlaceHolderText: String? = null,
    val avatarPlaceHolderIcon: Int = UdsIcon.ManOutlined.asset,
    val avatarStyle: AvatarStyle = AvatarStyle.AccentSolid,
    val avatarSize: AvatarSize = AvatarSize.Small,
    val badgeBox: BadgeBox = BadgeBox(BadgeVariantUDS.None),
    val rightAction: BarAction? = null,
    val applyInsets: Boolean = true,
    val surface: StickySurface = StickySurface.default(),
    val testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
    val testTagsAvatar: NavigationBarWithAvatarUDSTestTags = NavigationBarWithAvatarUDSTestTags(),
    val isScrollingBelowTop: Boolean = false,
    val skeleton: @Composable () -> Boolean = { LocalSkeleton.current.visible },
    val skeletonContentDescription: @Composable () -> Localizer = { LocalSkeleton.current.contentDescription },
    val onAvatarClick: (() -> Unit)? = null,
) : TopAppbar {

    // HIDDEN keeps this constructor available to already-compiled callers but hides it from new
    // source code, so it never competes with the primary constructor during overload resolution.
    @Deprecated(
        message = "Use constructor with badgeBox parameter instead",
        level = DeprecationLevel.HIDDEN,
    )
    // Only the badge argument is transformed, through badgeConfig.toBadgeBox(). Every other
    // argument is forwarded positionally, so their order must stay in step with the primary
    // constructor's parameter list.
    constructor(
        avatarContentDescription: String?,
        modifier: Modifier = Modifier,
        avatarPainter: Painter? = null,
        avatarPlaceHolderText: String? = null,
        avatarPlaceHolderIcon: Int = UdsIcon.ManOutlined.asset,
        avatarStyle: AvatarStyle = AvatarStyle.AccentSolid,
        avatarSize: AvatarSize = AvatarSize.Small,
        badgeConfig: BadgeConfig = BadgeConfig.None,
        rightAction: BarAction? = null,
        applyInsets: Boolean = true,
        surface: StickySurface = StickySurface.default(),
        testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
        testTagsAvatar: NavigationBarWithAvatarUDSTestTags = NavigationBarWithAvatarUDSTestTags(),
        isScrollingBelowTop: Boolean = false,
        skeleton: @Composable () -> Boolean = { LocalSkeleton.current.visible },
        skeletonContentDescription: @Composable () -> Localizer = { LocalSkeleton.current.contentDescription },
        onAvatarClick: (() -> Unit)? = null,
    ) : this(
        avatarContentDescription,
        modifier,
        avatarPainter,
        avatarPlaceHolderText,
        avatarPlaceHolderIcon,
        avatarStyle,
        avatarSize,
        badgeConfig.toBadgeBox(),
        rightAction,
        applyInsets,
        surface,
        testTags,
        testTagsAvatar,
        isScrollingBelowTop,
        skeleton,
        skeletonContentDescription,
        onAvatarClick,
    )

    @Deprecated(
        message = "Use copy with badgeBox parameter instead",
        level = DeprecationLevel.HIDDEN,
    )
    // Unlike the generated data-class copy, omitted arguments here fall back to the constructor
    // defaults, not to this instance's current values. For example, copy(avatarContentDescription
    // = "x") resets rightAction to null even if this instance had one.
    fun copy(
        avatarContentDescription: String?,
        modifier: Modifier = Modifier,
        avatarPainter: Painter? = null,
        avatarPlaceHolderText: String? = null,
        avatarPlaceHolderIcon: Int = UdsIcon.ManOutlined.asset,
        avatarStyle: AvatarStyle = AvatarStyle.AccentSolid,
        avatarSize: AvatarSize = AvatarSize.Small,
        badgeConfig: BadgeConfig = BadgeConfig.None,
        rightAction: BarAction? = null,
        applyInsets: Boolean = true,
        surface: StickySurface = StickySurface.default(),
        testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
        testTagsAvatar: NavigationBarWithAvatarUDSTestTags = NavigationBarWithAvatarUDSTestTags(),
        isScrollingBelowTop: Boolean = false,
        skeleton: @Composable () -> Boolean = { LocalSkeleton.current.visible },
        skeletonContentDescription: @Composable () -> Localizer = { LocalSkeleton.current.contentDescription },
        onAvatarClick: (() -> Unit)? = null,
    ): NavigationBarUDSAvatar = NavigationBarUDSAvatar(
        avatarContentDescription,
        modifier,
        avatarPainter,
        avatarPlaceHolderText,
        avatarPlaceHolderIcon,
        avatarStyle,
        avatarSize,
        badgeConfig.toBadgeBox(),
        rightAction,
        applyInsets,
        surface,
        testTags,
        testTagsAvatar,
        isScrollingBelowTop,
        skeleton,
        skeletonContentDescription,
        onAvatarClick,
    )

    @Composable
    override fun backgroundColor(): Color {
        // The surface chooses its color from the scroll flag, so the bar can change its background
        // once content scrolls beneath it.
        return surface.color(isScrollingBelowTop)
    }

    // The bar's own modifier chain, built from surface, scroll state, insets and test tags, comes
    // first. The caller's modifier is appended after it with then.
    override fun content(): @Composable () -> Unit = {
        AvatarBarAction(
            modifier = Modifier.navigationBarModifier(
                surface = this@NavigationBarUDSAvatar.surface,
                isScrollingBelowTop = this@NavigationBarUDSAvatar.isScrollingBelowTop,
                applyInsets = this@NavigationBarUDSAvatar.applyInsets,
                tags = this@NavigationBarUDSAvatar.testTags).then(this.modifier)
        )
    }

    @Composable
    private fun AvatarBarAction(
        modifier: Modifier,
    ) {
        // The outer row fills the width. The inner avatar row takes weight(1f), so it gets
        // whatever space the right action leaves, which pushes that action to the trailing edge.
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_5, vertical = UnifiedDesignSystemTheme.spaces.padding_0_5),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The avatar test tag sits on this wrapping Box, so tests find the avatar together
                // with any badge drawn around it.
                Box(
                    modifier = Modifier.testTag(testTagsAvatar.avatar),
                    contentAlignment = Alignment.TopStart,
                ) {
                    badgeBox.Composable {
                        // skeleton() and skeletonContentDescription() are called here, inside
                        // composition, so their default lambdas can read the composition local.
                        // onAvatarClick is forwarded as is, including when it is null.
                        AvatarUDS(
                            contentDescription = avatarContentDescription,
                            iconRes = avatarPlaceHolderIcon,
                            style = avatarStyle,
                            size = avatarSize,
                            painter = avatarPainter,
                            text = avatarPlaceHolderText,
                            skeletonVisible = skeleton(),
                            localizer = skeletonContentDescription(),
                            onClick = onAvatarClick
                        )
                    }
                }
            }
            // When act.color() returns null, the tint falls back to the surface color mode's
            // action color. The badge border color takes the same surface and scroll flag as the
            // background, so it follows the bar's color as it changes.
            rightAction?.let { act ->
                AppBarActionContent(
                    action = act,
                    modifier = Modifier.padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0),
                    tintColor = act.color() ?: surface.colorMode.actionColor(),
                    contentDescription = testTags.rightAction,
                    badgeBorderColor = getBadgeBorderColor(surface, isScrollingBelowTop),
                )
            }
        }
    }
}
