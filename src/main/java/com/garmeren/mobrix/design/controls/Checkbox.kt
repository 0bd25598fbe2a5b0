/*
 * Wraps the Material 3 checkbox with the theme's colors, a fixed 40 dp size, a test tag and a
 * skeleton shimmer. While the skeleton is visible the checkbox is also disabled. A stateful
 * example pairs it with a text label that changes with the checked state, and a preview draws that
 * example inside the theme.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.skeletonShapeWithPaddings
import StringLookup.StringLookup

/**
 * Skeleton visibility and the shimmer description default to the surrounding LocalSkeleton, so a
 * provider higher in the tree controls them unless the caller overrides them. A null
 * onCheckedChange leaves the Material checkbox non-interactive.
 */
@Composable
public fun CheckboxUDS(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)?,
    skeletonVisible: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    tags: CheckboxUDSTestTags = CheckboxUDSTestTags(),
) {
    // The caller's modifier comes first, then shimmer, size and test tag. Input is blocked while
    // the skeleton shows even if enabled is true, and the disabled colors are the normal selection
    // and secondary tints passed through disabled().
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier
            .shimmer(
                visible = skeletonVisible,
                shape = skeletonShapeWithPaddings(UnifiedDesignSystemTheme.spaces.padding_1_0),
                shimmerContentDescription = localizer.getString(),
            )
            .size(40.dp)
            .testTag(tags.checkbox),
        enabled = enabled && !skeletonVisible,
        colors = CheckboxDefaults.colors(
            checkedColor = UnifiedDesignSystemTheme.colors.solidSelection,
            uncheckedColor = UnifiedDesignSystemTheme.colors.tintSecondary,
            checkmarkColor = UnifiedDesignSystemTheme.colors.tintOnSolid,
            disabledCheckedColor = UnifiedDesignSystemTheme.colors.solidSelection.disabled(),
            disabledUncheckedColor = UnifiedDesignSystemTheme.colors.tintSecondary.disabled(),
        ),
    )
}

/**
 * Renders the example inside UnifiedDesignSystemTheme, because the checkbox reads its colors and
 * spacing from that theme.
 */
@DefaultPreviews
@Composable
public fun CheckboxPreview() {
    UnifiedDesignSystemTheme {
        CheckboxUDSExample()
    }
}

@Composable
public fun CheckboxUDSExample() {
    // Held across recompositions and starts checked, so the first frame shows a ticked box.
    val checked = remember { mutableStateOf(true) }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Picks one of two looked-up strings by the current state, so the label flips together
        // with the box.
        Text(
            text = if (checked.value) StringLookup.lookup(42545) else StringLookup.lookup(42546),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.body2,
        )
        // Ignores the value the checkbox passes and inverts the held state, which gives the same
        // result because the checkbox reports the opposite of checked.
        CheckboxUDS(
            checked = checked.value,
            enabled = true,
            onCheckedChange = { checked.value = !checked.value },
        )
    }
}
