package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Preview of the three step states stacked vertically, using the tick, current and pending leading
 * views.
 */
@ListCellUDSPreview
@Composable
fun ListCellStepStatePreview() {
    UnifiedDesignSystemTheme {
        Column {
            ListCellUDS(
                modifier = Modifier,
                label = ListCellUDSLabel (
                    text = "Completed",
                    secondaryText = "Step description text",
                ),
                leading = ListCellUDSLeading.StepStateTickView,
            )
            ListCellUDS(
                modifier = Modifier,
                label = ListCellUDSLabel (
                    text = "In Progress",
                    secondaryText = "Step description text",
                    color = UnifiedDesignSystemTheme.colors.onBackground
                ),
                leading = ListCellUDSLeading.StepStateCurrentView(),
            )
            ListCellUDS(
                modifier = Modifier,
                label = ListCellUDSLabel (
                    text = "Waiting / Failure",
                    secondaryText = "Step description text",
                ),
                leading = ListCellUDSLeading.StepStatePendingView,
            )

        }
    }
}
