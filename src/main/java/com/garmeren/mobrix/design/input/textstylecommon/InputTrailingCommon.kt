/*
 * Supplies the content drawn at the trailing end of a text input, with each implementation
 * returning a composable lambda that takes the input's enabled flag. A caller gets the lambda from
 * content() and invokes it during composition, so the same data object can be kept in state and
 * drawn later with the current enabled value. Icon draws a static tinted icon, Action adds an
 * optional click target with a test tag, and Spinner shows a loader. All three use the same
 * ICON_HORIZONTAL horizontal padding.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.alpha
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

interface InputTrailingCommon {
  fun content(): @Composable (enabled: Boolean) -> Unit

  public data class Icon(
    public val painter: Painter,
    public val contentDescription: String?,
    public val tint: Color? = null,
  ) : InputTrailingCommon {
    /**
     * A null tint falls back to the theme's tintAction, and the chosen colour is then passed
     * through applyEnabled with the enabled flag.
     */
    override fun content(): @Composable (enabled: Boolean) -> Unit = { enabled ->
      androidx.compose.material3.Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier =
          Modifier.padding(horizontal = ICON_HORIZONTAL)
            .size(UnifiedDesignSystemTheme.spaces.padding_2_5),
        tint = (tint ?: UnifiedDesignSystemTheme.colors.tintAction).applyEnabled(enabled),
      )
    }
  }

  public data class Action(
    public val painter: Painter,
    public val contentDescription: String?,
    public val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
    public val tint: Color? = null,
    public val iconPaddings: PaddingValues =
      PaddingValues(horizontal = ICON_HORIZONTAL, vertical = 0.dp),
    public val onClick: (() -> Unit)?,
  ) : InputTrailingCommon {
    /**
     * Padding and size come after clickable, so the clickable area includes iconPaddings and is
     * clipped to a circle.
     */
    override fun content(): @Composable (enabled: Boolean) -> Unit = { enabled ->
      Modifier.testTag(testTags.rightButton).clip(CircleShape)
        .then(
          if (onClick != null) {
            // The remember here runs inside the returned composable lambda, so the interaction
            // source is kept across recompositions, and enabled = false blocks clicks without
            // hiding the icon.
            Modifier.clickable(
              interactionSource = remember { MutableInteractionSource() },
              indication = ripple(bounded = false, radius = UnifiedDesignSystemTheme.spaces.padding_2_0),
              enabled = enabled,
              role = Role.Button,
              onClick = onClick,
            )
          } else {
            // Without onClick the icon has no click handling and no button role, but it still
            // carries the test tag.
            Modifier
          }
        )
        .padding(iconPaddings)
        .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
        .let {
          // The modifier chain built above reaches the icon as it.
          androidx.compose.material3.Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = it,
            tint = (tint ?: UnifiedDesignSystemTheme.colors.tintAction).applyEnabled(enabled),
          )
        }
    }
  }

  /**
   * A small loading spinner, dimmed with the field when it is disabled.
   */
  public class Spinner : InputTrailingCommon {
    /**
     * A disabled field shows the spinner at half opacity.
     */
    override fun content(): @Composable (enabled: Boolean) -> Unit = { enabled ->
      com.garmeren.mobrix.design.loader.SpinnerUDS(
        modifier = Modifier
          .padding(horizontal = ICON_HORIZONTAL)
          .alpha(if (enabled) 1f else 0.5f),
      )
    }
  }
}
