/*
 * Serializable enum of seven loan kinds; kotlinx.serialization encodes each by its constant name.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
enum class LoanType {
    PERSONAL_LOAN,
    MORTGAGE,
    FREE_UTILIZATION_MORTGAGE,
    CAR_LOAN,
    INSTALLMENT_LOAN,
    CREDIT_CARD,
    OVERDRAFT
}
