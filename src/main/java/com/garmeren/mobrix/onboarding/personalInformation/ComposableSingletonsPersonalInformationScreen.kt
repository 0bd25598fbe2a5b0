/*
 * Shares one composable lambda that draws the progress bar filled to a tenth.
 */
package com.garmeren.mobrix.onboarding.personalInformation

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.progress.ProgressBarUDS

val personalInformationProgressBar: @Composable () -> Unit = { ProgressBarUDS(progress = 0.1f) }
