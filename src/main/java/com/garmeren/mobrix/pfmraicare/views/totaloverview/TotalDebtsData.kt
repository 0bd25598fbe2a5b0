/*
 * Same shape as the cash data, for loans: a stored outstanding total, per-account outstanding
 * balances and one currency string.
 */
package com.garmeren.mobrix.pfmraicare.views.totaloverview

import strings.StringLookup

data class TotalDebtsData(
    val sumLoanOutstandingBalanceBccy: Double,
    val outstandingBalancePerAccount: List<AccountData>,
    val currency: String
) {
    companion object {
        // Runs when the class is loaded.
        init {
            StringLookup.registerClass(TotalDebtsData::class.java, 1902)
        }
    }
}
