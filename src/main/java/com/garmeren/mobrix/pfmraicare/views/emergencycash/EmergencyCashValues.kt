/*
 * Groups the amounts, optional thresholds, fill months, pill label and style, and currency needed
 * by the emergency cash view into one immutable data value with generated equality and copy.
 */
package com.garmeren.mobrix.pfmraicare.views.emergencycash

import com.garmeren.mobrix.design.pill.PillStyle

internal data class EmergencyCashValues
(
    val emergencyCashAmount: Double,
    val safeAmount: Double,
    val missingAmount: Double,
    val dangerThreshold: Double?,
    val notPreparedThreshold: Double?,
    val goodThreshold: Double?,
    val safeThreshold: Double?,
    val excellentThreshold: Double?,
    val fillMonths: Double,
    val pillLabel: String,
    val pillStyle: PillStyle,
    val currency: String,
)
