/*
 * Title styling where font must be passed, even as null, while color defaults to null.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class TitleStyle(
    val font: String?,
    val color: String? = null
)
