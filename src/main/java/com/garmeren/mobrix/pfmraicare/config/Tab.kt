/*
 * Describes one serializable dashboard tab: its DashboardTabs entry plus its widget zones.
 */
package com.garmeren.mobrix.pfmraicare.config

import kotlinx.serialization.Serializable

@Serializable
data class Tab(
    val instance: DashboardTabs,
    val widgetZones: List<WidgetZone>
)
