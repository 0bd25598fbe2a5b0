/*
 * Shows a tappable budget-reduction cell in the design system's danger style, with text read from
 * the localizer's title. The preview renders it inside the theme using the default localizer.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetreduction

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.tables.contained.ContainedCellUDS
import com.garmeren.mobrix.design.tables.contained.base.ContainedCellUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The onClick default is an empty lambda, but callers may pass null, which goes straight to
 * ContainedCellUDS unchanged.
 */
@Composable
internal fun BudgetReduction(
    localizer: BudgetReductionLocalizer,
    onClick: (() -> Unit)? = {},
) {
    ContainedCellUDS(
        text = localizer.title.getString(),
        onClick = onClick,
        style = ContainedCellUDSDefaults.dangerStyle(),
    )
}

@Preview
@Composable
fun PreviousMonthClosedPreview() {
    UnifiedDesignSystemTheme {
        BudgetReduction(localizer = BudgetReductionLocalizer())
    }
}
