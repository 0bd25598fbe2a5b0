package com.garmeren.mobrix.design.button

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import StringLookup.StringLookup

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
