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

// Renders a single action chip for the given content; clicking it reports the original item.
@Composable
private fun ActionChipFromContent(
    content: ChipsContent,
    withLeading: Boolean,
    testTag: ActionChipUDSTestTags,
    selected: Boolean,
    appearance: ChipAppearance,
    enabled: Boolean,
    localizer: Localizer?,
    onAction: (ChipContentInterface) -> Unit
) {
    ChipUDS(
        label = content.label,
        appearance = appearance,
        testTag = ChipUDSTestTags(
            testTag = testTag.actionChipBackground,
            leftIcon = testTag.actionChipLeftIcon,
            label = testTag.actionChipLabel,
        ),
        leading = leadingContent(
            icon = content.icon,
            avatar = content.avatar,
            flag = content.flag,
            withLeading = withLeading,
        ),
        withLeading = withLeading,
        enabled = enabled,
        selected = selected,
        localizer = localizer,
        onClick = {
            onAction(content.original)
        }
    )
}

/**
 * Shows the items as a padded, horizontally scrolling chip row, with the trailing content after
 * the last chip.
 */
@Composable
private fun <T> AsChipStack(
    list: List<T>,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {},
    horizontal: Arrangement.Horizontal,
    itemContent: (T) -> @Composable () -> Unit
) {
    // No separator or leading is passed, so the arrangement alone spaces the chips. The padding
    // sits outside the scroll modifier, so it stays fixed while the chips scroll.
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
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        leading()
        val items = list.map(itemContent)
        items.forEachIndexed { index, item ->
            item()
            // The separator never follows the last item, because map gives one entry per list
            // element. An empty list draws only leading and trailing.
            if (index != list.lastIndex) {
                separator()
            }
        }
        trailing()
    }
}
