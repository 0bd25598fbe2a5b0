/*
 * Holds one dataset entry as an id and a name, both non-null strings.
 */
package com.garmeren.mobrix.onboardingData.domain

data class DatasetsResponseData(
    val id: String,
    val name: String
)
