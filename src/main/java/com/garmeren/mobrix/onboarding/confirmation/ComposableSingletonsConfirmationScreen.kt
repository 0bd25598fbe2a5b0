package com.garmeren.mobrix.onboarding.confirmation

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.progress.ProgressBarUDS

/**
 * Single instance, so this lambda is built once and reused.
 */
internal object ComposableSingletonsConfirmationScreen {
  // Progress indicator shown on the confirmation screen
  val progressBar: @Composable () -> Unit = {
    ProgressBarUDS(progress = 0.1f)
  }
}
