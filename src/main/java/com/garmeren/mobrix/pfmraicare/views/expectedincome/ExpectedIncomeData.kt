/*
 * Immutable holder of an income, two expense amounts and a currency string.
 */
package com.garmeren.mobrix.pfmraicare.views.expectedincome

data class ExpectedIncomeData(
    val income: Double,
    val essentialExpenses: Double,
    val nonEssentialExpenses: Double,
    val currency: String,
)
