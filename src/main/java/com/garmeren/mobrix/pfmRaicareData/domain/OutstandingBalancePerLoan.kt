package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

/**
 * The outstanding balance of one loan, in the bank currency.
 */
@Serializable
data class OutstandingBalancePerLoan(
    val loanType: LoanType,
    val balanceBccy: Double
)
