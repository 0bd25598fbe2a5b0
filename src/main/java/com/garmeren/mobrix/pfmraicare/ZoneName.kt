/*
 * Lists fifteen zone identifiers as plain constants with no properties, so each is distinguished
 * only by its name and ordinal.
 */
package com.garmeren.mobrix.pfmraicare

enum class ZoneName {
    FinancialHealthIndicators,
    HealthBadge,
    SomeCarousel,
    FutureTrackZone,
    SavingsZone,
    ConsciousFinances,
    NetGrowthZone,
    BudgetZone,
    BudgetPlanZone,
    OverviewBudgetPlanZone,
    ExpectedIncomeZone,
    ExpectedExpensesZone,
    ExpectedSavingsZone,
    BudgetNetCashFlowZone,
    AverageGrowthZone
}
