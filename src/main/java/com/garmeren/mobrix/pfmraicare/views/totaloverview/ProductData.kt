/*
 * Groups the cash and debt totals, each optional and null by default.
 */
package com.garmeren.mobrix.pfmraicare.views.totaloverview

import strings.StringLookup

data class ProductData(
    val totalCashData: TotalCashData? = null,
    val totalDebtsData: TotalDebtsData? = null
) {
    companion object {
        // Runs when the class is loaded.
        init {
            // Runs once, before any instance is created.
            StringLookup.registerClass(ProductData::class.java, 1266)
        }
    }
}
