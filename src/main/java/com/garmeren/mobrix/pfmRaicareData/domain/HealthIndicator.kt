/*
 * Serializable snapshot of financial health for one currency and date, pairing emergency cash
 * target and fulfillment with status and ratio groups.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

/**
 * Only emergencyCashStatusBins accepts null, and no property declares a default value.
 */
@Serializable
public data class HealthIndicator(
    val currency: String,
    val date: String,
    val emergencyCashStatusBins: List<EmergencyCashStatusBin>?,
    val emergencyCashFulfillment: Double,
    val emergencyCashStatus: EmergencyCashStatus,
    val emergencyCashTarget: Double,
    val expenseIncomeRatioGroup: ExpenseIncomeRatioGroup,
    val financiallyHealthyIndicator: FinanciallyHealthyIndicator
)
