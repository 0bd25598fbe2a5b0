/*
 * Serializable zone pairing a ZoneName with its FinancialWidgets list, nested in Tab's
 * widgetZones.
 */
package com.garmeren.mobrix.pfmraicare.config

import com.garmeren.mobrix.pfmraicare.FinancialWidgets
import com.garmeren.mobrix.pfmraicare.ZoneName
import kotlinx.serialization.Serializable

@Serializable
data class WidgetZone(
    val zoneName: ZoneName,
    val widgets: List<FinancialWidgets>
)
