/*
 * Bundles name, personal number and contact fields as unvalidated strings.
 */
package com.garmeren.mobrix.onboardingData.domain

data class PersonalInformationData(
    val firstName: String,
    val lastName: String,
    val personalNumber: String,
    val email: String,
    val phoneNumber: String
)
