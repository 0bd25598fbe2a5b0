/*
 * Pairs a code with a name, and compares equal only when both match.
 */
package com.garmeren.mobrix.onboardingData.domain

data class DatasetItem(
    val code: String,
    val name: String
)
