package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.contentColorFor
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import StringLookup.StringLookup

/**
 * Every factory here reads its defaults from UnifiedDesignSystemTheme.colors, so it must be called
 * during composition. The returned DefaultIconButtonColorsUDS holds the colors of the theme that
 * was current at that call, not a live link to the theme.
 */
@Suppress("detekt.TooManyFunctions", "detekt.ComplexMethod")
object IconButtonUDSDefaults {

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   * @param border the border of this [IconButtonUDS] when enabled.
   */
  @Composable
  fun containedButtonColors(
    containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
    contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(containerColor),
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
    border: Brush? = null,
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = border,
    )

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   * @param border the border of this [IconButtonUDS] when enabled.
   */
  @Composable
  fun outlinedButtonColors(
    containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    contentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
    border: Brush = SolidColor(UnifiedDesignSystemTheme.colors.borderOutlinedButton),
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = border,
    )

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   * @param border the border of this [IconButtonUDS] when enabled.
   */
  @Composable
  fun outlinedActionButtonColors(
    containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    contentColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
    border: Brush = SolidColor(UnifiedDesignSystemTheme.colors.borderOutlinedButton),
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = border,
    )

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   * @param border the border of this [IconButtonUDS] when enabled.
   */
  @Composable
  fun dangerButtonColors(
    containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    contentColor: Color = UnifiedDesignSystemTheme.colors.solidDanger,
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
    border: Brush = SolidColor(UnifiedDesignSystemTheme.colors.borderRegularPrimary),
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = border,
    )

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   */
  @Composable
  fun iconButtonColors(
    containerColor: Color = Color.Transparent,
    contentColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = null,
    )

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   * @param border the border of this [IconButtonUDS] when enabled.
   */
  @Composable
  fun infographic02ButtonColors(
    containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic02500,
    contentColor: Color = UnifiedDesignSystemTheme.colors.surfaceLight,
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
    border: Brush? = null,
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = border,
    )

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   * @param border the border of this [IconButtonUDS] when enabled.
   */
  @Composable
  fun infographic04ButtonColors(
    containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic04500,
    contentColor: Color = UnifiedDesignSystemTheme.colors.surfaceLight,
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
    border: Brush? = null,
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = border,
    )

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   * @param border the border of this [IconButtonUDS] when enabled.
   */
  @Composable
  fun infographic05ButtonColors(
    containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic05500,
    contentColor: Color = UnifiedDesignSystemTheme.colors.surfaceLight,
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
    border: Brush? = null,
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = border,
    )

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   * @param border the border of this [IconButtonUDS] when enabled.
   */
  @Composable
  fun infographic06ButtonColors(
    containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic06500,
    contentColor: Color = UnifiedDesignSystemTheme.colors.surfaceLight,
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
    border: Brush? = null,
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = border,
    )

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   * @param border the border of this [IconButtonUDS] when enabled.
   */
  @Composable
  fun infographic08ButtonColors(
    containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic08500,
    contentColor: Color = UnifiedDesignSystemTheme.colors.surfaceLight,
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
    border: Brush? = null,
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = border,
    )

  /**
   * Creates a [IconButtonColorsUDS] that represents the default container and content colors used
   * in an [IconButtonUDS].
   *
   * @param containerColor the container color of this [IconButtonUDS] when enabled.
   * @param contentColor the content color of this [IconButtonUDS] when enabled.
   * @param disabledContentColor the content color of this [IconButtonUDS] when not enabled.
   * @param disabledContainerColor the container color of this [IconButtonUDS] when not enabled.
   * @param border the border of this [IconButtonUDS] when enabled.
   */
  @Composable
  fun infographic09ButtonColors(
    containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic09500,
    contentColor: Color = UnifiedDesignSystemTheme.colors.surfaceLight,
    disabledContentColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
    disabledContainerColor: Color =
      UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false),
    border: Brush? = null,
  ): IconButtonColorsUDS =
    DefaultIconButtonColorsUDS(
      backgroundColor = containerColor,
      contentColor = contentColor,
      disabledContentColor = disabledContentColor,
      disabledBackgroundColor = disabledContainerColor,
      borderBrush = border,
    )
}


/**
 * Each pair holds a display name and its colors. Names are looked up by id, so the list is rebuilt
 * on every call.
 */
@Composable
fun iconButtonStyles(): List<Pair<String, IconButtonColorsUDS>> =
    listOf(
        StringLookup.get(50182) to IconButtonUDSDefaults.containedButtonColors(),
        StringLookup.get(50183) to IconButtonUDSDefaults.outlinedButtonColors(),
        StringLookup.get(50184) to IconButtonUDSDefaults.iconButtonColors(),
    )

/**
 * Unlike iconButtonStyles, this set includes the danger colors and has no plain icon-button entry.
 */
@Composable
fun iconButtonWithTextStyles(): List<Pair<String, IconButtonColorsUDS>> =
    listOf(
        StringLookup.get(50187) to IconButtonUDSDefaults.containedButtonColors(),
        StringLookup.get(50188) to IconButtonUDSDefaults.dangerButtonColors(),
        StringLookup.get(50189) to IconButtonUDSDefaults.outlinedButtonColors(),
    )

@Composable
fun IconButtonUDSDefaultsPreview() {
    UnifiedDesignSystemTheme {
        Column {
            // Only the names are drawn here; the colors in each pair are ignored.
            iconButtonStyles().forEach { (name, _) ->
                BasicText(text = name)
            }
        }
    }
}

// Draws a 2 dp border only when a brush is present and the button is enabled.
fun Modifier.applyBorder(
    brushState: State<Brush?>,
    shape: Shape,
    enabled: Boolean,
): Modifier {
    // Read the state once so the null check smart-casts and the border gets that same brush.
    val value = brushState.value
    return if (value != null && enabled) border(2.dp, value, shape) else this
}
