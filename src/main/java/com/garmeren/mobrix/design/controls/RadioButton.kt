package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.skeletonCircleShapeWithPaddings
import ypncmcas.t

/**
 * A radio button.
 *
 * @param modifier the [Modifier] to be applied to the radio button
 * @param selected whether the radio button is selected or not
 * @param onClick called when this radio button is clicked.
 * If `null`, then this radio button is not considered clickable,
 * @param enabled whether the radio button is enabled or not
 * @param visible whether the button is fully visible or with shimmer effect enable, default from [LocalSkeleton]
 * @param contentDescription the describeContents of the radio button
 * @param tags value for locating a radio button
 *
 * @see [RadioButtonPreview] for example of use
 */
@Composable
fun RadioButtonUDS(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    visible: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
    tags: RadioButtonUDSTestTags = RadioButtonUDSTestTags(),
) {
    // Disabled colours are the same theme colours passed through disabled(), so selected and
    // unselected stay distinguishable while disabled. The fixed 40.dp size and the shimmer follow
    // the caller's modifier, and the test tag is applied last.
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier
            .size(40.dp)
            .shimmer(
                visible = visible,
                shape = skeletonCircleShapeWithPaddings(UnifiedDesignSystemTheme.spaces.padding_1_0),
                shimmerContentDescription = contentDescription.getString(),
            )
            .testTag(tags.radioButton),
        enabled = enabled && !visible,
        colors = RadioButtonDefaults.colors(
            selectedColor = UnifiedDesignSystemTheme.colors.solidSelection,
            unselectedColor = UnifiedDesignSystemTheme.colors.tintSecondary,
            disabledSelectedColor = UnifiedDesignSystemTheme.colors.solidSelection.disabled(),
            disabledUnselectedColor = UnifiedDesignSystemTheme.colors.tintSecondary.disabled(),
        ),
    )
}

/**
 * A [RadioButtonUDS] preview with its example.
 *
 * @see [RadioButtonUDS]
 */
@WholeScreenPreviews
@Composable
fun RadioButtonPreview() {
    UnifiedDesignSystemTheme {
        RadioButtonUDSExample()
    }
}

@Composable
internal fun RadioButtonUDSExample() {
    // Starts as true and is kept across recompositions by remember; each click flips it.
    var selected by remember { mutableStateOf(true) }

    // Vertical centring keeps the label level with the 40.dp radio button.
    Row(
        // MODIFIER
        modifier = Modifier,
        // HORIZONTAL ARRANGEMENT
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label text depends on selected, switching between two localized strings.
        Text(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
            // TEXT
            text = if (selected) t.a(31449) else t.a(31450),
            // STYLE
            style = UnifiedDesignSystemTheme.typography.body2,
            // COLOR
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
        )

        // The button is given the inverse of selected, so it first renders unselected while the
        // label shows its selected-state text. Clicking flips the shared state, which updates both
        // the label and the button.
        RadioButtonUDS(
            selected = !selected,
            // ON CLICK
            onClick = {
                selected = !selected
            },
            // ENABLED
            enabled = true,
        )
    }
}
