/*
 * Serializable enum of four expense-to-income spending groups, encoded by constant name.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
enum class ExpenseIncomeRatioGroup {
    SMALL_SPENDER,
    BIG_SPENDER,
    ZERO_BALANCED,
    OVERSPENDER,
}
