/*
 * A serializable money amount, as a Double, with its currency string.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import kotlinx.serialization.Serializable

@Serializable
data class Balance(
    val currency: String,
    val amount: Double
)
