/*
 * Lays out a list of chip descriptions as wrapping rows of design-system chips, each reporting its
 * own underlying item when tapped. ChipsActionFlowStack turns every ChipsContent into a ChipUDS
 * builder and hands the builders to AsFlowChipStack. AsFlowChipStack adds horizontal padding and
 * forwards them to JoinToFlowRow, which places a leading slot, the items with separators between
 * them, and a trailing slot in one full-width FlowRow. The Int?.leadingContent extension builds
 * each chip's leading slot from an optional icon resource id, avatar painter and flag, stacked in
 * one centered box.
 */
package com.garmeren.mobrix.virtualassistant.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.controls.ActionChipUDSTestTags
import com.garmeren.mobrix.design.controls.ChipAppearance
import com.garmeren.mobrix.design.controls.ChipUDS
import com.garmeren.mobrix.design.controls.ChipUDSTestTags
import com.garmeren.mobrix.design.controls.ChipsContent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets

private const val AVATAR_SELECTED_OVERLAY_ALPHA = 0f

/**
 * The single selected flag applies to every chip in the list, and the action-chip test tags are
 * repacked into the ChipUDSTestTags shape that ChipUDS expects.
 */
@Composable
fun <T : Any> ChipsActionFlowStack(
    list: List<ChipsContent<T>>,
    modifier: Modifier = Modifier,
    horizontal: Arrangement.Horizontal = Arrangement.Start,
    selected: Boolean = true,
    tags: ActionChipUDSTestTags = ActionChipUDSTestTags(),
    onClick: (item: T) -> Unit
) {
    AsFlowChipStack(
        list = list,
        modifier = modifier,
        horizontal = horizontal,
        itemContent = { item ->
            @Composable {
                // The leading slot is built from the item's icon, avatar and flag. The click hands
                // back item.original rather than the ChipsContent wrapper, so callers receive
                // their own type T.
                ChipUDS(
                    item.label,
                    selected = selected,
                    appearance = ChipAppearance.Default,
                    tags = ChipUDSTestTags(
                        tags.actionChipBackground,
                        chipLeftIcon = tags.actionChipLeftIcon,
                        chipLabel = tags.actionChipLabel
                    ),
                    icon = item.icon.leadingContent(item.avatar, item.flag),
                    onChipClick = { onClick(item.original) }
                )
            }
        }
    )
}

@Composable
private fun <T> AsFlowChipStack(
    list: List<T>,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {},
    horizontal: Arrangement.Horizontal,
    itemContent: (item: T) -> @Composable () -> Unit
) {
    // No separator or leading content is passed here, so both stay as empty composables and only
    // the trailing slot can be supplied.
    JoinToFlowRow(
        list = list,
        modifier = modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_5),
        trailing = trailing,
        horizontal = horizontal, itemContent = itemContent
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun <T> JoinToFlowRow(
    list: List<T>,
    modifier: Modifier = Modifier,
    separator: @Composable () -> Unit = {},
    leading: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
    horizontal: Arrangement.Horizontal = Arrangement.Start,
    itemContent: (item: T) -> @Composable () -> Unit,
) {
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = horizontal
    ) {
        leading()
        // All item lambdas are created first and then invoked in list order. A separator follows
        // every item except the last: with three items, indexes 0 and 1 get one and index 2 does
        // not. An empty list leaves only leading and trailing.
        list.map { itemContent(it) }.forEachIndexed { index, item ->
            item.invoke()
            if (index != list.lastIndex)
                separator()
        }
        trailing()
    }
}

/**
 * The receiver is a drawable resource id. The returned lambda gets its appearance and test tag
 * from ChipUDS. isInputChip is false unless passed, and the call above never passes it.
 */
private fun Int?.leadingContent(
    avatar: Painter?,
    flag: FlagEmojiAssets.Flag?,
    isInputChip: Boolean = false
): @Composable (appearance: ChipAppearance, testTag: String) -> Unit {
    return { appearance, testTag ->
        if (this != null || avatar != null || flag != null) {
            // The minimum width of padding_3 gives a small icon or a flag the same footprint as an
            // avatar.
            Box(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .widthIn(min = UnifiedDesignSystemTheme.spaces.padding_3)
                    .testTag(testTag),
                contentAlignment = Alignment.Center
            ) {
                if (avatar != null) {
                    Image(
                        painter = avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .size(UnifiedDesignSystemTheme.spaces.padding_3)
                            .clip(CircleShape),
                        contentScale = ContentScale.FillBounds
                    )
                    // Box children draw in order: avatar, then a 40% black circle of the same
                    // size, then the icon. The darkened circle sits under the white icon chosen
                    // below.
                    if (this@leadingContent != null) {
                        Box(
                            modifier = Modifier
                                .size(UnifiedDesignSystemTheme.spaces.padding_3)
                                .clip(CircleShape)
                                .background(Color.Black.copy(alpha = 0.4f)),
                            contentAlignment = Alignment.TopStart,
                        ) {
                        }
                    }
                }
                // Icon tint: white over an avatar, tintTertiary for input chips,
                // otherwise the tint of the chip's appearance
                this@leadingContent?.let {
                    val tint = when {
                        avatar != null -> {
                            Color.White
                        }

                        isInputChip -> {
                            UnifiedDesignSystemTheme.colors.tintTertiary
                        }

                        else -> {
                            appearance.iconTintColor()
                        }
                    }
                    // The icon is padding_2_0 square, smaller than the padding_3 avatar circle,
                    // and is centered over it by the box alignment.
                    Icon(
                        painter = painterResource(it), contentDescription = null,
                        modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0),
                        tint = tint
                    )
                }
                // The flag appears only when there is no icon. With an avatar and a flag but no
                // icon, the emoji draws on top of the avatar.
                if (this@leadingContent == null && flag != null) {
                    flag.EmojiView(style = UnifiedDesignSystemTheme.typography.caption1)
                }
            }
        }
    }
}
