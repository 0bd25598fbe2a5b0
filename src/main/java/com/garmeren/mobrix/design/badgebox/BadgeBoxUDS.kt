/*
 * Draws a content composable with a badge pinned near its top or bottom end corner. The deprecated
 * overloads turn legacy arguments (a digit, an icon, a fixed size, a BadgeStyle) into a
 * BadgeVariantUDS and BadgeAppearance and forward them to the variant-based BadgeBoxUDS. That
 * overload builds a BadgeUDS and hands it, along with the content, to BaseBadgeBoxUDS.
 * BaseBadgeBoxUDS puts a custom Layout inside a padded Box. Its measure policy finds the anchor
 * and badge children by layout id, sizes the layout to the anchor alone, and places the badge at
 * the offset from calculateBadgePosition, which lets the badge overhang the anchor's bounds.
 */
package com.garmeren.mobrix.design.badgebox

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.badge.BadgeUDSBorderColor
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badge.toBadgeAppearance
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.invisibleIf
import ypncmcas.t

// Registers this file's string table before any of the t.a lookups below run.
private val stringTable = t.a(object {}.javaClass.enclosingClass, 1697)

@JvmField
val ANCHOR: String? = null

@JvmField
val BADGE: String? = null

const val BADGE_OFFSET_RATIO = 0.0

const val BADGE_VERTICAL_OFFSET = 0

const val BOTTOM_BADGE_VERTICAL_OFFSET = 0

@Deprecated(
    message = "Use BadgeBoxUDS with BadgeVariantUDS instead",
    replaceWith = ReplaceWith(
        "BadgeBoxUDS(variant = BadgeVariantUDS.Digit(digit = digit)," +
                "modifier = modifier," +
                "appearance = style.toBadgeAppearance()," +
                "size = size," +
                "isBottomBadge = isBottomBadge," +
                "hasBorder = hasBorder," +
                "borderColor = borderColor," +
                "isOverComponent = isOverComponent," +
                "showBadge = showBadge)" +
                " { content() }"
    ),
    level = DeprecationLevel.WARNING
)
/**
 * Wraps the number in BadgeVariantUDS.Digit and maps the legacy BadgeStyle through
 * toBadgeAppearance; every other argument reaches the variant-based overload unchanged, including
 * the Medium size default.
 */
@Composable
fun BadgeBoxUDS(
    digit: Int,
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    size: BadgeSize = BadgeSize.Medium,
    isBottomBadge: Boolean = false,
    hasBorder: Boolean = false,
    borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    isOverComponent: Boolean = false,
    showBadge: Boolean = true,
    content: @Composable (BoxScope.() -> Unit),
) = BadgeBoxUDS(
    variant = BadgeVariantUDS.Digit(digit),
    modifier = modifier,
    appearance = style.toBadgeAppearance(),
    size = size,
    isBottomBadge = isBottomBadge,
    hasBorder = hasBorder,
    borderColor = borderColor,
    isOverComponent = isOverComponent,
    showBadge = showBadge,
    content = content,
)

@Deprecated(
    message = "Use BadgeBoxUDS with BadgeVariantUDS instead",
    replaceWith = ReplaceWith(
        "BadgeBoxUDS(variant = BadgeVariantUDS.Icon(icon = icon)," +
                "modifier = modifier," +
                "appearance = style.toBadgeAppearance()," +
                "size = size," +
                "isBottomBadge = isBottomBadge," +
                "hasBorder = hasBorder," +
                "borderColor = borderColor," +
                "isOverComponent = isOverComponent," +
                "showBadge = showBadge)" +
                " { content() }"
    ),
    level = DeprecationLevel.WARNING
)
/**
 * Pairs the icon resource with its contentDescription in BadgeVariantUDS.Icon; apart from that and
 * the style mapping, it forwards exactly like the digit overload.
 */
@Composable
fun BadgeBoxUDS(
    icon: Int,
    contentDescription: String,
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    size: BadgeSize = BadgeSize.Medium,
    isBottomBadge: Boolean = false,
    hasBorder: Boolean = false,
    borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    isOverComponent: Boolean = false,
    showBadge: Boolean = true,
    content: @Composable (BoxScope.() -> Unit),
) = BadgeBoxUDS(
    variant = BadgeVariantUDS.Icon(
        icon,
        contentDescription,
    ),
    modifier = modifier,
    appearance = style.toBadgeAppearance(),
    size = size,
    isBottomBadge = isBottomBadge,
    hasBorder = hasBorder,
    borderColor = borderColor,
    isOverComponent = isOverComponent,
    showBadge = showBadge,
    content = content,
)

@Deprecated(
    message = "Use BadgeBoxUDS with BadgeVariantUDS instead",
    replaceWith = ReplaceWith(
        "BadgeBoxUDS(variant = BadgeVariantUDS.None," +
                "modifier = modifier," +
                "appearance = style.toBadgeAppearance()," +
                "size = BadgeSize.XSmall," +
                "isBottomBadge = isBottomBadge," +
                "hasBorder = hasBorder," +
                "borderColor = borderColor," +
                "isOverComponent = isOverComponent," +
                "showBadge = showBadge)" +
                " { content() }"
    ),
    level = DeprecationLevel.WARNING
)
/**
 * Forwards a BadgeVariantUDS.None badge with size fixed to XSmall. Unlike the variant-based
 * overload, isOverComponent defaults to true here, so a caller migrating with the suggested
 * replacement must pass it explicitly to keep the same placement.
 */
@Composable
fun ExtraSmallBadgeBoxUDS(
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    isBottomBadge: Boolean = false,
    hasBorder: Boolean = false,
    borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    isOverComponent: Boolean = true,
    showBadge: Boolean = true,
    content: @Composable (BoxScope.() -> Unit),
) = BadgeBoxUDS(
    variant = BadgeVariantUDS.None,
    modifier = modifier,
    appearance = style.toBadgeAppearance(),
    size = BadgeSize.XSmall,
    isBottomBadge = isBottomBadge,
    hasBorder = hasBorder,
    borderColor = borderColor,
    isOverComponent = isOverComponent,
    showBadge = showBadge,
    content = content,
)

@Deprecated(
    message = "Use BadgeBoxUDS with BadgeVariantUDS instead",
    replaceWith = ReplaceWith(
        "BadgeBoxUDS(variant = BadgeVariantUDS.None," +
                "modifier = modifier," +
                "appearance = style.toBadgeAppearance()," +
                "size = BadgeSize.Small," +
                "isBottomBadge = isBottomBadge," +
                "hasBorder = hasBorder," +
                "borderColor = borderColor," +
                "isOverComponent = isOverComponent," +
                "showBadge = showBadge)" +
                " { content() }"
    ),
    level = DeprecationLevel.WARNING
)
/**
 * Same as ExtraSmallBadgeBoxUDS except the size is fixed to Small; isOverComponent again defaults
 * to true rather than false.
 */
@Composable
fun SmallBadgeBoxUDS(
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    isBottomBadge: Boolean = false,
    hasBorder: Boolean = false,
    borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    isOverComponent: Boolean = true,
    showBadge: Boolean = true,
    content: @Composable (BoxScope.() -> Unit),
) = BadgeBoxUDS(
    variant = BadgeVariantUDS.None,
    modifier = modifier,
    appearance = style.toBadgeAppearance(),
    size = BadgeSize.Small,
    isBottomBadge = isBottomBadge,
    hasBorder = hasBorder,
    borderColor = borderColor,
    isOverComponent = isOverComponent,
    showBadge = showBadge,
    content = content,
)

/**
 * Entry point for new callers: the variant decides what the badge shows, while appearance, size
 * and border settings only reach BadgeUDS. Placement and visibility are left to BaseBadgeBoxUDS.
 */
@Composable
fun BadgeBoxUDS(
    variant: BadgeVariantUDS,
    modifier: Modifier = Modifier,
    appearance: BadgeAppearance = BadgeAppearance.Accent,
    size: BadgeSize = BadgeSize.Medium,
    isBottomBadge: Boolean = false,
    hasBorder: Boolean = false,
    borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    isOverComponent: Boolean = false,
    showBadge: Boolean = true,
    content: @Composable (BoxScope.() -> Unit),
) {
    // The content lambda is invoked as the anchor, so it receives the BoxScope of the anchor's
    // wrapping Box inside the layout.
    BaseBadgeBoxUDS(
        isBottomBadge = isBottomBadge,
        isOverComponent = isOverComponent,
        showBadge = showBadge,
        badge = {
            BadgeUDS(
                variant,
                appearance = appearance,
                size = size,
                hasBorder = hasBorder,
                borderColor = borderColor,
            )
        },
        anchor = { content() },
        modifier = modifier
    )
}

/**
 * Accepts any badge composable, so badges other than BadgeUDS get the same anchoring. The anchor
 * alone determines the measured size, and the badge is positioned relative to it.
 */
@Composable
fun BaseBadgeBoxUDS(
    isBottomBadge: Boolean,
    isOverComponent: Boolean,
    showBadge: Boolean,
    badge: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    anchor: @Composable (BoxScope.() -> Unit)
) {
    // The badge can be placed at a negative y or past the anchor's width, but the inner layout
    // reports only the anchor's size. The 4.dp padding and the padding_2_5 minimum in each
    // dimension give the overhang some room inside this Box.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .defaultMinSize(
                minWidth = UnifiedDesignSystemTheme.spaces.padding_2_5,
                minHeight = UnifiedDesignSystemTheme.spaces.padding_2_5
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Keyed on the two flags the policy reads, so a new MeasurePolicy (and a remeasure)
        // happens only when placement can change. showBadge and the lambdas are not keys because
        // measuring never reads them.
        val measurePolicy = remember(isBottomBadge, isOverComponent) {
            // first throws NoSuchElementException if no child carries the expected layout id, so
            // both lookups depend on the ids set on the two Boxes in the Layout content below.
            MeasurePolicy { measurables, constraints ->
                val badgeMeasurable: Measurable = measurables
                    .first { it.layoutId == t.a(48359) }
                // Resetting minHeight to 0 stops a minimum height imposed on the whole layout from
                // stretching the badge. The width bounds and maximum height are passed through
                // unchanged.
                val badgePlaceable =
                    badgeMeasurable.measure(constraints.copy(minHeight = 0))

                val anchorMeasurable: Measurable = measurables
                    .first { it.layoutId == t.a(48360) }
                // The anchor gets the incoming constraints as they are, so it fills or shrinks
                // exactly as it would without a badge.
                val anchorPlaceable = anchorMeasurable.measure(constraints)
                // The anchor's baselines are re-exported below, so a parent aligning by baseline
                // lines up with the anchor's text and ignores the badge.
                val firstBaseline = anchorPlaceable[FirstBaseline]
                val lastBaseline = anchorPlaceable[LastBaseline]

                // The reported size is the anchor's alone, so siblings are laid out as if the
                // badge did not exist, even where it overhangs.
                layout(
                    width = anchorPlaceable.width,
                    height = anchorPlaceable.height,
                    alignmentLines = mapOf(
                        FirstBaseline to firstBaseline,
                        LastBaseline to lastBaseline
                    )
                ) {
                    // placeRelative mirrors x in right-to-left layouts, and the badge uses it too,
                    // so there the badge appears at the start corner instead.
                    anchorPlaceable.placeRelative(0, 0)

                    val (badgeX, badgeY) = calculateBadgePosition(
                        anchorPlaceable,
                        badgePlaceable,
                        isBottomBadge,
                        isOverComponent
                    )
                    // Placed after the anchor in the same placement block, using offsets that may
                    // be negative.
                    badgePlaceable.placeRelative(badgeX, badgeY)
                }
            }
        }

        // The anchor Box comes first and the badge Box second in the content, so the badge is
        // drawn over the anchor. Measurement ignores this order and selects children only by
        // layout id.
        Layout(
            modifier = modifier,
            content = {
                Box(
                    modifier = Modifier
                        .layoutId(t.a(85182))
                        .semantics { testTag = t.a(85186) },
                    contentAlignment = Alignment.Center
                ) {
                    // The anchor is centred inside its wrapper Box, which the policy then places
                    // at the layout origin.
                    anchor()
                }

                Box(
                    modifier = Modifier
                        .layoutId(t.a(85183))
                        .semantics { testTag = t.a(85188) }
                        .invisibleIf(!showBadge),
                    contentAlignment = Alignment.TopStart
                ) {
                    // When showBadge is false, the badge Box is still composed and measured,
                    // because the policy always looks it up; only invisibleIf is applied to it.
                    badge()
                }
            },
            measurePolicy = measurePolicy
        )
    }
}

/**
 * Returns the badge's top-left offset relative to the anchor's origin. Example with a 40x40 anchor
 * and a 20x16 badge: over the component, x = 40 - 19 = 21, and y is -4 at the top or 40 - 15 = 25
 * at the bottom. Otherwise x = 40 - 10 = 30, and y is -8 at the top or 40 - 8 = 32 at the bottom.
 */
private fun calculateBadgePosition(
    anchorPlaceable: Placeable,
    badgePlaceable: Placeable,
    isBottomBadge: Boolean,
    isOverComponent: Boolean
): Pair<Int, Int> {
    // The over-component case keeps 95% of the badge inside the anchor horizontally, truncated by
    // toInt (a 21-pixel badge gives 19). At the top it raises the badge by a quarter of its
    // height; integer division truncates toward zero, so a height of 15 gives -3.
    return if (isOverComponent) {
        Pair(
            anchorPlaceable.width - (badgePlaceable.width * 0.95).toInt(),
            if (isBottomBadge) {
                anchorPlaceable.height - (badgePlaceable.height * 0.95).toInt()
            } else {
                -badgePlaceable.height / 4
            }
        )
    } else {
        // The default case centres the badge on the anchor's end edge and on its top or bottom
        // edge, with half the badge outside. For odd sizes the division truncates, so a 15-pixel
        // badge sits 7 pixels off the edge.
        Pair(
            anchorPlaceable.width - badgePlaceable.width / 2,
            if (isBottomBadge) {
                anchorPlaceable.height - badgePlaceable.height / 2
            } else {
                -badgePlaceable.height / 2
            }
        )
    }
}
