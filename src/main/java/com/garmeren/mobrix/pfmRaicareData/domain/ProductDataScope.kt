/*
 * Serializable scope holding a start date and optional account and loan type filters, each left
 * null when omitted.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class ProductDataScope(
    override val scopeType: ScopeType,
    val startDate: String,
    val accountTypes: List<AccountType>? = null,
    val loanTypes: List<LoanType>? = null
) : BaseScope()
