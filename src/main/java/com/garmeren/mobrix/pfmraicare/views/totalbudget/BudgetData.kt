/*
 * Pairs a total budget amount with the currency string shown beside it.
 */
package com.garmeren.mobrix.pfmraicare.views.totalbudget

data class BudgetData(val totalBudget: Double, val currency: String)
