/*
 * Shows one info-styled contained cell whose text comes from PreviousMonthClosedLocalizer and
 * passes taps to the caller, with a themed preview.
 */
package com.garmeren.mobrix.pfmraicare.views.previousmonthclosed

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.tables.contained.ContainedCellUDS
import com.garmeren.mobrix.design.tables.contained.base.ContainedCellUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun PreviousMonthClosed(localizer: PreviousMonthClosedLocalizer, onClick: () -> Unit = { }) {
    ContainedCellUDS(
        text = localizer.title.getString(),
        onClick = onClick,
        style = ContainedCellUDSDefaults.infoStyle(null),
    )
}

@Preview
@Composable
fun PreviousMonthClosedPreview() {
    // Wraps the preview in the design-system theme so the cell renders with its styling.
    UnifiedDesignSystemTheme {
        PreviousMonthClosed(PreviousMonthClosedLocalizer())
    }
}
