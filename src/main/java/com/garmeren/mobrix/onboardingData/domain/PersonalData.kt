/*
 * Groups three status and position codes as plain strings, with no checks here.
 */
package com.garmeren.mobrix.onboardingData.domain

data class PersonalData (
    val maritalStatusCode: String,
    val employmentStatusCode: String,
    val employmentPositionCode: String
)
