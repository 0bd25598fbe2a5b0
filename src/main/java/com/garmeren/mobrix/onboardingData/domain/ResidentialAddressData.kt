/*
 * Wraps a single residential address body as its only field.
 */
package com.garmeren.mobrix.onboardingData.domain

data class ResidentialAddressData (
    val address : ResidentialAddressBody,
)
