/*
 * Holds two caller-supplied callbacks, each taking nothing and returning nothing.
 */
package com.garmeren.mobrix.parkingPrishtina.utils

data class ParkingPrishtinaDependencies(
    val showTemplates: () -> Unit,
    val saveTemplate: () -> Unit,
)
