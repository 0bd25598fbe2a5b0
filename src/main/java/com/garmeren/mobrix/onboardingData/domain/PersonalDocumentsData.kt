/*
 * Describes one document linked to an application; dates stay strings, so no format is enforced.
 */
package com.garmeren.mobrix.onboardingData.domain

data class PersonalDocumentsData (
    val id: String,
    val applicationId: String,
    val type: String,
    val serialNumber: String,
    val issuedOn: String,
    val validUntil: String,
    val countryCode: String
)
