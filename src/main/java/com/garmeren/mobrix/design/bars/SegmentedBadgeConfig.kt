/*
 * Describes the badge shown on a segmented bar item as a sealed set of configurations, each of
 * which renders itself through BadgeUDS at Medium size when its composable Badge is called. Number
 * turns an Int into a Digit variant, and Icon pairs an Int icon with a content description. Both
 * default to the Danger appearance, no border and default test tags. Each also keeps hidden
 * deprecated constructor and copy overloads that take a BadgeStyle and convert it with
 * toBadgeAppearance, so already compiled callers still link while new source cannot call them.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.badge.BadgeUDSTestTag
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badge.toBadgeAppearance

sealed class SegmentedBadgeConfig {

    /**
     * Each subclass emits exactly one BadgeUDS call here, so callers must invoke it from
     * composable content.
     */
    @Composable
    abstract fun Badge()

    data class Number(
        val digit: Int,
        val hasBorder: Boolean = false,
        val badgeAppearance: BadgeAppearance = BadgeAppearance.Danger,
        val testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
    ) : SegmentedBadgeConfig() {

        @Deprecated(
            message = "Use constructor with badgeAppearance parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        // Differs from the primary constructor only by the BadgeStyle type of its third parameter,
        // which keeps both signatures distinct; the style is converted once and stored as
        // badgeAppearance.
        constructor(
            digit: Int,
            hasBorder: Boolean = false,
            badgeStyle: BadgeStyle = BadgeStyle.Danger,
            testTags: BadgeUDSTestTag = BadgeUDSTestTag()
        ) : this(digit, hasBorder, badgeStyle.toBadgeAppearance(), testTags)

        @Deprecated(
            message = "Use copy with badgeAppearance parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        // Unlike the generated copy, its defaults reset hasBorder, style and testTags to constants
        // rather than keeping this instance's values, and digit must always be passed.
        fun copy(
            digit: Int,
            hasBorder: Boolean = false,
            badgeStyle: BadgeStyle = BadgeStyle.Danger,
            testTags: BadgeUDSTestTag = BadgeUDSTestTag()
        ): Number = Number(digit, hasBorder, badgeStyle.toBadgeAppearance(), testTags)

        @Composable
        override fun Badge() {
            BadgeUDS(
                variant = BadgeVariantUDS.Digit(digit = digit),
                appearance = badgeAppearance,
                size = BadgeSize.Medium,
                hasBorder = hasBorder,
                testTags = testTags
            )
        }
    }

    data class Icon(
        val icon: Int,
        val contentDescription: String,
        val hasBorder: Boolean = false,
        val badgeAppearance: BadgeAppearance = BadgeAppearance.Danger,
        val testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
    ) : SegmentedBadgeConfig() {

        @Deprecated(
            message = "Use constructor with badgeAppearance parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        /**
         * Same mapping as Number's hidden constructor, with the style in fourth position.
         */
        constructor(
            icon: Int,
            contentDescription: String,
            hasBorder: Boolean = false,
            badgeStyle: BadgeStyle = BadgeStyle.Danger,
            testTags: BadgeUDSTestTag = BadgeUDSTestTag()
        ) : this(icon, contentDescription, hasBorder, badgeStyle.toBadgeAppearance(), testTags)

        @Deprecated(
            message = "Use copy with badgeAppearance parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        fun copy(
            icon: Int,
            contentDescription: String,
            hasBorder: Boolean = false,
            badgeStyle: BadgeStyle = BadgeStyle.Danger,
            testTags: BadgeUDSTestTag = BadgeUDSTestTag()
        ): Icon = Icon(icon, contentDescription, hasBorder, badgeStyle.toBadgeAppearance(), testTags)

        @Composable
        override fun Badge() {
            BadgeUDS(
                variant = BadgeVariantUDS.Icon(icon = icon, contentDescription = contentDescription),
                appearance = badgeAppearance,
                size = BadgeSize.Medium,
                hasBorder = hasBorder,
                testTags = testTags,
            )
        }
    }
}
