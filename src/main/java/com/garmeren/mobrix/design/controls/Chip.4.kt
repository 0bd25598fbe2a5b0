package com.garmeren.mobrix.design.controls

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

@Composable
fun ChipUDS(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    appearance: ChipAppearance = ChipAppearance.Default,
    tags: ChipUDSTestTags = ChipUDSTestTags(),
    icon: @Composable (ChipAppearance, String) -> Unit = @Composable { _, _ ->
    },
    label: @Composable (String) -> Unit = { label ->
        LabelM(text = label)
    },
    animated: Boolean = LocalAnimations.current,
    skeletonVisible: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
    onChipClick: () -> Unit = {}
) {
    // A selected chip always uses the selected appearance, whatever was passed in.
    val patchedAppearance = if (selected) {
        // A disabled selected chip gets SelectedDisabled, so the caller's appearance is ignored
        // whenever selected is true.
        if (enabled) ChipAppearance.Selected else ChipAppearance.SelectedDisabled
    } else {
        appearance
    }
    // The outline comes from the patched appearance, so the border follows the selected state.
    val outline = patchedAppearance.outline()

    Box(
        modifier = modifier
            .testTag(tags.chipBackground)
            .semantics {
                // A disabled chip exposes no Button role or click action to accessibility
                // services. Within this function, onChipClick is reached only through this
                // semantics action.
                if (!enabled) disabled()
                if (enabled) {
                    role = Role.Button
                    onClick {
                        onChipClick()
                        // Returning true reports the click action as handled.
                        true
                    }
                }
            }
            .ifThen(!enabled && !selected) {
                // Only unselected chips get the generic disabled styling, because SelectedDisabled
                // already carries its own disabled look.
                Modifier.disabled()
            }
            .padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
            .shimmer(
                skeletonVisible,
                CircleShape,
                contentDescription = contentDescription.getString()
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Surface(shape = CircleShape, color = Color.Transparent) {
            // Selected chips use different padding and a larger start inset than unselected ones.
            Row(
                modifier = Modifier
                    .ifThen(animated) {
                        // This sits before border, background and padding, so all of them follow
                        // the animated size.
                        Modifier.animateContentSize()
                    }
                    .border(
                        width = 1.dp,
                        color = outline,
                        shape = CircleShape
                    )
                    .then(patchedAppearance.background())
                    .then(
                        if (selected) Modifier
                            .padding(UnifiedDesignSystemTheme.spaces.padding_2_5_10, UnifiedDesignSystemTheme.spaces.padding_2_5)
                            .padding(start = UnifiedDesignSystemTheme.spaces.padding_1)
                        else Modifier
                            .padding(UnifiedDesignSystemTheme.spaces.padding_2_5)
                            .padding(start = UnifiedDesignSystemTheme.spaces.padding_0_6)
                    )
                    .defaultMinSize(minWidth = 20.dp, minHeight = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon receives the patched appearance so its colours can match the selected
                // state.
                icon(patchedAppearance, contentDescription.getString())
                if (selected) {
                    // The checkmark appears only on selected chips, between the icon and the
                    // label.
                    CheckedIcon(
                        color = patchedAppearance.checkmark(),
                        localizer = contentDescription
                    )
                }
                label(text)
            }
        }

    }
}
