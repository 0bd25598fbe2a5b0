/*
 * Serializable loan balance snapshot; no field has a default, so each must be present when
 * decoding.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class LoanData(
    val balanceDate: String,
    val outstandingBalancePerLoans: List<OutstandingBalancePerLoan>,
    val currency: String,
    val sumLoanOutstandingBalanceBccy: Double
)
