package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.skeletonShapeWithPaddings

/**
 * Switch used as boolean input which wraps the M3 Switch composable
 * @see Switch
 *
 * @param checked whether this component is checked or unchecked
 * @param onCheckedChange called when the user clicks the Switch
 * @param modifier to be applied to the switch
 * @param enabled controls the enabled state of the switch. When `false`, this component will not respond to user input, and it will appear visually disabled and disabled to accessibility services.
 * @param skeletonVisible whether the skeleton should be visible or not
 * @param localizer provides the content description of the skeleton
 * @param tags UI test tags for Switch
 */
@Composable
fun SwitchUDS(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    skeletonVisible: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    tags: SwitchUDSTestTags = SwitchUDSTestTags(),
    onCheckedChange: (Boolean) -> Unit,
) {
  // While the skeleton is visible the switch is forced disabled, so it ignores input and draws
  // with the disabled colors below. The shimmer shape is inset by theme spacing, 1.5 at top and
  // bottom and 1.0 at the sides, with corner size 2.0.
  Switch(
      checked = checked,
      onCheckedChange = onCheckedChange,
      modifier =
      modifier
          .shimmer(
              shimmerContentDescription = localizer.getString(),
              visible = skeletonVisible,
              shape = skeletonShapeWithPaddings(
                  top = UnifiedDesignSystemTheme.spaces.padding_1_5,
                  start = UnifiedDesignSystemTheme.spaces.padding_1_0,
                  bottom = UnifiedDesignSystemTheme.spaces.padding_1_5,
                  end = UnifiedDesignSystemTheme.spaces.padding_1_0,
                  cornerSize = CornerSize(UnifiedDesignSystemTheme.spaces.padding_2_0)
              )
          )
          .testTag(tags.switch),
      enabled = enabled && !skeletonVisible,
      colors =
      SwitchDefaults.colors(
          checkedThumbColor = UnifiedDesignSystemTheme.colors.solidSelection,
          checkedTrackColor = UnifiedDesignSystemTheme.colors.surfaceSelection,
          checkedBorderColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
          uncheckedThumbColor = UnifiedDesignSystemTheme.colors.surfaceLight,
          uncheckedTrackColor = UnifiedDesignSystemTheme.colors.stateDisabled.compositeOver(UnifiedDesignSystemTheme.colors.surfaceBaseline),
          uncheckedBorderColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
          disabledCheckedThumbColor = UnifiedDesignSystemTheme.colors.solidSelection.disabled().compositeOver(UnifiedDesignSystemTheme.colors.surfaceBaseline),
          disabledCheckedTrackColor = UnifiedDesignSystemTheme.colors.surfaceSelection.disabled().compositeOver(UnifiedDesignSystemTheme.colors.surfaceBaseline),
          disabledCheckedBorderColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary.disabled().compositeOver(UnifiedDesignSystemTheme.colors.surfaceBaseline),
          disabledUncheckedThumbColor = UnifiedDesignSystemTheme.colors.surfaceLight.disabled().compositeOver(UnifiedDesignSystemTheme.colors.surfaceBaseline),
          disabledUncheckedTrackColor = UnifiedDesignSystemTheme.colors.stateDisabled.compositeOver(UnifiedDesignSystemTheme.colors.surfaceBaseline).disabled(),
          disabledUncheckedBorderColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary.disabled().compositeOver(UnifiedDesignSystemTheme.colors.surfaceBaseline),
      )
  )
}

/**
 * Shows an interactive toggle beside a disabled checked switch so both color sets can be compared.
 */
@Preview
@Composable
fun SwitchPreviewTatra() {
  AllThemesColumnUDS {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      SwitchUDSExample()
      // Because it is disabled, the empty callback is never invoked.
      SwitchUDS(
          checked = true,
          enabled = false,
          onCheckedChange = {})
    }
  }
}

/**
 * Switch used as boolean input which wraps the M3 Switch composable.
 *
 * Example usage:
 * ```kotlin
 * var isChecked by remember { mutableStateOf(true) }
 * SwitchUDS(isChecked) { isChecked = !isChecked }
 * ```
 *
 * @see Switch
 */
@Preview
@Composable
fun SwitchUDSExample() {
  var isChecked by remember { mutableStateOf(true) }
  // The lambda ignores the value Switch passes and negates the local state instead.
  SwitchUDS(isChecked) { isChecked = !isChecked }
}
