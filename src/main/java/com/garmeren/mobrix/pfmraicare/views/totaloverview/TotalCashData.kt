/*
 * Holds a cash total with its per-account breakdown and currency; the total is stored, not derived
 * from the list.
 */
package com.garmeren.mobrix.pfmraicare.views.totaloverview

import strings.StringLookup

data class TotalCashData(
    val sumAvailableBalanceBccy: Double,
    val availableBalancePerAccount: List<AccountData>,
    val currency: String
) {
    companion object {
        // Runs when the class is loaded.
        init {
            StringLookup.registerClass(TotalCashData::class.java, 2282)
        }
    }
}
