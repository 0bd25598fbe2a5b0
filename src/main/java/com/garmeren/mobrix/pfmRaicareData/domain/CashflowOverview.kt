package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

/**
 * One closed month: the planned and the actual income, spending and saving side by side.
 */
@Serializable
data class CashflowOverview(
    val currency: String,
    val date: String,
    val actualIncome: Double,
    val plannedIncome: Double,
    val actualNeedUnknownSpending: Double,
    val plannedNeedUnknownSpending: Double,
    val actualWantSpending: Double,
    val plannedWantSpending: Double,
    val actualTotalSpending: Double,
    val plannedTotalSpending: Double,
    val actualSaving: Double,
    val plannedSaving: Double,
    val actualUnspentIncome: Double,
    val plannedUnspentIncome: Double
)
