/*
 * Renders a design-system icon button in Compose. The public IconButtonUDS unpacks its
 * IconButtonType into a size, a badge configuration and, for Large types only, a large-badge
 * configuration, then hands everything to IconButtonUDSInternal. The internal composable derives
 * one effective enabled flag, picks a background, and draws a clipped clickable container holding
 * either the icon or a spinner. It then overlays an optional badge in a corner of an outer Box.
 * The loadingStyle flag chooses between animated content, a tweened background and press scaling,
 * or a static variant without them. A preview and an example call close the file.
 */
package com.garmeren.mobrix.design.button

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.animation.EaseOutUDS
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.badge.BadgeUDSTestTag
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.scaleOnPress
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import ypncmcas.t

/**
 * Public entry point. The loadingStyle default is read from the LocalAnimations composition local
 * at the call site, so callers that omit it follow whatever that local provides.
 */
@Composable
fun IconButtonUDS(
    @DrawableRes icon: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    type: IconButtonType = IconButtonType.Large(),
    enabled: Boolean = true,
    shape: IconButtonShape = IconButtonShape.Circle,
    colors: IconButtonColorsUDS = IconButtonUDSDefaults.iconButtonColors(),
    disabledStyle: Boolean = false,
    loadingStyle: Boolean = LocalAnimations.current,
    iconButtonTestTag: IconButtonUDSTestTag = IconButtonUDSTestTag(),
    badgeTestTags: BadgeUDSTestTag = BadgeUDSTestTag(),
    onClick: () -> Unit,
) {
    // aType is non-null only for IconButtonType.Large. Every other type passes null, so the
    // Large/ExtraLarge badge branch in the internal composable draws nothing for them, even when
    // their size is Large or ExtraLarge.
    val aType = when (type) {
        is IconButtonType.Large -> type.largeIconButtonBadgeConfiguration

        else -> null
    }
    IconButtonUDSInternal(
        disabledStyle = disabledStyle,
        iconButtonSize = type.iconButtonSize,
        enabled = enabled,
        colors = colors,
        iconButtonBadgeConfiguration = type.badgeConfiguration,
        largeIconButtonBadgeConfiguration = aType,
        modifier = modifier,
        shape = shape,
        onClick = onClick,
        iconButtonTestTag = iconButtonTestTag,
        icon = icon,
        loadingStyle = loadingStyle,
        contentDescription = contentDescription,
        badgeTestTags = badgeTestTags,
    )
}

@Composable
private fun IconButtonUDSInternal(
    disabledStyle: Boolean,
    iconButtonSize: IconButtonSize,
    enabled: Boolean,
    colors: IconButtonColorsUDS,
    iconButtonBadgeConfiguration: IconButtonBadgeConfiguration?,
    largeIconButtonBadgeConfiguration: LargeIconButtonBadgeConfiguration?,
    modifier: Modifier,
    shape: IconButtonShape,
    onClick: () -> Unit,
    iconButtonTestTag: IconButtonUDSTestTag,
    @DrawableRes icon: Int,
    loadingStyle: Boolean,
    contentDescription: String?,
    badgeTestTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
    // The disabled-style state exists only for Large and ExtraLarge sizes. For example,
    // disabledStyle = true with a Medium size yields false here, and the button then behaves
    // according to enabled alone.
    val hasDisabledState = disabledStyle &&
            (iconButtonSize == IconButtonSize.Large || iconButtonSize == IconButtonSize.ExtraLarge)
    // enabledStyle is the single flag that drives clicks, press scaling, disabled semantics and
    // the colour lookups. The disabled-style state forces it to false even when enabled is true.
    val enabledStyle = !hasDisabledState && enabled
    val shapeSize = iconButtonSize.shape(shape)
    val iconSize = iconButtonSize.iconSize()
    val padding = iconButtonSize.padding()

    // In the disabled-style state the background comes from the theme's stateDisabled colour and
    // ignores colors. Otherwise colors is asked for the background that matches the effective
    // flag.
    val backgroundColor = if (hasDisabledState) {
        UnifiedDesignSystemTheme.colors.stateDisabled
    } else {
        colors.backgroundColor(enabled = enabledStyle).value
    }

    //value is applied only when background color is animated
    val animatedColor by animateColorAsState(
        targetValue = backgroundColor,
        animationSpec = tween(
            durationMillis = 380,
            easing = EaseOutUDS.standard
        ),
        label = t.a(16059),
        finishedListener = null
    )

    // These modifiers sit on the outer Box, so the disabled semantics and the press scaling cover
    // the badge as well as the button. Scaling is active only when the button is effectively
    // enabled and loadingStyle is on.
    val mod = modifier
        .scaleOnPress(enabledStyle && loadingStyle)
        .semantics {
            if (!enabledStyle) {
                disabled()
            }
        }

    //Use Box + Modifier.clickable instead of IconButton
    Box(
        modifier = mod,
        contentAlignment = Alignment.Center,
    ) {
        // clip comes first so the click indication and the background are both confined to
        // shapeSize. padding is applied before size, so the container's edge equals iconSize plus
        // twice the padding; for example, a 24dp icon with 8dp padding gives a 40dp container.
        Box(
            modifier = Modifier
                .clip(shape = shapeSize)
                .semantics { testTag = iconButtonTestTag.iconButtonContainer }
                .clickable(
                    enabled = enabledStyle,
                    role = Role.Button,
                    onClick = onClick
                )
                .background(
                    color = if (loadingStyle) animatedColor else backgroundColor
                )
                .applyBorder(colors.borderBrush(), shapeSize, enabledStyle)
                .padding(padding)
                .size(iconSize),
            contentAlignment = Alignment.Center,
        ) {
            // In the disabled-style state both branches show a spinner in place of the icon. The
            // animated branch crossfades between the two, while the static branch swaps them at
            // once.
            if (loadingStyle) {
                AnimatedContent(
                    switchable = hasDisabledState,
                    iconSize = iconSize,
                    iconButtonTestTag = iconButtonTestTag,
                    icon = icon,
                    contentDescription = contentDescription,
                    colors = colors,
                    enabled = enabledStyle,
                    iconButtonSize = iconButtonSize
                )
            } else {
                // The parameter named loadingStyle receives hasDisabledState here, not the outer
                // loadingStyle flag.
                NotAnimatedContent(
                    enabled = enabledStyle,
                    iconButtonTestTag = iconButtonTestTag,
                    iconSize = iconSize,
                    loadingStyle = hasDisabledState,
                    icon = icon,
                    contentDescription = contentDescription,
                    colors = colors,
                    iconButtonSize = iconButtonSize
                )
            }
        }

        // The badge is a sibling of the inner Box inside the outer Box, so it draws on top of the
        // button. If its padded bounds are larger than the button, they also enlarge the outer
        // Box.
        if (iconButtonBadgeConfiguration != null) {
            // TopBadge aligns the badge to TopEnd, and any other position aligns it to BottomEnd.
            // The padding helper receives the button's inner padding, not its icon size.
            val badgeModifier = Modifier
                .align(
                    if (iconButtonBadgeConfiguration.iconButtonBadgePosition == IconButtonBadgePosition.TopBadge) {
                        Alignment.TopEnd
                    } else {
                        Alignment.BottomEnd
                    }
                )
                .applySwitchablePadding(
                    iconSize = padding,
                    reversed = iconButtonBadgeConfiguration.iconButtonBadgePosition == IconButtonBadgePosition.BottomBadge
                )

            // Medium buttons get a Small dot badge and Small buttons get an XSmall dot badge.
            // Large and ExtraLarge buttons get a badge only when a large configuration was
            // supplied, and its type then decides the variant.
            when (iconButtonSize) {
                IconButtonSize.Medium -> {
                    BadgeUDS(
                        variant = BadgeVariantUDS.None,
                        modifier = badgeModifier,
                        appearance = iconButtonBadgeConfiguration.iconButtonBadgeAppearance,
                        size = BadgeSize.Small,
                        hasBorder = true,
                        borderColor = iconButtonBadgeConfiguration.iconButtonBadgeBackground,
                        testTags = badgeTestTags
                    )
                }

                IconButtonSize.Small -> {
                    BadgeUDS(
                        variant = BadgeVariantUDS.None,
                        modifier = badgeModifier,
                        appearance = iconButtonBadgeConfiguration.iconButtonBadgeAppearance,
                        size = BadgeSize.XSmall,
                        hasBorder = true,
                        borderColor = iconButtonBadgeConfiguration.iconButtonBadgeBackground,
                        testTags = badgeTestTags
                    )
                }

                IconButtonSize.Large, IconButtonSize.ExtraLarge -> {
                    if (largeIconButtonBadgeConfiguration != null) {
                        when (largeIconButtonBadgeConfiguration.largeIconButtonBadgeType) {
                            is LargeIconButtonBadgeType.Digit -> {
                                // The Digit branch passes no size or hasBorder, so it relies on
                                // BadgeUDS defaults. The Icon and None branches set hasBorder =
                                // true explicitly.
                                BadgeUDS(
                                    variant = BadgeVariantUDS.Digit(
                                        digit = largeIconButtonBadgeConfiguration.largeIconButtonBadgeType.digit
                                    ),
                                    modifier = badgeModifier,
                                    appearance = iconButtonBadgeConfiguration.iconButtonBadgeAppearance,
                                    borderColor = iconButtonBadgeConfiguration.iconButtonBadgeBackground,
                                    testTags = badgeTestTags
                                )
                            }

                            is LargeIconButtonBadgeType.Icon -> {
                                BadgeUDS(
                                    variant = BadgeVariantUDS.Icon(
                                        icon = largeIconButtonBadgeConfiguration.largeIconButtonBadgeType.icon,
                                        contentDescription = largeIconButtonBadgeConfiguration.largeIconButtonBadgeType.contentDescription
                                    ),
                                    modifier = badgeModifier,
                                    appearance = iconButtonBadgeConfiguration.iconButtonBadgeAppearance,
                                    hasBorder = true,
                                    borderColor = iconButtonBadgeConfiguration.iconButtonBadgeBackground,
                                    testTags = badgeTestTags
                                )
                            }

                            LargeIconButtonBadgeType.None -> {
                                BadgeUDS(
                                    variant = BadgeVariantUDS.None,
                                    modifier = badgeModifier,
                                    appearance = iconButtonBadgeConfiguration.iconButtonBadgeAppearance,
                                    size = BadgeSize.Small,
                                    hasBorder = true,
                                    borderColor = iconButtonBadgeConfiguration.iconButtonBadgeBackground,
                                    testTags = badgeTestTags
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun NotAnimatedContent(
    enabled: Boolean,
    iconButtonTestTag: IconButtonUDSTestTag,
    iconSize: Dp,
    loadingStyle: Boolean,
    icon: Int,
    contentDescription: String?,
    colors: IconButtonColorsUDS,
    iconButtonSize: IconButtonSize
) {
    // The Icon is always composed so that the slot keeps iconSize. When loadingStyle is true, a
    // transparent painter stands in for the drawable, so nothing visible is drawn underneath the
    // spinner.
    Icon(
        modifier = Modifier
            .size(iconSize)
            .semantics { testTag = iconButtonTestTag.icon },
        painter = if (loadingStyle) {
            ColorPainter(Color.Transparent)
        } else {
            painterResource(id = icon)
        },
        contentDescription = contentDescription,
        tint = colors.contentColor(enabled = enabled).value
    )
    // The spinner is stacked over the invisible icon inside the same centred parent Box. On
    // ExtraLarge buttons it gets an extra padding_0_5 inset.
    if (loadingStyle) {
        Box(
            modifier = Modifier.ifThen(iconButtonSize == IconButtonSize.ExtraLarge) {
                Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
            },
            contentAlignment = Alignment.TopStart
        ) {
            SpinnerUDS()
        }
    }
}

@Composable
private fun AnimatedContent(
    switchable: Boolean,
    iconSize: Dp,
    iconButtonTestTag: IconButtonUDSTestTag,
    icon: Int,
    contentDescription: String?,
    colors: IconButtonColorsUDS,
    enabled: Boolean,
    iconButtonSize: IconButtonSize
) {
    // The two AnimatedVisibility blocks use opposite visible values, so one enters while the other
    // exits, and because they are stacked in the parent Box they crossfade. With initialScale = 1f
    // the entering content only fades in, while the exiting content fades and shrinks to half
    // size. The tweens use the library's default duration with EaseOutUDS.standard easing.
    AnimatedVisibility(
        visible = !switchable,
        enter = fadeIn(
            animationSpec = tween(
                easing = EaseOutUDS.standard
            )
        ) + scaleIn(
            animationSpec = tween(
                easing = EaseOutUDS.standard
            ),
            initialScale = 1f
        ),
        exit = fadeOut(
            animationSpec = tween(
                easing = EaseOutUDS.standard
            )
        ) + scaleOut(
            animationSpec = tween(
                easing = EaseOutUDS.standard
            ),
            targetScale = 0.5f
        ),
    ) {
        Icon(
            modifier = Modifier
                .size(iconSize)
                .semantics { testTag = iconButtonTestTag.icon },
            painter = painterResource(id = icon),
            contentDescription = contentDescription,
            tint = colors.contentColor(enabled = enabled).value
        )
    }

    // This is the spinner side of the crossfade, shown when switchable is true. It uses the same
    // transitions as the icon side and the same ExtraLarge inset as the static variant.
    AnimatedVisibility(
        visible = switchable,
        enter = fadeIn(
            animationSpec = tween(
                easing = EaseOutUDS.standard
            )
        ) + scaleIn(
            animationSpec = tween(
                easing = EaseOutUDS.standard
            ),
            initialScale = 1f
        ),
        exit = fadeOut(
            animationSpec = tween(
                easing = EaseOutUDS.standard
            )
        ) + scaleOut(
            animationSpec = tween(
                easing = EaseOutUDS.standard
            ),
            targetScale = 0.5f
        ),
    ) {
        val spinnerModifier = Modifier.ifThen(iconButtonSize == IconButtonSize.ExtraLarge) {
            Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
        }
        Box(modifier = spinnerModifier, contentAlignment = Alignment.TopStart) {
            SpinnerUDS()
        }
    }
}

@Composable
private fun Modifier.applySwitchablePadding(
    iconSize: Dp,
    reversed: Boolean
): Modifier {
    // The offset is twice the given padding plus 10dp. For example, an 8dp padding gives 8 × 2 +
    // 10 = 26dp.
    val offset: Dp = ((iconSize * 2) + (10.dp))
    // Bottom badges (reversed) get the offset on top and start, and top badges get it on bottom
    // and start. Either way the padding lies on the sides away from the aligned corner, so the
    // badge content stays in that corner.
    return if (reversed) {
        this
            .padding(
                top = offset
            )
            .padding(
                start = offset
            )
    } else {
        this
            .padding(
                bottom = offset
            )
            .padding(
                start = offset
            )
    }
}

/**
 * Renders the example inside AllThemesColumnUDS.
 */
@Composable
fun IconButtonPreview() {
    AllThemesColumnUDS {
        IconButtonUDSExample()
    }
}

/**
 * Sample usage: a Medium button with a top Danger badge and rounded corners. Because the type is
 * Medium, the large-badge configuration is null and a Small dot badge is drawn.
 */
@Composable
fun IconButtonUDSExample() {

    // The context is captured during composition so the click lambda can show a Toast later,
    // outside composition.
    val context = LocalContext.current

    IconButtonUDS(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        icon = R.drawable.ui_ic_add_ring,
        contentDescription = t.a(16053),
        type = IconButtonType.Medium(
            IconButtonBadgeConfiguration(
                iconButtonBadgePosition = IconButtonBadgePosition.TopBadge,
                iconButtonBadgeAppearance = BadgeAppearance.Danger,
            )
        ),
        enabled = true,
        shape = IconButtonShape.RoundedCorners,
        colors = IconButtonUDSDefaults.iconButtonColors(),
        onClick = {
            Toast.makeText(context, t.a(16054), Toast.LENGTH_SHORT).show()
        }
    )
}
