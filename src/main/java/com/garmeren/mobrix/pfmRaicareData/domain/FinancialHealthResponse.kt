/*
 * Holds one kotlinx-serializable financial health result: indicators, budget plans, cashflows,
 * growth, account and loan data, plus info, warning and error lists.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts JSON that leaves out any field, and a
 * missing list stays null rather than empty.
 */
@Serializable
data class FinancialHealthResponse(
    val healthIndicators: List<HealthIndicator>? = null,
    val budgetPlanOverviews: List<BudgetPlanOverview>? = null,
    val budgetPlans: List<BudgetPlan>? = null,
    val cashflowOverviews: List<CashflowOverview>? = null,
    val cashflows: List<Cashflow>? = null,
    val averageGrowth: AverageGrowth? = null,
    val accountData: AccountData? = null,
    val loanData: LoanData? = null,
    val infos: List<Info>? = null,
    val warnings: List<Warning>? = null,
    val errors: List<ApiError>? = null
)
