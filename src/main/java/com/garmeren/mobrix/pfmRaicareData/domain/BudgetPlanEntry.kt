/*
 * A serializable planned amount, tagged with a BudgetCategory, a BudgetPlanCategory kind and a
 * NeedWantSaveCategory.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class BudgetPlanEntry(
    val amountPlanned: Double,
    val budgetCategory: BudgetCategory,
    val budgetPlanCategory: BudgetPlanCategory,
    val needWantSaveCategory: NeedWantSaveCategory,
)
