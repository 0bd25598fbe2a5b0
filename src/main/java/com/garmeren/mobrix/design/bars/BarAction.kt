/*
 * Models app-bar actions as a sealed hierarchy and renders them with Compose. Factory functions
 * build common icon actions with localized descriptions. AppBarActionContent switches on the
 * action type: text goes to TextBarAction, a single icon to SingleIconAction, and two or three
 * icons to MultipleIconActions, which lays out several SingleIconAction calls in a row.
 * SingleIconAction draws either a plain icon, an icon with a small dot badge, or BaseWithBadge,
 * whose custom Layout places a digit badge over the icon's top-end corner. The contentDescription
 * passed down only sets test tags, while each icon's own contentDescription feeds accessibility.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeUDSBorderColor
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.clickableOnce
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t
import kotlin.math.min

/**
 * Every subtype carries an onClick. The composite subtypes reuse their first icon's onClick for
 * the base property, but rendering calls each sub-action's own onClick.
 */
sealed class BarAction(open val onClick: () -> Unit) {

    // Color used to render the action; null when the action has no own color.
    @Composable
    internal abstract fun color(): Color?

    data class IconBarAction(
        val image: Int,
        val contentDescription: String?,
        val showBadge: Boolean = false,
        val digit: Int? = null,
        val tintColor: Color? = null,
        val badgeHasBorder: Boolean = false,
        override val onClick: () -> Unit,
    ) : BarAction(onClick) {
        // A non-null tintColor overrides the tint given to SingleIconActionContent; null falls
        // back to it.
        @Composable
        override fun color(): Color? = tintColor
    }

    /**
     * Two icons shown in a row; a null spacerSize means MultipleIconActions uses its default gap.
     */
    data class DualIconBarAction(
        val firstAction: IconBarAction,
        val secondAction: IconBarAction,
        var spacerSize: Dp? = null,
    ) : BarAction(firstAction.onClick) {
        /**
         * Always null, since composite actions are tinted per icon; AppBarActionContent never
         * reads this value for them.
         */
        @Composable
        override fun color(): Nothing? = null
    }

    /**
     * Like DualIconBarAction but with three icons, so the row gets two spacers.
     */
    data class TripleBarAction(
        val firstAction: IconBarAction,
        val secondAction: IconBarAction,
        val thirdAction: IconBarAction,
        var spacerSize: Dp? = null,
    ) : BarAction(firstAction.onClick) {
        @Composable
        override fun color(): Nothing? = null
    }

    data class TextBarAction(
        val text: String,
        val textColor: Color? = null,
        val textStyle: TextStyle? = null,
        override val onClick: () -> Unit,
    ) : BarAction(onClick) {
        /**
         * A null textColor lets the caller's tintColor apply.
         */
        @Composable
        override fun color(): Color? = textColor
    }
}


/**
 * Composable because stringResource needs a composition to resolve the description.
 */
@Composable
fun backArrowAppBarAction(
    onClick: () -> Unit
): BarAction.IconBarAction = BarAction.IconBarAction(
    image = UdsIcon.Back.asset,
    contentDescription = stringResource(id = R.string.ui_icon_navigate_back_description),
    onClick = onClick
)

/**
 * A null resource id leaves the icon without an accessibility description. A bare null literal
 * matches both iconAppBarAction overloads, so callers must give it a type.
 */
@Composable
fun iconAppBarAction(
    icon: Int,
    contentDescription: Int?,
    onClick: () -> Unit
): BarAction.IconBarAction = BarAction.IconBarAction(
    image = icon,
    contentDescription = contentDescription?.let { stringResource(it) },
    onClick = onClick
)

/**
 * Same as the resource-id overload, but the text comes from Localizer.getString.
 */
@Composable
fun iconAppBarAction(
    icon: Int,
    contentDescription: Localizer?,
    onClick: () -> Unit
): BarAction.IconBarAction = BarAction.IconBarAction(
    image = icon,
    contentDescription = contentDescription?.getString(),
    onClick = onClick
)

/**
 * Like backArrowAppBarAction, but with the close icon and its description.
 */
@Composable
fun closeAppBarAction(
    onClick: () -> Unit
): BarAction.IconBarAction = BarAction.IconBarAction(
    image = UdsIcon.Close.asset,
    contentDescription = stringResource(R.string.ui_icon_close_description),
    onClick = onClick
)

//region UI Components

@Composable
fun AppBarActionContent(
    action: BarAction,
    modifier: Modifier = Modifier,
    tintColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
    contentDescription: String,
    badgeBorderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
) = when (action) {
    is BarAction.TextBarAction -> {
        // The action's own textColor wins, otherwise the caller's tintColor, so TextBarAction's
        // own null fallback is never reached from here.
        TextBarAction(
            text = action.text,
            onClick = action.onClick,
            textStyle = action.textStyle,
            color = action.color() ?: tintColor,
            modifier = modifier,
            contentDescription = contentDescription,
        )
    }

    is BarAction.IconBarAction -> {
        // A lone icon keeps its horizontal paddings, unlike the icons inside MultipleIconActions.
        SingleIconAction(
            iconAction = action,
            contentDescription = contentDescription,
            tintColor = tintColor,
            modifier = modifier,
            badgeBorderColor = badgeBorderColor,
        )
    }

    is BarAction.DualIconBarAction -> {
        // Here contentDescription is a shared suffix; MultipleIconActions prefixes it by position
        // to build one test tag per icon.
        MultipleIconActions(
            actions = listOf(action.firstAction, action.secondAction),
            spacerSize = action.spacerSize,
            tintColor = tintColor,
            modifier = modifier,
            contentDescription = contentDescription,
            badgeBorderColor = badgeBorderColor,
        )
    }
    is BarAction.TripleBarAction -> {
        MultipleIconActions(
            actions = listOf(
                action.firstAction,
                action.secondAction,
                action.thirdAction
            ),
            spacerSize = action.spacerSize,
            tintColor = tintColor,
            modifier = modifier,
            contentDescription = contentDescription,
            badgeBorderColor = badgeBorderColor
        )
    }
}

/**
 * Picks one of three renderings: showBadge with a digit uses BaseWithBadge, showBadge without a
 * digit draws a small dot badge in a Box, and otherwise only the padded icon. withIconPaddings =
 * false drops only the horizontal padding; the vertical padding stays.
 */
@Composable
private fun SingleIconAction(
    iconAction: BarAction.IconBarAction,
    contentDescription: String,
    tintColor: Color,
    modifier: Modifier = Modifier,
    withIconPaddings: Boolean = true,
    badgeBorderColor: BadgeUDSBorderColor
) = if (iconAction.showBadge) {
        // let returns BaseWithBadge's Unit, which is non-null, so the Elvis branch runs only when
        // digit is null.
        iconAction.digit?.let { digit ->
            BaseWithBadge(
                digit = digit,
                heightOffset = UnifiedDesignSystemTheme.spaces.padding_1_0,
                modifier = modifier.padding(
                    horizontal = if (withIconPaddings) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp,
                    vertical = UnifiedDesignSystemTheme.spaces.padding_1_25
                ),
                badgeBorderColor = badgeBorderColor,
                content = {
                    SingleIconActionContent(
                        iconAction = iconAction,
                        contentDescription = contentDescription,
                        tintColor = tintColor,
                    )
                }
            )
    } ?: Box(
        modifier = modifier.padding(
            horizontal = if (withIconPaddings) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp,
            vertical = UnifiedDesignSystemTheme.spaces.padding_1_25
        )
    ) {
        // Aligned to the end so the dot badge at TopEnd sits over the icon's upper corner.
        SingleIconActionContent(
            iconAction = iconAction,
            contentDescription = contentDescription,
            tintColor = tintColor,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
        // The offsets move the dot 5dp up and 4dp along x from the Box's top-end corner.
        BadgeUDS(
            variant = BadgeVariantUDS.None,
            hasBorder = iconAction.badgeHasBorder,
            appearance = BadgeAppearance.Danger,
            size = BadgeSize.XSmall,
            borderColor = badgeBorderColor,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(
                    y = EXTRA_SMALL_BADGE_OFFSET_Y,
                    x = EXTRA_SMALL_BADGE_OFFSET_X
                )
        )
    }
} else {
    // The padding comes before the click modifier in SingleIconActionContent, so it lies outside
    // the click target.
    SingleIconActionContent(
        iconAction = iconAction,
        contentDescription = contentDescription,
        tintColor = tintColor,
        modifier = modifier.padding(
            horizontal = if (withIconPaddings) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp,
            vertical = UnifiedDesignSystemTheme.spaces.padding_1_25
        )
    )
}

@Composable
private fun SingleIconActionContent(
    iconAction: BarAction.IconBarAction,
    contentDescription: String,
    tintColor: Color,
    modifier: Modifier = Modifier,
){
    // The icon's own contentDescription serves accessibility, while the passed one only sets the
    // test tag. Because the click modifier comes before size, the click target is the padding_3
    // icon, and the unbounded ripple of radius padding_2_5 can spread beyond it.
    Icon(
        painter = painterResource(iconAction.image),
        contentDescription = iconAction.contentDescription,
        tint = iconAction.color() ?: tintColor,
        modifier = modifier
            .clickableOnce(
                interactionSource = remember { MutableInteractionSource() },
                indication =
                    ripple(
                        radius = UnifiedDesignSystemTheme.spaces.padding_2_5,
                        bounded = false,
                    ),
                role = Role.Button,
                onClick = iconAction.onClick,
            ).size(UnifiedDesignSystemTheme.spaces.padding_3)
            .testTag(contentDescription),
    )
}

@Composable
fun TextBarAction(
    text: String,
    color: Color? = null,
    textStyle: TextStyle? = null,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier,
) {
    // The outer padding sits outside the clip and click area, and clip rounds the pressed
    // feedback. The inner padding enlarges the touch target around the text, which stays on one
    // line and is ellipsized.
    Text(
        text = text,
        modifier = modifier
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0,
                vertical = 2.dp
            )
            .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
            .clickable(
                role = Role.Button,
                onClick = onClick
            )
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
            .testTag(contentDescription),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        color = color ?: UnifiedDesignSystemTheme.colors.tintAction,
        style = textStyle ?: UnifiedDesignSystemTheme.typography.body2
    )
}

@Composable
private fun MultipleIconActions(
    actions: List<BarAction.IconBarAction>,
    spacerSize: Dp?,
    contentDescription: String,
    tintColor: Color,
    badgeBorderColor: BadgeUDSBorderColor,
    modifier: Modifier = Modifier,
) {

    // An empty list emits nothing; the callers in this file always pass two or three icons.
    if (actions.isEmpty()) return

    // padding_2_5 is the gap whenever the action gives no spacerSize.
    val spacerSizeDefault = spacerSize ?: UnifiedDesignSystemTheme.spaces.padding_2_5

    // The Row supplies the horizontal padding that the icons drop through withIconPaddings =
    // false.
    Row(
        modifier = modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        actions.forEachIndexed { index, iconAction ->

            // Each icon gets its own tag derived from its position in the row
            val perIndexContentDescription = when(index){
                // Indices 0 to 2 each use their own prefix value. Any later index appends its
                // number to another prefix value, so index 3 gets that prefix plus "3". The shared
                // contentDescription always comes last.
                0 -> t.a(15936)
                1 -> t.a(15935)
                2 -> t.a(15934)
                else -> "${t.a(15933)}$index"
            } + contentDescription

            SingleIconAction(
                iconAction = iconAction,
                contentDescription = perIndexContentDescription,
                tintColor = tintColor,
                withIconPaddings = false,
                badgeBorderColor = badgeBorderColor
            )
            // Spacers go only between icons: three icons give two spacers, with none after the
            // last.
            if (index < actions.lastIndex) {
                Spacer(
                    modifier = Modifier.width(spacerSizeDefault)
                )
            }
        }
    }
}

/**
 * Offsets for the dot badge in SingleIconAction; the negative y lifts it above the Box's top edge.
 */
val EXTRA_SMALL_BADGE_OFFSET_Y: Dp = (-5).dp
val EXTRA_SMALL_BADGE_OFFSET_X: Dp = 4.dp
/**
 * Offsets for the digit badge; BaseWithBadge converts them to pixels for its measure policy.
 */
private val DIGIT_BADGE_OFFSET_Y: Dp = 8.dp
private val DIGIT_BADGE_OFFSET_X: Dp = 6.dp

/**
 * A custom Layout that takes the icon's size and draws the digit badge over its top-end corner,
 * partly outside the reported bounds. heightOffset caps how far the badge may reach past the
 * icon's end edge.
 */
@Composable
private fun BaseWithBadge(
    digit: Int,
    heightOffset: Dp,
    modifier: Modifier = Modifier,
    badgeBorderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    content: @Composable () -> Unit
) {
    // Every offset is turned into pixels with the current density so the measure policy can place
    // children at integer pixel positions.
    val maxAvailableOffsetPx = with(LocalDensity.current) { heightOffset.toPx() }
    val offsetX = with(LocalDensity.current) { DIGIT_BADGE_OFFSET_X.toPx() }
    val offsetY = with(LocalDensity.current) { DIGIT_BADGE_OFFSET_Y.toPx() }
    // Layout ids that let the measure policy find the icon Box and the badge among the
    // measurables.
    val icon = t.a(15916)
    val badge = t.a(15917)
    // Keyed on the pixel values, so a density change rebuilds the policy while recompositions with
    // the same values reuse it.
    val measurePolicy = remember(offsetX, maxAvailableOffsetPx, offsetY) {
        MeasurePolicy { measurables, constraints ->
            val mainMeasurable = measurables
                .firstOrNull { it.layoutId == icon }
                ?.measure(constraints)!!

            // Both children are measured with the same incoming constraints; if either id is not
            // found, the !! throws during measurement.
            val badgeMeasurable = measurables
                .firstOrNull { it.layoutId == badge }
                ?.measure(constraints)!!

            // The layout reports only the icon's size, so the badge takes no extra space in the
            // parent.
            layout(
                width = mainMeasurable.width,
                height = mainMeasurable.height,
            ) {
                // Badge x is the smaller of icon width minus offsetX and icon width plus
                // maxAvailableOffsetPx minus badge width. For example, a 48px icon, 12px offsetX,
                // 8px limit and 30px badge give min(36, 26) = 26, so the badge ends 8px past the
                // icon. The badge is placed after the icon, so it draws on top of it.
                mainMeasurable.placeRelative(
                    x = 0,
                    y = 0
                )
                // The badge is shifted over the top end corner of the icon
                badgeMeasurable.placeRelative(
                    x = min(
                        mainMeasurable.width - offsetX.toInt(),
                        mainMeasurable.width + maxAvailableOffsetPx.toInt() - badgeMeasurable.width
                    ),
                    y = -offsetY.toInt()
                )
            }
        }
    }
    // Children are found by layoutId, so their emission order does not affect measuring.
    Layout(
        content = {
            Box(
                modifier = Modifier.layoutId(icon)
            ) {
                content()
            }
            BadgeUDS(
                variant = BadgeVariantUDS.Digit(digit),
                hasBorder = true,
                appearance = BadgeAppearance.Danger,
                borderColor = badgeBorderColor,
                modifier = Modifier.layoutId(badge)
            )
        },
        measurePolicy = measurePolicy,
        modifier = modifier
    )
}

//endregion
