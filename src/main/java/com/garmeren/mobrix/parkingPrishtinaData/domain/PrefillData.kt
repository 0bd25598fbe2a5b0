/*
 * Default values for prefilling a parking payment. Every field has a default, so PrefillData()
 * needs no arguments, and the amount starts at 0.0.
 */
package com.garmeren.mobrix.parkingPrishtinaData.domain

import ypncmcas.t

data class PrefillData(
    val carPlate: String = t.a(72271),
    val zone: String = t.a(72271),
    val amount: Double = 0.00,
    val currency: String  = t.a(72272),
    val timeframe: String = t.a(72271),
)
