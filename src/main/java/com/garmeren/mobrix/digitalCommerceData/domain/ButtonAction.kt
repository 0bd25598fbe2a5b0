/*
 * Pairs an interaction string with an ActionDetail; both are required.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class ButtonAction(
    val interaction: String,
    val action: ActionDetail
)
