/*
 * Groups the country, city and language dataset lists into one immutable value.
 */
package com.garmeren.mobrix.onboardingData.domain

data class ResidencyDatasets(
    val countries: List<DatasetItem>,
    val cities: List<DatasetItemCity>,
    val languages: List<DatasetItemLanguages>,
)
