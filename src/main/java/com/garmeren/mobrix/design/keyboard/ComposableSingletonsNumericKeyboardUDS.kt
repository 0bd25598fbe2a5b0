/*
 * Holds two composable preview lambdas: one shows KeyboardFullPreview, the other keeps a
 * remembered string state, builds a remembered click handler that switches on each KeyboardAction
 * subtype, and passes false and that handler to NumericKeyboardUDS.
 */
package com.garmeren.mobrix.design.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import ypncmcas.t

internal object ComposableSingletonsNumericKeyboardUDS {
  public val keyboardFullPreview: @Composable () -> Unit = {
    KeyboardFullPreview()
  }

  public val numericKeyboardPreview: @Composable () -> Unit = {
    val state by remember { mutableStateOf(t.a(41000)) }
    // The results of the branches are discarded; the preview never updates the state.
    val onClick: (KeyboardAction) -> Unit = remember {
      { action ->
        when (action) {
          is KeyboardAction.Backspace -> state.dropLast(1)
          is KeyboardAction.Biometry -> TODO()
          is KeyboardAction.Clear -> ""
          is KeyboardAction.Done -> TODO()
          is KeyboardAction.Number -> state + action.value
          is KeyboardAction.Placeholder -> TODO()
        }
      }
    }
    NumericKeyboardUDS(
      false,
      onClick,
    )
  }
}
