/*
 * Holds the target amount and currency that the bottom-sheet headline shows.
 */
package com.garmeren.mobrix.pfmraicare.views.emergencycash

data class EmergencyCashBottomSheetData(
  val target: Double,
  val currency: String,
)
