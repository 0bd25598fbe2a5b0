/*
 * Holds an id with description text in three separate string fields.
 */
package com.garmeren.mobrix.onboardingData.domain

data class Features(
    val id: String,
    val description: String,
    val descriptionEn: String,
    val descriptionSr: String
)
