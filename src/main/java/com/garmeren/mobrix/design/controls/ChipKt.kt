/*
 * Builds the design system's pill-shaped chips and the horizontally scrolling rows that hold them.
 * Each public Chip overload resolves its appearance, label, test tags and the leading and trailing
 * icon composables from its flags, then passes them to ChipUDSContent, which draws a clipped,
 * clickable row. leadingContent returns a lambda that receives the appearance and test tag only
 * when the row draws it. AsChipStack and JoinToRow place per-item composables side by side.
 * ActionChipFromContent adapts one ChipsContent item to ChipUDS and reports that item's original
 * value on click.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.theme.LocalSkeleton
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.scaleOnPress

// Renders a single action chip for the given content; clicking it reports the original item.
@Composable
private fun <T : Any> ActionChipFromContent(
    content: ChipsContent<T>,
    withLeading: Boolean,
    testTag: ActionChipUDSTestTags,
    selected: Boolean,
    appearance: ChipAppearance,
    enabled: Boolean,
    localizer: Localizer?,
    onAction: (T) -> Unit
) {
    // When withLeading is false, an empty lambda fills the leading slot, so no leading box is
    // composed. A null localizer falls back to the skeleton's contentDescription from
    // LocalSkeleton.
    ChipUDS(
        label = content.label,
        appearance = appearance,
        tags = ChipUDSTestTags(
            chipBackground = testTag.actionChipBackground,
            chipLeftIcon = testTag.actionChipLeftIcon,
            chipLabel = testTag.actionChipLabel,
        ),
        leadingContent = if (withLeading) leadingContent(
            icon = content.icon,
            avatar = content.avatar,
            flag = content.flag,
        ) else { _, _ -> },
        enabled = enabled,
        selected = selected,
        contentDescription = localizer ?: LocalSkeleton.current.contentDescription,
        onClick = {
            onAction(content.original)
        }
    )
}

/**
 * Adds padding_1_5 horizontal padding to the caller's modifier and delegates to JoinToRow with no
 * separator or leading content. The trailing content sits after the last item inside the same
 * scrolling row.
 */
@Composable
internal fun <T> AsChipStack(
    list: List<T>,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {},
    horizontal: Arrangement.Horizontal,
    itemContent: (T) -> @Composable () -> Unit
) {
    JoinToRow(
        list = list,
        modifier = modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_5),
        trailing = trailing,
        horizontalArrangement = horizontal,
        itemContent = itemContent
    )
}

// Lays out the items in a horizontally scrolling row, with the separator between consecutive items.
@Composable
private fun <T> JoinToRow(
    list: List<T>,
    modifier: Modifier = Modifier,
    separator: @Composable () -> Unit = {},
    leading: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: (T) -> @Composable () -> Unit
) {
    // The remembered scroll state keeps the scroll offset across recompositions. Top alignment
    // lines up chips of different heights along their top edges.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        leading()
        // The item composables are built for the whole list first and then invoked in order. The
        // separator test uses list.lastIndex, which matches the mapped list's size. With three
        // items, separators follow indexes 0 and 1, giving two. With an empty list, no separator
        // is drawn, but leading and trailing still are.
        val items = list.map(itemContent)
        items.forEachIndexed { index, item ->
            item()
            if (index != list.lastIndex) {
                separator()
            }
        }
        trailing()
    }
}

/**
 * Extremely customizable chip component for Compose.
 * Contains three subtypes: FilterChip, InputChip and AssistChip.
 * This component reads all its parameter values from Chip Appearance class which defines most of its properties.
 */
@Composable
fun Chip(
    onClick: () -> Unit,
    title: String = "",
    modifier: Modifier = Modifier,
    discardable: Boolean = false,
    selected: Boolean = false,
    enabled: Boolean = true,
    delayForwardPress: Boolean = false,
    delayForwardPressMills: Long = 100L,
    leadingPainter: Painter? = null,
    @DrawableRes leadingIconId: Int? = null,
    appearance: ChipAppearance? = null,
    borderless: Boolean = false,
    animatedIcon: Boolean = false,
    dark: Boolean = false,
    icon: ChipIcon = ChipIcon.None,
    @StringRes titleResId: Int? = null,
    tags: ChipUDSTestTags? = null,
    testTag: String? = null,
) {
    // The leading icon is resolved with a painter taking precedence over a drawable id, and
    // ChipIcon.LeadingIcon.None is used when both are null. If both are given, only the painter is
    // used. The arguments are positional, so their order must match the other overload's parameter
    // list exactly.
    Chip(
        onClick, title, modifier, discardable, selected, enabled,
        delayForwardPress, delayForwardPressMills, leadingPainter?.let { ChipIcon.LeadingIcon.Painter(it) }
            ?: leadingIconId?.let { ChipIcon.LeadingIcon.Drawable(it) }
            ?: ChipIcon.LeadingIcon.None, appearance, borderless, animatedIcon, dark, icon, titleResId, tags, testTag
    )
}

/**
 * Resolves every optional input into concrete values and composables, then renders through
 * ChipUDSContent.
 */
@Composable
fun Chip(
    onClick: () -> Unit,
    title: String = "",
    modifier: Modifier = Modifier,
    discardable: Boolean = false,
    selected: Boolean = false,
    enabled: Boolean = true,
    delayForwardPress: Boolean = false,
    delayForwardPressMills: Long = 100L,
    leadingIcon: ChipIcon.LeadingIcon = ChipIcon.LeadingIcon.None,
    appearance: ChipAppearance? = null,
    borderless: Boolean = false,
    animatedIcon: Boolean = false,
    dark: Boolean = false,
    icon: ChipIcon = ChipIcon.None,
    @StringRes titleResId: Int? = null,
    tags: ChipUDSTestTags? = null,
    testTag: String? = null,
) {
    // An explicit appearance always wins. Otherwise the selected flag chooses between Selected and
    // Default.
    val chipAppearance = appearance
        ?: if (selected) ChipAppearance.Selected else ChipAppearance.Default
    // titleResId wins when given. Otherwise the title text itself is looked up as a string
    // resource name, and 0 stands for no resource.
    val chipResource = titleResId ?: (title.resourceId(LocalContext.current) ?: 0)
    // A non-empty title is shown as written even if it also names a resource, so the resource only
    // supplies the label when the title is empty.
    val chipLabel = title.ifEmpty { if (chipResource != 0) stringResource(id = chipResource) else "" }
    // Test tags are chosen in order: explicit tags first, then a ChipUDSTestTags built from the
    // testTag string, then the defaults.
    val chipTags = tags ?: testTag?.let { ChipUDSTestTags(it) } ?: ChipUDSTestTags()
    // Every branch hides the icon and flag while selected (visible = !isSelected). isClicked,
    // which drives LeadingSelected's animated checkmark, is true only when animatedIcon,
    // discardable and selected are all set.
    val leadingIconComposable = when (leadingIcon) {
        is ChipIcon.LeadingIcon.Painter -> leadingContent(
            icon = null,
            avatar = leadingIcon.painter,
            flag = null,
            isSelected = selected,
            animated = animatedIcon,
            isClicked = animatedIcon && discardable && selected
        )
        is ChipIcon.LeadingIcon.Drawable -> leadingContent(
            icon = leadingIcon.id,
            avatar = null,
            flag = null,
            isSelected = selected,
            animated = animatedIcon,
            isClicked = animatedIcon && discardable && selected
        )
        is ChipIcon.LeadingIcon.Flag -> leadingContent(
            icon = null,
            avatar = null,
            flag = leadingIcon.flag,
            isSelected = selected,
            animated = animatedIcon,
            isClicked = animatedIcon && discardable && selected
        )
        is ChipIcon.LeadingIcon.SelectionOnly -> leadingContent(
            icon = null,
            avatar = null,
            flag = null,
            isInputChip = leadingIcon.isInputChip,
            isSelected = selected,
            animated = animatedIcon,
            isClicked = animatedIcon && discardable && selected
        )
        // With no leading icon, the box still appears when the chip is selected, showing only the
        // selection mark.
        ChipIcon.LeadingIcon.None -> leadingContent(
            icon = null,
            avatar = null,
            flag = null,
            isSelected = selected,
            animated = animatedIcon,
            isClicked = animatedIcon && discardable && selected
        )
    }
    // Example: with icon None, animatedIcon true, discardable false and selected true, the
    // trailing icon is visible. With animatedIcon false and no icon, it is never visible.
    val isTrailingIconVisible = icon != ChipIcon.None || (animatedIcon && (discardable || selected))
    // The when covers every ChipIcon case. Drawable trailing icons take selected as their clicked
    // state, while None delegates to byAnimatedIcon using the resolved appearance.
    val whichIcon = when (icon) {
        is ChipIcon.TrailingIcon -> byDrawable(0, icon.icon, visible = isTrailingIconVisible, isClicked = selected)
        ChipIcon.DropDown -> byDrawable(ChipIcon.DropDown.icon, visible = isTrailingIconVisible, isClicked = selected)
        ChipIcon.None -> byAnimatedIcon(
            appearance = chipAppearance, animatedIcon, selected, discardable, isTrailingIconVisible
        )
    }
    // When delayForwardPress is set, the callback goes through forwardPress on
    // delayForwardPressMills instead of running directly. The border colour depends on whether the
    // chip is enabled.
    ChipUDSContent(
        selected = selected,
        enabled = enabled,
        onClick = {
            if (!delayForwardPress) onClick()
            else delayForwardPressMills.forwardPress { onClick() }
        },
        borderless = borderless,
        borderColor = chipAppearance.borderColor(enabled),
        appearance = chipAppearance,
        tags = chipTags,
        label = chipLabel,
        leadingIcon = leadingIconComposable,
        trailingIcon = whichIcon
    )
}

/**
 * Modifier order matters here. Clipping comes before clickable, so the ripple stays inside the
 * circle. Background and border are drawn after the click area. Padding comes last, so it spaces
 * the content inside the border. The press-scale effect applies only when the chip is both enabled
 * and selected.
 */
@Composable
private fun ChipUDSContent(
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    borderless: Boolean,
    borderColor: Color,
    appearance: ChipAppearance,
    tags: ChipUDSTestTags,
    label: String,
    leadingIcon: @Composable (ChipAppearance, String) -> Unit,
    trailingIcon: @Composable (String) -> Unit
) = Row(
    modifier = Modifier
        .ifThen(enabled && selected) { Modifier.scaleOnPress() }
        .clip(CircleShape)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = true),
            enabled = enabled,
            onClick = onClick
        )
        .background(
            color = appearance.background(),
            shape = CircleShape
        )
        .ifThen(!borderless) {
            // A 1.dp circular border is drawn only when the chip is not borderless.
            Modifier.border(
                width = 1.dp,
                color = borderColor,
                shape = CircleShape
            )
        }
        .padding(
            horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0,
            vertical = UnifiedDesignSystemTheme.spaces.padding_0_5
        ),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
) {
    // Both padding_0_5 spacers flank the label even when the leading or trailing slot composes
    // nothing.
    leadingIcon(appearance, tags.chipLeftIcon)
    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
    // The minimum height of padding_3 keeps chips the same height regardless of the label's text
    // size.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.defaultMinSize(minHeight = UnifiedDesignSystemTheme.spaces.padding_3)
    ) {
        // A disabled chip always uses tintTertiary. An enabled chip uses tintOnSelection only when
        // the appearance equals ChipAppearance.Selected, so a selected chip with a custom
        // appearance gets tintPrimary.
        Text(
            text = label,
            modifier = Modifier.testTag(tags.chipLabel),
            style = UnifiedDesignSystemTheme.typography.caption1,
            color = if (enabled) if (appearance == ChipAppearance.Selected)
                UnifiedDesignSystemTheme.colors.tintOnSelection
            else UnifiedDesignSystemTheme.colors.tintPrimary else UnifiedDesignSystemTheme.colors.tintTertiary
        )
    }
    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
    // The trailing composable receives the right-icon test tag.
    trailingIcon(tags.chipRightIcon)
}

/**
 * Returns a lambda rather than drawing immediately, so the caller supplies the appearance and test
 * tag at draw time. Nothing is composed unless there is an icon, avatar or flag, or the chip is
 * selected. The box is at least padding_3 wide and sized to its tallest child.
 */
internal fun leadingContent(
    @DrawableRes icon: Int?,
    avatar: Painter?,
    flag: FlagEmojiAssets.Flag? = null,
    animated: Boolean = false,
    isInputChip: Boolean = false,
    isSelected: Boolean = false,
    isClicked: Boolean = false
): @Composable ((appearance: ChipAppearance, testTag: String) -> Unit) = { appearance, testTag ->
    if (icon != null || avatar != null || flag != null || isSelected)
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .widthIn(min = UnifiedDesignSystemTheme.spaces.padding_3)
                .testTag(testTag)
        ) {
            // All children are stacked, centred, in the same Box, so they overlap rather than sit
            // side by side.
            if (avatar != null) LeadingAvatar(painter = avatar)
            if (icon != null) LeadingIcon(
                iconRes = icon,
                appearance = appearance,
                animated = animated,
                visible = !isSelected,
                tintTertiary = isInputChip
            )
            if (flag != null) LeadingFlag(
                flag = flag,
                animated = animated,
                visible = !isSelected
            )
            // The selection mark is always composed and is shown according to selected. It is
            // inverted over an avatar, and isInputChip switches it and the icon to the tertiary
            // tint.
            LeadingSelected(
                appearance = appearance,
                inverse = avatar != null,
                tintTertiary = isInputChip,
                animated = animated,
                selected = isSelected,
                animatedCheckmark = isClicked
            )
        }
}

// The string resource whose name is this text, or null when the app has none of that name.
private fun String.resourceId(context: android.content.Context): Int? =
    context.resources.getIdentifier(this, "string", context.packageName).takeIf { it != 0 }
