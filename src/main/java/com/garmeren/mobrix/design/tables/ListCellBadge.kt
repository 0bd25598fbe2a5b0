/*
 * Describes the badge a list cell can show and turns it into composable content. Each subclass of
 * the sealed ListCellBadge holds its badge data, and content() returns a composable lambda that
 * takes a test tag and draws BadgeUDS with a start padding taken from the theme. Digit and Icon
 * each keep a hidden constructor and copy that accept the older BadgeStyle and convert it to
 * BadgeAppearance with toBadgeAppearance.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.badge.BadgeUDSBorderColor
import com.garmeren.mobrix.design.badge.BadgeUDSTestTag
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badge.toBadgeAppearance
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import StringLookup.StringLookup

/**
 * Badge configuration for a list cell.
 */
sealed class ListCellBadge {
    /**
     * Returns a lambda rather than drawing directly, so the caller decides where the badge is
     * placed and which test tag it receives.
     */
    abstract fun content(): @Composable (testTag: String) -> Unit

    /**
     * Number badge; the digit is passed unchanged to BadgeVariantUDS.Digit, and appearance
     * defaults to Danger.
     */
    data class Digit(
        val digit: Int,
        val appearance: BadgeAppearance = BadgeAppearance.Danger,
        val borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    ) : ListCellBadge() {
        /**
         * HIDDEN removes this constructor from source resolution, but it stays in the compiled
         * class for callers already built against it.
         */
        @Deprecated(
            "Use constructor with appearance parameter instead",
            level = DeprecationLevel.HIDDEN,
        )
        constructor(
            digit: Int,
            style: BadgeStyle = BadgeStyle.Danger,
            borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
        ) : this(
            digit = digit,
            appearance = style.toBadgeAppearance(),
            borderColor = borderColor
        )
        /**
         * The spacing is read inside the composable lambda, so it comes from the theme in effect
         * where the badge is composed, and the tag is set on the container.
         */
        override fun content(): @Composable (testTag: String) -> Unit = { badgeTestTag ->
            val spaces = UnifiedDesignSystemTheme.spaces
            BadgeUDS(
                variant = BadgeVariantUDS.Digit(digit = digit),
                modifier = Modifier.padding(start = spaces.padding_1_0),
                appearance = appearance,
                borderColor = borderColor,
                testTags = BadgeUDSTestTag(
                    container = badgeTestTag
                )
            )
        }

        /**
         * The generated copy takes appearance; this overload takes style instead, so the two
         * signatures do not clash.
         */
        @Deprecated(
            "Use copy with appearance parameter instead",
            level = DeprecationLevel.HIDDEN,
        )
        fun copy(
            digit: Int,
            style: BadgeStyle = BadgeStyle.Danger,
            borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
        ): Digit = Digit(
            digit = digit,
            appearance = style.toBadgeAppearance(),
            borderColor = borderColor
        )
    }

    /**
     * Icon badge; icon is passed unchanged to BadgeVariantUDS.Icon, and the default description
     * comes from StringLookup.
     */
    data class Icon(
        val icon: Int,
        val contentDescription: String = StringLookup.lookup(101907),
        val appearance: BadgeAppearance = BadgeAppearance.Danger,
        val borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    ) : ListCellBadge() {
        @Deprecated(
            "Use constructor with appearance parameter instead",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Its default description uses a different lookup key than the primary constructor.
         */
        constructor(
            icon: Int,
            contentDescription: String = StringLookup.lookup(101911),
            style: BadgeStyle = BadgeStyle.Danger,
            borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
        ) : this(
            icon = icon,
            contentDescription = contentDescription,
            appearance = style.toBadgeAppearance(),
            borderColor = borderColor
        )
        /**
         * Unlike Digit, the test tag goes to iconContent rather than container.
         */
        override fun content(): @Composable (testTag: String) -> Unit = { badgeTestTag ->
            val spaces = UnifiedDesignSystemTheme.spaces
            BadgeUDS(
                variant = BadgeVariantUDS.Icon(
                    icon = icon,
                    contentDescription = contentDescription,
                ),
                modifier = Modifier.padding(start = spaces.padding_1_0),
                appearance = appearance,
                borderColor = borderColor,
                testTags = BadgeUDSTestTag(
                    iconContent = badgeTestTag
                )
            )
        }

        @Deprecated(
            "Use copy with appearance parameter instead",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Builds a fresh Icon from every argument instead of the current fields, so an omitted
         * contentDescription falls back to this lookup rather than the existing value.
         */
        fun copy(
            icon: Int,
            contentDescription: String = StringLookup.lookup(101915),
            style: BadgeStyle = BadgeStyle.Danger,
            borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
        ): Icon = Icon(
            icon = icon,
            contentDescription = contentDescription,
            appearance = style.toBadgeAppearance(),
            borderColor = borderColor
        )
    }
}
