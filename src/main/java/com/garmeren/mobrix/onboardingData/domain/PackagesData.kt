/*
 * Holds one package as an id, three description strings, an active flag and a features list.
 */
package com.garmeren.mobrix.onboardingData.domain

data class PackagesData(
    val id: String,
    val description: String,
    val descriptionEn: String,
    val descriptionSr: String,
    val isActive: Boolean,
    val features: List<Features>? = emptyList()
)
