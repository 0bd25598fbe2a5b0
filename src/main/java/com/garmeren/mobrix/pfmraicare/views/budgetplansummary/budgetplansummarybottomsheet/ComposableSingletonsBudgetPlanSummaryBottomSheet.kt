/*
 * Renders `BudgetPlanSummaryBottomSheet` with fixed sample totals in actual (not expected) mode.
 * The sheet sits inside a full-size box painted with the theme's baseline surface colour and
 * pinned to the top-start corner. Both localizers are built with default constructors inside the
 * box, so each recomposition creates fresh instances.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetplansummary.budgetplansummarybottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import StringLookup.StringTable

@Composable
internal fun BudgetPlanSummaryBottomSheetPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(UnifiedDesignSystemTheme.colors.surfaceBaseline),
        contentAlignment = Alignment.TopStart,
    ) {
        // The sheet is given both localizers even though `isBudgetPlanExpected` is false, because
        // the call supplies both named parameters.
        val localizerExpected = ExpectedBudgetPlanSummaryBottomSheetLocalizer()
        val localizer = BudgetPlanSummaryBottomSheetLocalizer()
        // The sample outflows (2715 + 650 + 20 = 3385) stay below the 3570 income, so the preview
        // shows a plan with money left over.
        BudgetPlanSummaryBottomSheet(
            data = BudgetPlanSummaryBottomSheetData(
                transactionCurrency = StringTable.lookup(99503),
                totalIncome = 3570.00,
                totalExpenses = 2715.00,
                totalNonEssentialExpenses = 650.00,
                totalSavings = 20.00
            ),
            isBudgetPlanExpected = false,
            localizer = localizer,
            expectedLocalizer = localizerExpected
        )
    }
}
