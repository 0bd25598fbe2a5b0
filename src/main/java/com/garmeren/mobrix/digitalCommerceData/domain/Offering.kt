/*
 * Describes an offering in which only features are required and every other field defaults to
 * null.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class Offering(
    val features: List<Feature>,
    val code: String? = null,
    val offerType: String? = null,
    val name: String? = null,
    val description: String? = null
)
