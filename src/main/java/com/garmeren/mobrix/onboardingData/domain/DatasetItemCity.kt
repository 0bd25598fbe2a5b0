/*
 * Pairs a city id with its name, and equality compares both values.
 */
package com.garmeren.mobrix.onboardingData.domain

data class DatasetItemCity(
    val id: String,
    val name: String
)
