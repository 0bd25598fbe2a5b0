package com.garmeren.mobrix.pfmraicare.financialhealth

import com.garmeren.mobrix.pfmraicare.views.averagegrowth.AverageGrowthLocalizer
import com.garmeren.mobrix.pfmraicare.views.budgetnetclashflow.BudgetNetCashFlowLocalizer
import com.garmeren.mobrix.pfmraicare.views.budgetplansummary.BudgetPlanSummaryLocalizer
import com.garmeren.mobrix.pfmraicare.views.budgetstructure.BudgetStructureLocalizer
import com.garmeren.mobrix.pfmraicare.views.common.ClosedBudgetWidgetLocalizer
import com.garmeren.mobrix.pfmraicare.views.consciousfinances.ConsciousFinancesBannerLocalizer
import com.garmeren.mobrix.pfmraicare.views.emergencycash.EmergencyCashLocalizer
import com.garmeren.mobrix.pfmraicare.views.error.ErrorBottomSheetContentLocalizer
import com.garmeren.mobrix.pfmraicare.views.error.WidgetEmptyVewLocalizer
import com.garmeren.mobrix.pfmraicare.views.expectedincome.ExpectedIncomeLocalizer
import com.garmeren.mobrix.pfmraicare.views.expectedsavings.ExpectedSavingsLocalizer
import com.garmeren.mobrix.pfmraicare.views.expenses.BudgetCategoriesLocalizer
import com.garmeren.mobrix.pfmraicare.views.expenses.actual.ExpensesLocalizer
import com.garmeren.mobrix.pfmraicare.views.expenses.expected.ExpectedExpensesLocalizer
import com.garmeren.mobrix.pfmraicare.views.futuretrack.TrackOfFutureLocalizer
import com.garmeren.mobrix.pfmraicare.views.healthindicator.HealthIndicatorLocalizer
import com.garmeren.mobrix.pfmraicare.views.netcashflow.NetCashFlowLocalizer
import com.garmeren.mobrix.pfmraicare.views.netgrowth.NetGrowthLocalizer
import com.garmeren.mobrix.pfmraicare.views.previousmonthclosed.PreviousMonthClosedLocalizer
import com.garmeren.mobrix.pfmraicare.views.totalbudget.TotalBudgetLocalizer
import com.garmeren.mobrix.pfmraicare.views.totaloverview.TotalOverviewLocalizer

/**
 * The texts of every financial-health widget, one localizer per widget; each has its defaults.
 */
data class FinancialHealthLocalizer(
    val totalBudgetLocalizer: TotalBudgetLocalizer = TotalBudgetLocalizer(),
    val totalOverviewLocalizer: TotalOverviewLocalizer = TotalOverviewLocalizer(),
    val futureLocalizer: TrackOfFutureLocalizer = TrackOfFutureLocalizer(),
    val budgetStructureLocalizer: BudgetStructureLocalizer = BudgetStructureLocalizer(),
    val budgetPlanSummaryLocalizer: BudgetPlanSummaryLocalizer = BudgetPlanSummaryLocalizer(),
    val emergencyCashLocalizer: EmergencyCashLocalizer = EmergencyCashLocalizer(),
    val netCashFlowLocalizer: NetCashFlowLocalizer = NetCashFlowLocalizer(),
    val healthIndicatorLocalizer: HealthIndicatorLocalizer = HealthIndicatorLocalizer(),
    val consciousFinancesBannerLocalizer: ConsciousFinancesBannerLocalizer = ConsciousFinancesBannerLocalizer(),
    val averageGrowthLocalizer: AverageGrowthLocalizer = AverageGrowthLocalizer(),
    val expectedIncomeLocalizer: ExpectedIncomeLocalizer = ExpectedIncomeLocalizer(),
    val expectedExpensesLocalizer: ExpectedExpensesLocalizer = ExpectedExpensesLocalizer(),
    val expectedSavingsLocalizer: ExpectedSavingsLocalizer = ExpectedSavingsLocalizer(),
    val budgetNetCashFlowLocalizer: BudgetNetCashFlowLocalizer = BudgetNetCashFlowLocalizer(),
    val netGrowthLocalizer: NetGrowthLocalizer = NetGrowthLocalizer(),
    val expensesLocalizer: ExpensesLocalizer = ExpensesLocalizer(),
    val budgetCategoriesLocalizer: BudgetCategoriesLocalizer = BudgetCategoriesLocalizer(),
    val closedBudgetWidgetLocalizer: ClosedBudgetWidgetLocalizer = ClosedBudgetWidgetLocalizer(),
    val widgetEmptyVewLocalizer: WidgetEmptyVewLocalizer = WidgetEmptyVewLocalizer(),
    val errorBottomSheetContentLocalizer: ErrorBottomSheetContentLocalizer = ErrorBottomSheetContentLocalizer(),
    val previousMonthClosedLocalizer: PreviousMonthClosedLocalizer = PreviousMonthClosedLocalizer(),
)
