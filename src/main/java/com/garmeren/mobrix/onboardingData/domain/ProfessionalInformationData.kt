/*
 * Pairs a code with a name; data class equality compares both.
 */
package com.garmeren.mobrix.onboardingData.domain

data class ProfessionalInformationData(
    val code: String,
    val name: String
)
