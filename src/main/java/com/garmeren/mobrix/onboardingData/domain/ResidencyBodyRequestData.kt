/*
 * Carries birth, residency and language codes as strings; birthDay is not parsed here.
 */
package com.garmeren.mobrix.onboardingData.domain

data class ResidencyBodyRequestData(
    val birthDay: String,
    val birthCountryCode: String,
    val residencyCityCode: String,
    val residencyStateCode: String,
    val languageCode: String
)
