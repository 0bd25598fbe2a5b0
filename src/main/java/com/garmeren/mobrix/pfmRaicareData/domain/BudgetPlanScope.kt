/*
 * Serializable BaseScope subtype with a required start date; the end date and both category fields
 * default to null when absent from input.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class BudgetPlanScope(
    override val scopeType: ScopeType,
    val startDate: String,
    val endDate: String? = null,
    val budgetPlanCategory: BudgetPlanCategory? = null,
    val needWantSaveCategory: NeedWantSaveCategory? = null,
) : BaseScope() {
}
