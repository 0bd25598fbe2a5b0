/*
 * Serializable record that pairs an actual and a planned amount with three category
 * classifications, for encoding and decoding with kotlinx.serialization.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class CashflowEntry(
    val amountActual: Double,
    val amountPlanned: Double,
    val budgetCategory: BudgetCategory,
    val budgetPlanCategory: BudgetPlanCategory,
    val needWantSaveCategory: NeedWantSaveCategory,
)
