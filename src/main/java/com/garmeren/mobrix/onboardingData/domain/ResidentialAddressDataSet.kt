/*
 * Holds country, city, neighborhood and street option lists, all typed as plain dataset items.
 */
package com.garmeren.mobrix.onboardingData.domain

data class ResidentialAddressDataSet (
    val countries : List<DatasetItem>,
    val cities : List<DatasetItem>,
    val neighborhood : List<DatasetItem>,
    val street : List<DatasetItem>
)
