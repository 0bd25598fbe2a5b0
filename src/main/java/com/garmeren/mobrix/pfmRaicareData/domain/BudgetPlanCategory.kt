/*
 * Four serializable budget plan kinds, which kotlinx.serialization encodes under their constant
 * names.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
enum class BudgetPlanCategory {
    EXPECTED_PLAN,
    BUFFER_PLAN,
    EXTRA_PLAN,
    UNSPENT_INCOME_PLAN,
}
