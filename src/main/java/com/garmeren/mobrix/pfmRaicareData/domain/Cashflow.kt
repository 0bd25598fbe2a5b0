/*
 * Serializable cashflow record holding a list of entries alongside one currency and date string.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class Cashflow(
  val currency: String,
  val date: String,
  val cashflowEntries:List<CashflowEntry>
)
