/*
 * Serializable set of scope kinds, one of which ProductDataScope supplies as its overridden
 * scopeType.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
enum class ScopeType {
    FH_INDICATORS,
    BUDGET_PLAN_OVERVIEW,
    BUDGET_PLAN,
    CASHFLOW_OVERVIEW,
    CASHFLOW,
    AVG_GROWTH,
    PRODUCT_DATA,
}
