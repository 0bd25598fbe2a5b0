/*
 * Holds a month's date string and whether it is a budget plan month.
 */
package com.garmeren.mobrix.pfmraicare

data class MonthListItem(
    val date: String,
    val isBudgetPlanOverview: Boolean,
)
