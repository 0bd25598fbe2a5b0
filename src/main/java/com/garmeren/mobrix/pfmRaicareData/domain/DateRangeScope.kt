/*
 * Serializable scope with a required start date and an optional end date that defaults to null,
 * both kept as unparsed strings.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class DateRangeScope(
    override val scopeType: ScopeType,
    val startDate: String,
    val endDate: String? = null,
) : BaseScope()
