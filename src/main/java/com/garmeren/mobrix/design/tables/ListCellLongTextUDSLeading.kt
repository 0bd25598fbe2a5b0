package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badge.toBadgeAppearance
import com.garmeren.mobrix.design.badgebox.BadgeBoxUDS
import com.garmeren.mobrix.design.misc.SquircleAppearanceUDS
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * Sealed, so the leading content of a long-text list cell is limited to a badge box, an icon or a
 * squircle.
 */
public sealed class ListCellLongTextUDSLeading {

    /**
     * The returned lambda receives the row's enabled state and a test tag. Each subtype attaches
     * the tag to the element it draws, after any caller modifier.
     */
    public abstract fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit

    /**
     * Leading badge box.
     * @NOTE Only BadgeVariantUDS.None is supported
     */
    public data class ExtraSmallBadgeBox(
        val modifier: Modifier = Modifier,
        val appearance: BadgeAppearance = BadgeAppearance.Accent,
        val isBottomBadge: Boolean = false,
        val hasBorder: Boolean = false,
        val showBadge: Boolean = true,
        val content: @Composable BoxScope.() -> Unit,
    ) : ListCellLongTextUDSLeading() {

        /** Constructor with legacy BadgeStyle parameter */
        @Deprecated(
            message = "Use constructor with appearance parameter instead",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * HIDDEN keeps this signature for code that is already compiled against it, while new
         * source can no longer call it. The parameter order matches the primary constructor, with
         * style in place of appearance.
         */
        @OptIn(com.garmeren.mobrix.design.badge.ExperimentalBadgeMobriX::class)
        public constructor(
            modifier: Modifier = Modifier,
            style: BadgeStyle = BadgeStyle.Accent,
            isBottomBadge: Boolean = false,
            hasBorder: Boolean = false,
            showBadge: Boolean = true,
            content: @Composable BoxScope.() -> Unit,
        ) : this(modifier, style.toBadgeAppearance(), isBottomBadge, hasBorder, showBadge, content)

        /**
         * Legacy constructor with BadgeStyle parameter as first argument.
         * Deprecated API, use constructor with [BadgeAppearance] parameter instead
         */
        @Deprecated(
            message = "Use constructor with appearance parameter instead",
            replaceWith = ReplaceWith(
                "ListCellLongTextUDSLeading.ExtraSmallBadgeBox(modifier = modifier, appearance = style.toBadgeAppearance(), isBottomBadge = isBottomBadge, hasBorder = hasBorder, showBadge = showBadge, content = content)",
            ),
            level = DeprecationLevel.WARNING,
        )
        /**
         * Putting BadgeStyle first gives a signature distinct from the hidden one, so positional
         * calls starting with a style still resolve and show the ReplaceWith hint.
         */
        @OptIn(com.garmeren.mobrix.design.badge.ExperimentalBadgeMobriX::class)
        public constructor(
            style: BadgeStyle,
            modifier: Modifier = Modifier,
            isBottomBadge: Boolean = false,
            hasBorder: Boolean = false,
            showBadge: Boolean = true,
            content: @Composable BoxScope.() -> Unit,
        ) : this(modifier, style.toBadgeAppearance(), isBottomBadge, hasBorder, showBadge, content)

        /** Copy function with legacy BadgeStyle parameter */
        @Deprecated(
            message = "Use copy with appearance parameter instead",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Defaults here are fixed values, not this instance's current ones, so any argument left
         * out resets to Modifier, Accent, false, false or true instead of being kept as a
         * generated copy would keep it.
         */
        @OptIn(com.garmeren.mobrix.design.badge.ExperimentalBadgeMobriX::class)
        public fun copy(
            modifier: Modifier = Modifier,
            style: BadgeStyle = BadgeStyle.Accent,
            isBottomBadge: Boolean = false,
            hasBorder: Boolean = false,
            showBadge: Boolean = true,
            content: @Composable BoxScope.() -> Unit,
        ): ExtraSmallBadgeBox = ExtraSmallBadgeBox(
            modifier,
            style.toBadgeAppearance(),
            isBottomBadge,
            hasBorder,
            showBadge,
            content
        )

        /**
         * Copy function with legacy BadgeStyle parameter.
         * Deprecated API, use copy with [BadgeAppearance] parameter instead
         */
        @Deprecated(
            message = "Use copy with appearance parameter instead",
            replaceWith = ReplaceWith(
                "copy(modifier = modifier, appearance = style.toBadgeAppearance(), isBottomBadge = isBottomBadge, hasBorder = hasBorder, showBadge = showBadge, content = content)",
            ),
            level = DeprecationLevel.WARNING,
        )
        /**
         * Same reset rule as the hidden overload: omitted arguments take the listed defaults, not
         * the current property values.
         */
        @OptIn(com.garmeren.mobrix.design.badge.ExperimentalBadgeMobriX::class)
        public fun copy(
            style: BadgeStyle,
            modifier: Modifier = Modifier,
            isBottomBadge: Boolean = false,
            hasBorder: Boolean = false,
            showBadge: Boolean = true,
            content: @Composable BoxScope.() -> Unit,
        ): ExtraSmallBadgeBox = ExtraSmallBadgeBox(
            modifier,
            style.toBadgeAppearance(),
            isBottomBadge,
            hasBorder,
            showBadge,
            content
        )

        /**
         * The row's enabled flag is ignored, so this badge box is never dimmed by the row. The
         * variant is always BadgeVariantUDS.None and the size always XSmall, which is why only
         * None is supported. The default margin is removed so the box sits flush in the leading
         * slot.
         */
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { _, testTag ->
            BadgeBoxUDS(
                variant = BadgeVariantUDS.None,
                content = content,
                modifier = modifier.testTag(testTag),
                appearance = appearance,
                size = BadgeSize.XSmall,
                isBottomBadge = isBottomBadge,
                hasBorder = hasBorder,
                showBadge = showBadge,
            )
        }
    }

    /**
     * Leading icon.
     *
     * @param painter Painter of the icon.
     * @param contentDescription Content description for this icon.
     * @param tint Color used to apply color filter to the [painter].
     */
    public data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null,
    ) : ListCellLongTextUDSLeading() {
        /**
         * The icon is always padding_3 square, and no caller modifier is accepted. A null tint
         * falls back to tintPrimary before applyEnabled adjusts it for the disabled state.
         */
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { enabled, testTag ->
            androidx.compose.material3.Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_3)
                    .testTag(testTag),
                tint = applyEnabled(tint ?: UnifiedDesignSystemTheme.colors.tintPrimary, enabled),
            )
        }
    }

    /**
     * Leading circle/squircle.
     *
     * @param icon Resource id of the icon drawable to use.
     * @param modifier [Modifier] that will be applied to the circle.
     * @param iconDescription Content description for this icon.
     * @param enabled Defines whether the leading circle is enabled.
     * @param style Style of the circle, defaults to [SquircleStyleUDS.Solid].
     * @param size Size of the circle, defaults to [SquircleSize.Small].
     * @param appearance Appearance of the circle, defaults to [SquircleUDSDefaults.defaultAppearance]
     * taken from the same param of [SquircleUDS()]
     * @param shape Shape of the circle, defaults to [SquircleUDSDefaults.defaultShape]
     * taken from the same param of [SquircleUDS()]
     * @param onClick If supplied, makes the squircle as clickable.
     */
    public data class Squircle(
        @DrawableRes
        val icon: Int,
        val modifier: Modifier = Modifier,
        val iconDescription: String? = null,
        val enabled: Boolean = true,
        val style: SquircleStyleUDS = SquircleStyleUDS.Solid,
        val size: SquircleSize = SquircleSize.Small,
        val appearance: SquircleAppearanceUDS? = null,
        val shape: SquircleShapeType? = null,
        val onClick: (() -> Unit)? = null,
    ) : ListCellLongTextUDSLeading() {
        /**
         * The row's enabled argument is dropped here, and this leading's own enabled property
         * decides the squircle's state. A null appearance or shape falls back to
         * SquircleUDSDefaults only when the lambda runs, not when the data class is built.
         */
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { _, testTag ->
            SquircleUDS(
                icon = icon,
                modifier = modifier.testTag(testTag),
                enabled = enabled,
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
