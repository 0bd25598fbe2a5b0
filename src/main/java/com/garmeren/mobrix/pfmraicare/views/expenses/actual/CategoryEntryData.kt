/*
 * Holds one row's label, caption, amount and currency for display.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.actual

data class CategoryEntryData(
    val label: String,
    val caption: String,
    val value: Double,
    val currency: String,
)
