/*
 * Serializable budget plan that holds a currency, a date string and its entries.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class BudgetPlan(
    val currency: String,
    val date: String,
    val budgetPlanEntries: List<BudgetPlanEntry>
)
