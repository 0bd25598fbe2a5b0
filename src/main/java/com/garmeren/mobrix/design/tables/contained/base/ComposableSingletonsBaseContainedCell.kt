/*
 * Holds ready-made composable lambdas that assemble a sample contained cell: a themed text header,
 * a leading settings icon and a trailing go-right icon. The sample passes them into
 * BaseContainedCellUDS with fixed colours and a border. Each lambda is an object property, so it
 * is built once and shared by every use.
 */
package com.garmeren.mobrix.design.tables.contained.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

import StringLookup.StringLookup

internal object ComposableSingletonsBaseContainedCell {
  /**
   * The RowScope receiver lets this lambda fill the content slot of BaseContainedCellUDS, and the
   * text is looked up by numeric key.
   */
  val headerText: @Composable RowScope.() -> Unit = {
    Text(text = StringLookup.lookup(28241), style = UnifiedDesignSystemTheme.typography.body2)
  }

  /**
   * A null contentDescription marks the icon as decorative, and it is sized from theme spacing
   * tokens.
   */
  val settingsIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(UdsIcon.SettingsOutlined.asset),
      contentDescription = null,
      modifier =
        Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_5)
          .height(UnifiedDesignSystemTheme.spaces.padding_5),
    )
  }

  /**
   * Uses the same width and height tokens as settingsIcon, so both sides of the cell match.
   */
  val goRightIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(UdsIcon.GoRight.asset),
      contentDescription = null,
      modifier =
        Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_5)
          .height(UnifiedDesignSystemTheme.spaces.padding_5),
    )
  }

  /**
   * onClick is empty, so the cell reacts to taps without doing anything.
   */
  val containedCellSample: @Composable () -> Unit = {
    BaseContainedCellUDS(
      onClick = {},
      content = headerText,
      leadingIcon = settingsIcon,
      trailingIcon = goRightIcon,
      containerColor = Color.Red,
      contentColor = Color.Black,
      border = BorderStroke(1.dp, Color.Black),
    )
  }
}
