/*
 * Describes whether a widget header shows a badge, as a sealed type with a no-badge object and a
 * data class that holds an appearance, a border flag and a test tag. Callers that still pass a
 * BadgeStyle go through secondary constructors and copy overloads. Each of these converts the
 * style with toBadgeAppearance and builds the instance through the primary constructor, so every
 * ShowBadge stores only a BadgeAppearance.
 */
package com.garmeren.mobrix.design.tables.widgetheader

import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeUDSTestTag
import com.garmeren.mobrix.design.badge.toBadgeAppearance

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * Sealed, so a when over it can be checked for exhaustiveness against its subclasses.
 */
public sealed class BadgeWidgetHeaderConfigurations {

    /**
     * No badge will be shown.
     */
    public data object None : BadgeWidgetHeaderConfigurations()

    /**
     * A badge will be shown with given [BadgeAppearance].
     * @param [badgeAppearance] The [BadgeAppearance] of the badge. Default is [BadgeAppearance.Danger].
     * @param [hasBorder] If the badge has a border. Default is `true`.
     */
    public data class ShowBadge(
        val badgeAppearance: BadgeAppearance = BadgeAppearance.Danger,
        val hasBorder: Boolean = true,
        val badgeUDSTestTag: BadgeUDSTestTag = BadgeUDSTestTag(),
    ) : BadgeWidgetHeaderConfigurations() {

        /**
         * HIDDEN keeps this overload in compiled output but blocks it from source, so ShowBadge()
         * with no arguments resolves to the primary constructor.
         */
        @Deprecated(
            message = "Use constructor with badgeAppearance parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        public constructor(
            badgeStyle: BadgeStyle = BadgeStyle.Danger,
            hasBorder: Boolean = true,
            badgeUDSTestTag: BadgeUDSTestTag = BadgeUDSTestTag(),
        ) : this(badgeStyle.toBadgeAppearance(), hasBorder, badgeUDSTestTag)

        @Deprecated(
            message = "Use constructor with badgeAppearance parameter instead",
            replaceWith = ReplaceWith(
                "ShowBadge(badgeAppearance = badgeStyle.toBadgeAppearance(), hasBorder = hasBorder, badgeUDSTestTag = badgeUDSTestTag)",
                "com.garmeren.mobrix.design.badge.toBadgeAppearance"
            ),
            level = DeprecationLevel.WARNING
        )
        /**
         * badgeStyle has no default and follows hasBorder, which makes its parameter order differ
         * from the hidden overload; ShowBadge(badgeStyle = BadgeStyle.Danger) yields hasBorder
         * true.
         */
        public constructor(
            hasBorder: Boolean = true,
            badgeStyle: BadgeStyle,
            badgeUDSTestTag: BadgeUDSTestTag = BadgeUDSTestTag(),
        ) : this(badgeStyle.toBadgeAppearance(), hasBorder, badgeUDSTestTag)

        /**
         * Hidden like the matching constructor; it remains only for compiled callers.
         */
        @Deprecated(
            message = "Use copy with badgeAppearance parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        /**
         * Builds a new instance instead of reading this one, so any argument left out falls back
         * to its default rather than the current value.
         */
        public fun copy(
            badgeStyle: BadgeStyle = BadgeStyle.Danger,
            hasBorder: Boolean = true,
            badgeUDSTestTag: BadgeUDSTestTag = BadgeUDSTestTag(),
        ): ShowBadge = ShowBadge(badgeStyle.toBadgeAppearance(), hasBorder, badgeUDSTestTag)

        @Deprecated(
            message = "Use copy with badgeAppearance parameter instead",
            replaceWith = ReplaceWith(
                "copy(badgeAppearance = badgeStyle.toBadgeAppearance(), hasBorder = hasBorder, badgeUDSTestTag = badgeUDSTestTag)",
                "com.garmeren.mobrix.design.badge.toBadgeAppearance"
            ),
            level = DeprecationLevel.WARNING
        )
        /**
         * Same reset as above: calling copy(badgeStyle = s) on an instance with hasBorder false
         * returns one with hasBorder true.
         */
        public fun copy(
            hasBorder: Boolean = true,
            badgeStyle: BadgeStyle,
            badgeUDSTestTag: BadgeUDSTestTag = BadgeUDSTestTag(),
        ): ShowBadge = ShowBadge(badgeStyle.toBadgeAppearance(), hasBorder, badgeUDSTestTag)
    }
}
