/*
 * Renders a capsule-shaped label in Compose that can be preceded by a drawable icon or by a
 * countdown wedge. Every public PillUDS overload ends up in PillBaseUDS. Some get there directly,
 * and the others first map a legacy PillStyle to a PillIntent with toPillIntent and then call a
 * newer overload. PillBaseUDS takes a PillUDSConfiguration and a composable slot placed before the
 * text. It resolves background, content and border colors from the intent and PillStyleUDS, then
 * stacks clipping, border, shimmer, a test tag, merged semantics, a disabled alpha and optional
 * click handling on a Surface. The countdown variant turns progress into a sweep angle, which Arc
 * draws on a Canvas in the current content color.
 */
package com.garmeren.mobrix.design.pill

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.PreviewAll
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/**
 * Base angle for the countdown wedge. Arc subtracts 90 from it so drawing starts at 12 o'clock,
 * because Compose measures arc angles clockwise from 3 o'clock.
 */
private const val ARC_STARTING_ANGLE = 0f

/******************* PillUDS with text  *******************/
@Deprecated(
    message = "Use PillUDS with PillStyleUDS and PillIntent parameters instead",
    level = DeprecationLevel.HIDDEN,
)
/**
 * DeprecationLevel.HIDDEN hides this overload from source callers but keeps it for code already
 * built against it. It converts the legacy PillStyle with toPillIntent and forwards with icon and
 * iconDescription set to null, which yields a label-only pill.
 */
@Composable
public fun PillUDS(
    message: String,
    modifier: Modifier = Modifier,
    style: PillStyle = PillUDSDefaults.defaultStyle(),
    size: PillSize = PillSize.default,
    enabled: Boolean = true,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    PillUDS(
        modifier = modifier,
        intent = style.toPillIntent(),
        message = message,
        icon = null,
        iconDescription = null,
        size = size,
        enabled = enabled,
        testTags = testTags,
        onClick = onClick,
    )
}

/**
 * Text-only overload with neither an intent nor a style parameter. It forwards PillIntent.Default
 * and a null icon, so the overload it reaches falls back to its own default style,
 * PillStyleUDS.Subtle.
 */
@Composable
public fun PillUDS(
    message: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: PillSize = PillSize.default,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    PillUDS(
        modifier = modifier,
        intent = PillIntent.Default,
        message = message,
        icon = null,
        iconDescription = null,
        size = size,
        enabled = enabled,
        testTags = testTags,
        onClick = onClick,
    )
}

/**
 * Still callable, but it raises a warning whose ReplaceWith expression lets the IDE rewrite calls
 * to the intent-based form. Unlike the hidden overload above, style is required here and comes
 * second, which keeps the two signatures distinct.
 */
@Deprecated(
    message = "Use PillUDS with PillStyleUDS and PillIntent parameters instead",
    level = DeprecationLevel.WARNING,
    replaceWith = ReplaceWith(
        expression = "PillUDS(message = message, modifier = modifier, intent=  style.toPillIntent(), size = size, enabled = enabled, testTags = testTags, onClick = onClick)",
    ),
)
@Composable
public fun PillUDS(
    message: String,
    style: PillStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: PillSize = PillSize.default,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    PillUDS(
        modifier = modifier,
        intent = style.toPillIntent(),
        message = message,
        icon = null,
        iconDescription = null,
        size = size,
        enabled = enabled,
        testTags = testTags,
        onClick = onClick,
    )
}

/**
 * ******************* PillUDS with text  *******************
 * @param message Label of the Pill
 * @param modifier Modifier to be applied to the Pill
 * @param intent Pill Intent that is represented by color and which Pill Style is used
 * @param style Style of the Pill
 * @param size Size of the pill
 * @param enabled if enabled is set to false, text, icon and border colors will be alpha multiplied.
 * @param testTags Modifier test tags that are applied to different components of the Pill
 * @param onClick OnClick callback for the Pill
 **/
@Composable
public fun PillUDS(
    message: String,
    modifier: Modifier = Modifier,
    intent: PillIntent = PillIntent.Default,
    style: PillStyleUDS = PillStyleUDS.Subtle,
    size: PillSize = PillSize.default,
    enabled: Boolean = true,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    // Forwards with icon and iconDescription null, so the slot handed to PillBaseUDS draws nothing
    // and only the label shows.
    PillUDS(
        modifier = modifier,
        intent = intent,
        style = style,
        size = size,
        enabled = enabled,
        message = message,
        icon = null,
        iconDescription = null,
        testTags = testTags,
        onClick = onClick,
    )
}

/******************* PillUDS with text and icon  *******************/
@Deprecated(
    message = "Use PillUDS with PillStyleUDS and PillIntent parameters instead",
    level = DeprecationLevel.WARNING,
    replaceWith = ReplaceWith(
        expression = "PillUDS(message = message, icon = icon, iconDescription, modifier, style.toPillIntent(), size = size, enabled = enabled, skeleton = skeleton, skeletonContentDescription = skeletonContentDescription, testTags = testTags, onClick = onClick)",
    ),
)
/**
 * Legacy text-and-icon overload that passes skeleton state through unchanged. skeleton and
 * skeletonContentDescription default to the values from LocalSkeleton, so an enclosing skeleton
 * provider turns the pill into a shimmer placeholder without per-call arguments.
 */
@Composable
public fun PillUDS(
    message: String,
    style: PillStyle,
    @DrawableRes icon: Int?,
    iconDescription: String?,
    modifier: Modifier = Modifier,
    size: PillSize = PillSize.default,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    PillUDS(
        modifier = modifier,
        intent = style.toPillIntent(),
        size = size,
        enabled = enabled,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        message = message,
        icon = icon,
        iconDescription = iconDescription,
        testTags = testTags,
        onClick = onClick,
    )
}

/**
 * Hidden variant of the text-and-icon overload with a defaulted style. It maps style to an intent
 * and forwards every other argument as given.
 */
@Deprecated(
    message = "Use PillUDS with PillStyleUDS and PillIntent parameters instead",
    level = DeprecationLevel.HIDDEN,
)
@Composable
public fun PillUDS(
    message: String,
    @DrawableRes icon: Int?,
    iconDescription: String?,
    modifier: Modifier = Modifier,
    style: PillStyle = PillUDSDefaults.defaultStyle(),
    size: PillSize = PillSize.default,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    PillUDS(
        modifier = modifier,
        intent = style.toPillIntent(),
        size = size,
        enabled = enabled,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        message = message,
        icon = icon,
        iconDescription = iconDescription,
        testTags = testTags,
        onClick = onClick,
    )
}

/**
 * ******************* PillUDS with text and icon *******************
 * @param message Label of the Pill
 * @param modifier Modifier to be applied to the Pill
 * @param intent Pill Intent that is represented by color and which Pill Style is used
 * @param style Style of the Pill
 * @param size Size of the pill
 * @param iconDescription Descriptor of the icon
 * @param icon Drawable Icon
 * @param enabled if enabled is set to false, text, icon and border colors will be alpha multiplied.
 * @param skeleton Whether the item should be styled as a skeleton or not.
 * @param skeletonContentDescription Content Description for Skeleton UI
 * @param testTags Modifier test tags that are applied to different components of the Pill
 * @param onClick OnClick callback for the Pill
 **/
@Composable
public fun PillUDS(
    message: String,
    @DrawableRes icon: Int?,
    iconDescription: String?,
    modifier: Modifier = Modifier,
    intent: PillIntent = PillIntent.Default,
    style: PillStyleUDS = PillStyleUDS.Subtle,
    size: PillSize = PillSize.default,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    // intent is wrapped in a lambda because PillUDSConfiguration holds it as a function.
    // PillBaseUDS invokes that function each time it resolves a color.
    PillBaseUDS(
        modifier = modifier,
        configuration = PillUDSConfiguration(
            intent = { intent },
            style = style,
            size = size,
            enabled = enabled,
            skeleton = skeleton,
            skeletonContentDescription = skeletonContentDescription,
            message = message,
            testTags = testTags,
            onClick = onClick,
        ),
    ) {
        // A null icon leaves the slot empty. Otherwise the drawable is sized to padding_2_0 and
        // tinted with LocalContentColor. The Surface in PillBaseUDS sets that color to the
        // intent's content color, so icon and text always match.
        if (icon != null) {
            Icon(
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTags.icon),
                painter = painterResource(id = icon),
                contentDescription = iconDescription,
                tint = LocalContentColor.current,
            )
        }
    }
}

/******************* PillUDS with text and custom icon  *******************/
@Deprecated(
    message = "Use PillUDS with PillStyleUDS and PillIntent parameters instead",
    level = DeprecationLevel.HIDDEN,
)
@Composable
public fun PillUDS(
    message: String,
    progress: Float,
    modifier: Modifier = Modifier,
    style: PillStyle = PillUDSDefaults.defaultStyle(),
    size: PillSize = PillSize.default,
    clockwise: Boolean = true,
    iconVisible: Boolean = true,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    PillUDS(
        modifier = modifier,
        intent = style.toPillIntent(),
        size = size,
        enabled = enabled,
        clockwise = clockwise,
        iconVisible = iconVisible,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        message = message,
        progress = progress,
        testTags = testTags,
        onClick = onClick,
    )
}

@Deprecated(
    message = "Use PillUDS with PillStyleUDS and PillIntent parameters instead",
    level = DeprecationLevel.WARNING,
    replaceWith = ReplaceWith(
        expression = "PillUDS(message = message, progress = progress, modifier = modifier, intent = style.toPillIntent(), size = size, clockwise = clockwise, iconVisible = iconVisible, enabled = enabled, skeleton = skeleton, skeletonContentDescription = skeletonContentDescription, testTags = testTags, onClick = onClick)",
    ),
)
@Composable
public fun PillUDS(
    message: String,
    style: PillStyle,
    progress: Float,
    modifier: Modifier = Modifier,
    size: PillSize = PillSize.default,
    clockwise: Boolean = true,
    iconVisible: Boolean = true,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    PillUDS(
        modifier = modifier,
        intent = style.toPillIntent(),
        size = size,
        enabled = enabled,
        clockwise = clockwise,
        iconVisible = iconVisible,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        message = message,
        progress = progress,
        testTags = testTags,
        onClick = onClick,
    )
}

/**
 * ******************* PillUDS with text and custom icon *******************
 * @param message Label of the Pill
 * @param progress Progress of the Progress Icon
 * @param modifier Modifier to be applied to the Pill
 * @param intent Pill Intent that is represented by color and which Pill Style is used
 * @param style Style of the Pill
 * @param size Size of the pill
 * @param clockwise Configure progress bar to run clockwise or anti-clockwise [Default is clockwise].
 * @param iconVisible Display or hide icon
 * @param enabled if enabled is set to false, text, icon and border colors will be alpha multiplied.
 * @param skeleton Whether the item should be styled as a skeleton or not.
 * @param skeletonContentDescription Content Description for Skeleton UI
 * @param testTags Modifier test tags that are applied to different components of the Pill
 * @param onClick OnClick callback for the Pill
 **/
@Composable
public fun PillUDS(
    message: String,
    progress: Float,
    modifier: Modifier = Modifier,
    intent: PillIntent = PillIntent.Default,
    style: PillStyleUDS = PillStyleUDS.Subtle,
    size: PillSize = PillSize.default,
    clockwise: Boolean = true,
    iconVisible: Boolean = true,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    // Converts progress into the degrees still to be drawn, so the wedge shrinks as progress
    // grows. For example, 0.25 gives (1.0 - 0.25) * 360 = 270, 0 gives a full circle and 1 gives
    // nothing. Progress is not clamped, so values outside 0..1 give a sweep below 0 or above 360.
    // The result is a Double and is narrowed with toFloat when passed to Arc.
    val sweepAngle =
        (1.0 - progress) * 360

    PillBaseUDS(
        modifier = modifier,
        configuration = PillUDSConfiguration(
            intent = { intent },
            style = style,
            size = size,
            enabled = enabled,
            skeleton = skeleton,
            skeletonContentDescription = skeletonContentDescription,
            message = message,
            testTags = testTags,
            onClick = onClick,
        ),
    ) {
        // When iconVisible is false the slot draws nothing, progress has no visible effect, and
        // the countdown test tag is absent from the tree.
        if (iconVisible) {
            Box(
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTags.countdown),
                contentAlignment = Alignment.Center,
            ) {
                // The 13.3.dp inner box is centered inside the padding_2_0 box, which leaves a
                // margin around the wedge. Arc fills this inner box through fillMaxSize.
                Box(
                    modifier = Modifier.size(13.3.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Arc(
                        clockwise = clockwise,
                        progress = sweepAngle.toFloat(),
                    )
                }
            }
        }
    }
}

/*
 * ********************* Helper components  ****************************
 * */
@Composable
public fun PillUDS(
    modifier: Modifier = Modifier,
    configuration: PillUDSConfiguration,
) {
    // Builds a new PillUDSConfiguration from the caller's fields for PillBaseUDS. The icon and its
    // description are not passed into it; the slot below reads them from the original
    // configuration instead.
    PillBaseUDS(
        modifier = modifier,
        PillUDSConfiguration(
            style = configuration.style,
            size = configuration.size,
            enabled = configuration.enabled,
            skeleton = configuration.skeleton,
            skeletonContentDescription = configuration.skeletonContentDescription,
            message = configuration.message,
            intent = configuration.intent,
            testTags = configuration.testTags,
            onClick = configuration.onClick,
        ),
    ) {
        // Read once into a local so that the null check and painterResource use the same value.
        val icon = configuration.icon
        if (icon != null) {
            Icon(
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(configuration.testTags.icon),
                painter = painterResource(id = icon),
                contentDescription = configuration.iconDescription,
                tint = LocalContentColor.current,
            )
        }
    }
}

/**
 * Draws the shell every pill shares: a Surface colored from intent and style, holding a centered
 * Row with the caller's slot followed by a one-line label. The order of the modifier chain
 * matters. clip comes before clickable so the press indication stays inside the rounded shape, and
 * the merged semantics node makes the icon description and the label read as one element for
 * accessibility.
 */
@Composable
private fun PillBaseUDS(
    modifier: Modifier = Modifier,
    configuration: PillUDSConfiguration,
    optionalContent: @Composable () -> Unit,
) {
    // Both colors are resolved from the theme during composition. contentColor goes to the
    // Surface, so LocalContentColor equals it anywhere inside the pill.
    val backgroundColor = backgroundColor(configuration.intent(), configuration.style)
    val contentColor = contentColor(configuration.intent(), configuration.style)

    // RoundedCornerShape(100) is given in percent, which rounds the ends fully at any size. The
    // same shape is used for clip and border so the 1dp border follows the clipped edge. shimmer
    // receives the skeleton flag and the resolved content-description string.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(100))
            .border(
                1.dp,
                borderColor(configuration.intent(), configuration.style),
                RoundedCornerShape(100),
            )
            .shimmer(configuration.skeleton, shimmerContentDescription = configuration.skeletonContentDescription.getString())
            .testTag(configuration.testTags.container)
            .semantics(
                mergeDescendants = true,
            ) {}
            .ifThen(!configuration.enabled) {
                // A disabled pill is faded with the theme's disabledAlpha and marked disabled in
                // semantics so accessibility services report the state. It still renders and keeps
                // its layout size.
                Modifier
                    .alpha(UnifiedDesignSystemTheme.colors.disabledAlpha)
                    .semantics {
                        disabled()
                    }
            }
            .ifThen(configuration.onClick != null) {
                // clickable is attached only when onClick exists, so a pill without a handler
                // exposes no button role and no click action. Even when attached it is inert while
                // a skeleton shows or the pill is disabled; for example, skeleton=true with
                // enabled=true still passes enabled=false.
                Modifier.clickable(
                    enabled = !configuration.skeleton && configuration.enabled,
                    onClick = { configuration.onClick?.invoke() },
                    role = Role.Button,
                )
            },
        color = backgroundColor,
        contentColor = contentColor,
    ) {
        // Padding comes from PillSize, so sizes differ only in the spacing around the content. The
        // icon size and text style below do not depend on size.
        Row(
            modifier = Modifier
                .padding(
                    vertical = configuration.size.defaultVerticalPadding(),
                    horizontal = configuration.size.defaultHorizontalPadding(),
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The slot comes before the label, so an icon or countdown always leads the text.
            optionalContent()
            // The heightIn minimum keeps the label box at least padding_3 tall even for short
            // text. The padding_0_5 on both sides separates the text from the slot content and
            // from the row's outer padding.
            Box(
                modifier = Modifier
                    .padding(
                        start = UnifiedDesignSystemTheme.spaces.padding_0_5,
                        end = UnifiedDesignSystemTheme.spaces.padding_0_5,
                    )
                    .heightIn(min = UnifiedDesignSystemTheme.spaces.padding_3),
                contentAlignment = Alignment.Center,
            ) {
                // The label is limited to one line with an ellipsis, so text wider than the space
                // the pill receives is cut off, which the width-capped preview below exercises.
                // Its color is read from LocalContentColor, matching the Surface's content color.
                Text(
                    modifier = Modifier
                        .testTag(configuration.testTags.label),
                    text = configuration.message,
                    color = LocalContentColor.current,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = UnifiedDesignSystemTheme.typography.caption1,
                )
            }
        }
    }
}

@Composable
private fun Arc(clockwise: Boolean, progress: Float) {
    val progressColor = LocalContentColor.current
    if (clockwise) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val proportion = 360 - progress

            // Rotating the canvas by 360 minus the sweep moves the wedge so that it ends at 12
            // o'clock instead of starting there. With a sweep of 270 the rotation is 90, the wedge
            // runs from 3 o'clock round to 12, and the empty quarter sits between 12 and 3, so the
            // gap grows clockwise as progress rises.
            rotate(proportion, this.center) {
                drawArc(
                    progressColor,
                    startAngle = ARC_STARTING_ANGLE - 90,
                    sweepAngle = progress,
                    useCenter = true,
                )
            }
        }
    } else {
        // Without rotation the wedge starts at 12 o'clock. A sweep of 270 covers 12 round to 9
        // o'clock and leaves the gap between 9 and 12, so the gap grows counterclockwise as
        // progress rises.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawArc(
                progressColor,
                startAngle = ARC_STARTING_ANGLE - 90,
                sweepAngle = progress,
                useCenter = true,
            )
        }
    }
}

@ReadOnlyComposable
@Composable
private fun backgroundColor(intent: PillIntent, style: PillStyleUDS): Color =
    when (intent) {
        PillIntent.Default -> UnifiedDesignSystemTheme.colors.surfaceElevation
        PillIntent.Outlined -> Color.Transparent
        PillIntent.Success -> {
            when (style) {
                PillStyleUDS.Subtle -> UnifiedDesignSystemTheme.colors.surfaceSuccess
                PillStyleUDS.Solid -> UnifiedDesignSystemTheme.colors.solidSuccess
            }
        }
        PillIntent.Info -> {
            when (style) {
                PillStyleUDS.Subtle -> UnifiedDesignSystemTheme.colors.surfaceInfo
                PillStyleUDS.Solid -> UnifiedDesignSystemTheme.colors.solidInfo
            }
        }
        PillIntent.Warning -> {
            when (style) {
                PillStyleUDS.Subtle -> UnifiedDesignSystemTheme.colors.surfaceWarning
                PillStyleUDS.Solid -> UnifiedDesignSystemTheme.colors.solidWarning
            }
        }
        PillIntent.Danger -> {
            when (style) {
                PillStyleUDS.Subtle -> UnifiedDesignSystemTheme.colors.surfaceDanger
                PillStyleUDS.Solid -> UnifiedDesignSystemTheme.colors.solidDanger
            }
        }
        PillIntent.Black -> UnifiedDesignSystemTheme.colors.surfaceInverted
        PillIntent.Accent -> UnifiedDesignSystemTheme.colors.surfaceAccent
    }

@ReadOnlyComposable
@Composable
private fun contentColor(intent: PillIntent, style: PillStyleUDS): Color =
    when (intent) {
        PillIntent.Default -> UnifiedDesignSystemTheme.colors.tintSecondary
        PillIntent.Outlined -> UnifiedDesignSystemTheme.colors.tintSecondary
        PillIntent.Black -> UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted
        PillIntent.Accent -> UnifiedDesignSystemTheme.colors.tintOnAccent
        PillIntent.Success,
        PillIntent.Info,
        PillIntent.Warning,
        PillIntent.Danger,
        -> {
            when (style) {
                PillStyleUDS.Subtle -> backgroundColor(intent, style).udsContentColorFor()
                PillStyleUDS.Solid -> UnifiedDesignSystemTheme.colors.tintOnSolid
            }
        }
    }

@ReadOnlyComposable
@Composable
private fun borderColor(intent: PillIntent, style: PillStyleUDS): Color =
    when (intent) {
        PillIntent.Outlined -> UnifiedDesignSystemTheme.colors.borderRegularPrimary
        else -> UnifiedDesignSystemTheme.colors.borderEmphasisPrimary
    }

@Preview(name = "Light_Mode_Pill_Label")
@Composable
internal fun PillUDSLabelExample() {
    // Text-only Success pill at Medium size, using the default Subtle style.
    PillUDS(
        message = stringResource(id = R.string.ui_label),
        intent = PillIntent.Success,
        size = PillSize.Medium,
    )
}

@Preview(name = "Light_Mode_Pill_Label", widthDp = 120)
@Composable
internal fun PillUDSLongLabelExample() {
    // Width is capped at 120dp, so a message wider than that is truncated by the one-line ellipsis
    // label.
    PillUDS(
        message = t.a(4722),
        intent = PillIntent.Success,
        size = PillSize.Medium,
        modifier = Modifier.widthIn(min = 0.dp, max = 120.dp),
    )
}

@Preview(name = "Light_Mode_Pill_Label_Icon")
@Composable
internal fun PillUDSIconExample() {
    // Supplies a UdsIcon asset as the drawable resource to exercise the icon slot in front of the
    // label.
    PillUDS(
        message = stringResource(id = R.string.ui_label),
        icon = UdsIcon.AddRing.asset,
        iconDescription = t.a(4717),
        intent = PillIntent.Success,
        size = PillSize.Medium,
    )
}

@Preview(name = "Light_Mode_Pill_Label_Countdown")
@Composable
internal fun PillUDSCountdownExample() {
    // progress 0.25 becomes a sweep of 270 degrees drawn clockwise, so three quarters of the
    // circle appear filled.
    PillUDS(
        message = stringResource(id = R.string.ui_label),
        progress = 0.25f,
        intent = PillIntent.Success,
        size = PillSize.Medium,
        iconVisible = true,
    )
}

@PreviewAll
@Composable
fun PillDarkThemePreview() {
    // Wraps the label example in AllThemesColumnUDS under the PreviewAll annotation.
    AllThemesColumnUDS {
        PillUDSLabelExample()
    }
}
