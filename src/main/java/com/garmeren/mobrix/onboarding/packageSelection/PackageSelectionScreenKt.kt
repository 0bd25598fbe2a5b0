package com.garmeren.mobrix.onboarding.packageSelection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.garmeren.mobrix.design.progress.ProgressBarUDS

/**
 * Full-width progress bar showing complete progress.
 */
internal val packageSelectionProgressBar: @Composable () -> Unit = {
    ProgressBarUDS(
        progress = 1f,
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
    )
}
