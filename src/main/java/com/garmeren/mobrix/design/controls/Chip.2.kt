package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen

/**
 * Lays out one filter chip per entry of [contents]. A chip is shown as selected when its
 * original value is in [selectedItems]; tapping it reports the value and whether it was
 * selected to [onSelectChange].
 */
@Composable
fun <T> ChipsFilterStack(
    contents: List<FilterChipsContent<T>>,
    selectedItems: List<T>,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    isEnabled: Boolean = true,
    testTags: FilterChipUDSTestTags = FilterChipUDSTestTags(),
    isIconToReflectSelectionEnabled: Boolean = true,
    isAnimationEnabled: Boolean = LocalAnimations.current,
    isSkeletonEnabled: Boolean = LocalSkeleton.current.visible,
    contentDescriptionHint: Localizer = LocalSkeleton.current.contentDescription,
    chipAppearance: ChipAppearance = ChipAppearance.DefaultState(),
    onSelectChange: (item: T, isSelected: Boolean) -> Unit,
) {
    // Maps each content to the composable chip that renders it
    val onContent: (FilterChipsContent<T>) -> @Composable () -> Unit = remember(
        selectedItems,
        chipAppearance,
        isAnimationEnabled,
        isIconToReflectSelectionEnabled,
        testTags,
        isEnabled,
        isSkeletonEnabled,
        contentDescriptionHint,
        onSelectChange,
    ) {
        { content ->
            {
                // Matching uses T's equals. An empty selectedItems leaves every chip unselected,
                // and a value listed twice still counts as one match.
                val isSelected = selectedItems.any { selected -> content.original == selected }
                // A selected chip always uses ChipAppearance.Selected, so the chipAppearance
                // passed in only styles unselected chips.
                val defaultChipAppearance =
                    if (isSelected) ChipAppearance.Selected else chipAppearance
                // Press state is kept separately for each chip and survives recomposition.
                var isPressed by remember { mutableStateOf(false) }
                // The selection icon shows only when the chip is selected and the caller has
                // enabled it.
                val leadingContent = leadingContent(
                    iconRes = content.icon,
                    learningLoading = content.avatar,
                    countryCode = content.flag,
                    isCallToActionEnabled = isAnimationEnabled,
                    isIconToReflectSelectionEnabled = isSelected && isIconToReflectSelectionEnabled,
                    isIconToReflectPressStateEnabled = isPressed
                )
                // Every chip gets the same tags. None carry the item's value, so tests cannot tell
                // chips apart by tag.
                val chipDynamicTestTags = ChipUDSTestTags(
                    testTags.filterChipBackground,
                    testTags.filterChipRightIcon,
                    testTags.filterChipLeftIcon,
                    testTags.filterChipLabel
                )
                // The menu icon appears only when the content has a menu callback. Otherwise the
                // right slot draws nothing.
                val rightContent: @Composable (String) -> Unit = if (content.onOpenMenuSelected != null) {
                    { rightIconTestTag ->
                        val iconMenuContentDescription = stringResource(
                            R.string.ui_chips_down,
                            content.label
                        )
                        Icon(
                            painter = painterResource(R.drawable.ui_ic_menu_down),
                            modifier = Modifier
                                .testTag(rightIconTestTag)
                                .clip(CircleShape)
                                .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                                .ifThen(isEnabled) {
                                    // The menu click is attached only while enabled. It stays
                                    // separate from the chip's own selection click.
                                    val onOpenMenuSelected: () -> Unit = remember(content) {
                                        { content.onOpenMenuSelected?.invoke() }
                                    }
                                    Modifier.clickable(onClick = onOpenMenuSelected)
                                },
                            tint = UnifiedDesignSystemTheme.colors.tintPrimary,
                            contentDescription = iconMenuContentDescription,
                        )
                    }
                } else {
                    { }
                }
                // The flag passed on is whether the item was selected before this tap, not the new
                // state. The lambda is keyed on selectedItems so it checks the current list.
                // isPressed is set first so the leading icon can show the press state.
                val onSelectChanged: () -> Unit = remember(selectedItems, content, onSelectChange) {
                    {
                        isPressed = true
                        onSelectChange(
                            content.original,
                            selectedItems.any { selected -> content.original == selected }
                        )
                    }
                }
                ChipUDS(
                    content.label,
                    Modifier.semantics {
                        // Exposes the selected state to accessibility services and UI tests.
                        this.selected = isSelected
                    },
                    isAnimationEnabled,
                    isSelected,
                    defaultChipAppearance,
                    chipDynamicTestTags,
                    leadingContent,
                    rightContent,
                    isEnabled,
                    isSkeletonEnabled,
                    contentDescriptionHint,
                    onSelectChanged
                )
            }
        }
    }
    AsChipStack(
        contents = contents,
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        onContent = onContent,
    )
}
