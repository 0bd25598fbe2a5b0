/*
 * Maps each button style to a composable lambda returning Material 3 ButtonColors, so colors are
 * resolved only inside composition.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable

public enum class ButtonStyle(public val colors: @Composable () -> ButtonColors) {
    Contained({ ButtonUDSDefaults.containedButtonColors() }),
    Outlined({ ButtonUDSDefaults.outlinedButtonColors() }),
    Text({ ButtonUDSDefaults.textButtonColors() }),
    Danger({ ButtonUDSDefaults.dangerButtonColors() })
}
