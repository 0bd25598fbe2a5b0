/*
 * Pairs an integer icon and optional description with a required click callback.
 */
package com.garmeren.mobrix.design.cardarticle

data class CardArticleBottomTrailingIcon(
    val icon: Int,
    val iconContentDescription: String? = null,
    val onClick: () -> Unit,
)
