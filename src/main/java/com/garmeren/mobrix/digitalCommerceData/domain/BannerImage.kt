/*
 * Pairs an image URL with an optional, nullable description.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class BannerImage(
    val url: String,
    val description: String?
)
