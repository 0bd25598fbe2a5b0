/*
 * Defines the trailing actions a widget header can show: plain text, text with a down-arrow, a
 * pill, or an icon with an optional badge. Each variant's content() must be called inside
 * composition and returns a composable lambda, which the caller then invokes with an enabled flag
 * and a test tag. Theme tokens and LocalSkeleton are read when that lambda runs. While a skeleton
 * is visible, the built-in modifiers block clicks and draw a shimmer or text placeholder instead.
 */
package com.garmeren.mobrix.design.tables.widgetheader

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSConfiguration
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.pill.toPillIntent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton
import com.garmeren.mobrix.icons.base.UdsIcon

/**
 * The base class stores the click handler so each subclass's click modifier can use it. PillAction
 * takes it from its configuration rather than from a constructor argument.
 */
sealed class ActionSlot(val onClick: () -> Unit) {

    /**
     * Returns a lambda rather than drawing directly, so the header decides where and with which
     * enabled flag and test tag the action is placed.
     */
    @Composable
    abstract fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit

    /**
     * A single line of body2 text that is cut off with an ellipsis. Its colour is dimmed through
     * applyEnabled with 0.25f when disabled.
     */
    class TextAction(
        val text: String,
        onClick: () -> Unit
    ) : ActionSlot(onClick) {
        @Composable
        override fun content(): @Composable() (Boolean, String) -> Unit {
            // The modifier order matters. The outer padding sits outside the rounded clip and the
            // touch area, while the inner padding is inside both. The ripple therefore covers the
            // text plus one padding_1_0 step and is rounded by the same amount.
            return { enabled, testTag ->
                Text(
                    text = text,
                    modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                        .clickable(
                            enabled = enabled && !LocalSkeleton.current.visible,
                            onClick = onClick
                        )
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .textSkeleton(style = UnifiedDesignSystemTheme.typography.body2)
                        .testTag(testTag),
                    color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled, 0.25f),
                    style = UnifiedDesignSystemTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * Text followed by a down-arrow icon. contentDescription is given only to the icon; the text
     * keeps its own semantics.
     */
    class SelectAction(
        val text: String,
        val contentDescription: String? = null,
        onClick: () -> Unit
    ) : ActionSlot(onClick) {
        @Composable
        override fun content(): @Composable() (Boolean, String) -> Unit {
            // Uses the same padding, clip and clickable chain as TextAction. The shimmer here
            // covers the whole row, so text and arrow are hidden together while the skeleton is
            // visible.
            return { enabled, testTag ->
                Row(
                    modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                        .clickable(
                            enabled = enabled && !LocalSkeleton.current.visible,
                            onClick = onClick
                        )
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .shimmer(LocalSkeleton.current)
                        .testTag(testTag),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    Text(
                        text = text,
                        color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled, 0.25f),
                        style = UnifiedDesignSystemTheme.typography.body2
                    )
                    // Keeps a fixed gap between the label and the arrow.
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_75))
                    // The arrow takes the same tint as the text, so both dim together when the
                    // action is disabled.
                    Icon(
                        painter = painterResource(id = UdsIcon.SelectOpenDown.asset),
                        contentDescription = contentDescription,
                        modifier = Modifier.size(20.dp),
                        tint = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled, 0.25f)
                    )
                }
            }
        }
    }

    /**
     * The base onClick is read once at construction from the configuration, or becomes a no-op
     * when no configuration is given. Replacing the configuration later does not change the
     * handler used by the default modifier.
     */
    class PillAction(
        val pillModifier: Modifier? = null,
        val pillUDSConfiguration: PillUDSConfiguration? = null
    ) : ActionSlot(onClick = pillUDSConfiguration?.onClick ?: {}) {

        // Hidden, so Kotlin source cannot call it. It turns the style lambda into an intent via
        // toPillIntent and forwards to the warning-level constructor below.
        @Deprecated(
            message = "Use constructor with intent parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        constructor(
            text: String,
            style: @Composable () -> PillStyle = { PillUDSDefaults.defaultStyle() },
            onClick: () -> Unit
        ) : this(
            text = text,
            intent = { style().toPillIntent() },
            onClick = onClick
        )

        @Deprecated(
            message = "Use primary constructor with pillModifier and pillUDSConfiguration parameters",
            replaceWith = ReplaceWith(
                "PillAction(Modifier,PillUDSConfiguration(message = text,intent = intent,style = style,enabled = enabled,onClick = onClick))"
            ),
            level = DeprecationLevel.WARNING
        )
        // Wraps the old arguments in a configuration with PillSize.Small and leaves pillModifier
        // null. As a result, the default padding, clip and click chain in content() applies.
        constructor(
            text: String,
            intent: @Composable () -> PillIntent = { PillIntent.Default },
            style: PillStyleUDS = PillStyleUDS.Subtle,
            onClick: () -> Unit
        ) : this(
            pillUDSConfiguration = PillUDSConfiguration(
                message = text,
                intent = intent,
                style = style,
                size = PillSize.Small,
                onClick = onClick
            )
        )

        @Composable
        override fun content(): @Composable() (Boolean, String) -> Unit {
            // The elvis operator covers the whole chain. When pillModifier is non-null, none of
            // the padding, clip, clickable or testTag here are added. The configuration is copied
            // with enabled overridden by the lambda's argument; when it is null, a default
            // configuration carrying only that enabled value is used.
            return { enabled, testTag ->
                PillUDS(
                    modifier = pillModifier ?: Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .clip(RoundedCornerShape(100))
                        .clickable(
                            enabled = enabled && !LocalSkeleton.current.visible,
                            onClick = onClick
                        )
                        .testTag(testTag),
                    configuration = pillUDSConfiguration?.copy(enabled = enabled)
                        ?: PillUDSConfiguration(enabled = enabled)
                )
            }
        }
    }

    /**
     * An icon from a drawable resource. It can carry a small badge at its top-end corner, chosen
     * through badgeWidgetHeaderConfigurations.
     */
    class IconAction(
        @DrawableRes val image: Int,
        private val badgeWidgetHeaderConfigurations: BadgeWidgetHeaderConfigurations = BadgeWidgetHeaderConfigurations.None,
        val contentDescription: String?,
        onClick: () -> Unit
    ) : ActionSlot(onClick) {
        @Composable
        override fun content(): @Composable() (Boolean, String) -> Unit {
            return { enabled, testTag ->
                val interactionSource = remember { MutableInteractionSource() }
                // Read once so that the shimmer, the click gating and the badge hiding all use the
                // same skeleton state.
                val isVisible = LocalSkeleton.current.visible
                Box(
                    modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                ) {
                    // The clickable is attached only when the action is enabled and no skeleton is
                    // shown. A disabled icon therefore carries no click semantics or ripple at
                    // all, unlike the text variants, which keep clickable with enabled set to
                    // false.
                    Icon(
                        painter = painterResource(id = image),
                        contentDescription = contentDescription,
                        modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_3)
                            .shimmer(
                                visible = isVisible,
                                shimmerContentDescription = LocalSkeleton.current.contentDescription.getString()
                            )
                            .testTag(testTag)
                            .ifThen(enabled && !isVisible) {
                                // An unbounded ripple with radius padding_2_0, the same as the Box
                                // padding, so the ripple spreads past the icon into that padding.
                                // Role.Button marks it as a button for accessibility.
                                Modifier.clickable(
                                    interactionSource = interactionSource,
                                    indication = ripple(
                                        bounded = false,
                                        radius = UnifiedDesignSystemTheme.spaces.padding_2_0
                                    ),
                                    role = Role.Button,
                                    onClick = onClick
                                )
                            },
                        tint = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled, 0.25f)
                    )
                    // Badge if exists in given configuration
                    if (badgeWidgetHeaderConfigurations is BadgeWidgetHeaderConfigurations.ShowBadge && !isVisible) {
                        // The smart cast to ShowBadge works because the property is a private val.
                        // The badge is pinned to the Box's top-end corner and nudged 3dp right and
                        // 3dp up. It is skipped while the skeleton is visible, and it switches to
                        // the Inactive appearance when the action is disabled.
                        BadgeUDS(
                            variant = BadgeVariantUDS.None,
                            modifier = Modifier.align(Alignment.TopEnd)
                                .offset(x = 3.dp, y = (-3).dp),
                            testTags = badgeWidgetHeaderConfigurations.badgeUDSTestTag,
                            size = BadgeSize.XSmall,
                            hasBorder = badgeWidgetHeaderConfigurations.hasBorder,
                            appearance = if (enabled) {
                                badgeWidgetHeaderConfigurations.badgeAppearance
                            } else {
                                BadgeAppearance.Inactive
                            }
                        )
                    }
                }
            }
        }
    }
}


private const val DISABLE_ALPHA = 0.0f
