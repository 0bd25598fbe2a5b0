/*
 * Holds caption text plus an optional integer icon and its description.
 */
package com.garmeren.mobrix.design.cardarticle

data class CardArticleCaption(
    val caption: String, val icon: Int? = null, val iconContentDescription: String? = null
)
