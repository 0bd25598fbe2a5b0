/*
 * Immutable, serializable snapshot of one budget plan's amounts, holding currency, date and income
 * alongside the need, want, save, buffer and unknown figures.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

/**
 * With no defaults, decoding requires every field, and the property names serve as serialized
 * keys, so renaming one breaks existing payloads.
 */
@Serializable
data class BudgetPlanOverview(
    val bufferPlanNeedUnknown: Double,
    val bufferPlanWant: Double,
    val currency: String,
    val date: String,
    val expectedIncome: Double,
    val expectedPlanNeed: Double,
    val expectedPlanNeedUnknown: Double,
    val expectedPlanSave: Double,
    val expectedPlanUnknown: Double,
    val expectedPlanWant: Double,
    val extraSavingPlan: Double,
    val totalBufferPlan: Double,
    val totalExpectedPlan: Double,
    val unspentIncomePlan: Double
)
