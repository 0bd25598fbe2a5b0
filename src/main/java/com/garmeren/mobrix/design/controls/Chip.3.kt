package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.Localizer

/**
 * Single-choice stack: state holds at most one chosen original. Without globalActions, tapping the
 * chosen chip writes the same value again, so taps alone never clear the selection.
 */
@Composable
fun <T> ChipsChoiceStack(
    list: List<ChipsContent<T>>,
    state: MutableState<T?>,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    appearance: ChipAppearance = ChipAppearance.DefaultState(),
    enabled: Boolean = true,
    globalActions: Boolean = false,
    leadingIcon: Boolean = true,
    animations: Boolean = LocalAnimations.current,
    useSkeleton: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
) = AsChipStack(
    list,
    modifier,
    horizontalArrangement = horizontalArrangement,
) { content ->
    {
        // Selection is matched by equality, so every chip whose original equals state.value shows
        // as selected. A null state selects none, unless an original is itself null.
        val clicked = content.original == state.value
        // A chosen chip always uses ChipAppearance.Selected, overriding the appearance argument.
        ChipUDS(
            label = content.label,
            modifier = Modifier.semantics {
                // Exposes the chosen state to accessibility services, since the visual appearance
                // alone does not carry it.
                selected = clicked
            },
            enabled = enabled,
            appearance = if (clicked) ChipAppearance.Selected else appearance,
            leadingContent = leadingContent(
                icon = content.icon,
                avatar = content.avatar,
                flag = content.flag,
                animations = animations,
                isSelected = clicked && leadingIcon,
            ),
            animations = animations,
            useSkeleton = useSkeleton,
            contentDescription = localizer,
            onClick = {
                // With globalActions, tapping the chosen chip clears the selection
                state.value = if (globalActions && state.value == content.original) null else content.original
            },
        )
    }
}

/**
 * Keeps no selection. Each tap hands that chip's original to onClick, and leading content always
 * renders unselected.
 */
@Composable
fun <T> ChipsActionStack(
    list: List<ChipsContent<T>>,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    enabled: Boolean = true,
    animations: Boolean = LocalAnimations.current,
    useSkeleton: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    testTags: ActionChipUDSTestTags = ActionChipUDSTestTags(),
    appearance: ChipAppearance = ChipAppearance.DefaultState(),
    onClick: (T) -> Unit,
) = AsChipStack(
    list,
    modifier,
    horizontalArrangement = horizontalArrangement,
) { content ->
    {
        ChipUDS(
            label = content.label,
            modifier = Modifier,
            enabled = enabled,
            appearance = appearance,
            leadingContent = leadingContent(
                icon = content.icon,
                avatar = content.avatar,
                flag = content.flag,
                animations = animations,
                isSelected = false,
            ),
            testTags = testTags,
            animations = animations,
            useSkeleton = useSkeleton,
            contentDescription = localizer,
            onClick = {
                onClick(content.original)
            },
        )
    }
}
