package com.garmeren.mobrix.pfmraicare

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName strings are the encoded names, so changing one breaks decoding of existing data;
 * the Kotlin constant names can be renamed freely.
 */
@Serializable
enum class FinancialWidgets {
    @SerialName("totalBudget")
    TotalBudget,

    @SerialName("totalOverview")
    TotalOverview,

    @SerialName("futureTrack")
    FutureTrack,

    @SerialName("budgetStructure")
    BudgetStructure,

    @SerialName("budgetPlanSummary")
    BudgetPlanSummary,

    @SerialName("emergencyCash")
    EmergencyCash,

    @SerialName("netCashFlow")
    NetCashFlow,

    @SerialName("healthIndicators")
    HealthIndicators,

    @SerialName("consciousFinances")
    ConsciousFinances,

    @SerialName("averageGrowth")
    AverageGrowth,

    @SerialName("expectedIncome")
    ExpectedIncome,

    @SerialName("expectedExpenses")
    ExpectedExpenses,

    @SerialName("expectedSavings")
    ExpectedSavings,

    @SerialName("budgetNetCashFlow")
    BudgetNetCashFlow,

    @SerialName("netGrowth")
    NetGrowth,
    ;

    /**
     * The when has no else branch, so adding a constant fails to compile until it is listed here
     * and in hasBarChart.
     */
    fun hasWidgetHeader(): Boolean {
        return when (this) {
            BudgetStructure -> true
            NetCashFlow -> true
            BudgetNetCashFlow -> true
            ExpectedSavings -> true
            ExpectedExpenses -> true
            ExpectedIncome -> true
            AverageGrowth -> false
            NetGrowth -> false
            EmergencyCash -> true
            FutureTrack -> true
            BudgetPlanSummary -> true
            HealthIndicators -> false
            ConsciousFinances -> false
            TotalOverview -> false
            TotalBudget -> false
        }
    }

    /**
     * Only BudgetStructure and NetCashFlow return true; every other widget renders without a bar
     * chart.
     */
    fun hasBarChart(): Boolean {
        return when (this) {
            BudgetStructure -> true
            NetCashFlow -> true
            BudgetNetCashFlow -> false
            NetGrowth -> false
            ExpectedSavings -> false
            ExpectedExpenses -> false
            ExpectedIncome -> false
            AverageGrowth -> false
            EmergencyCash -> false
            BudgetPlanSummary -> false
            FutureTrack -> false
            HealthIndicators -> false
            ConsciousFinances -> false
            TotalOverview -> false
            TotalBudget -> false
        }
    }
}
