/*
 * Pairs an action type, given as a raw string, with an optional URL.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class ActionDetail(
	val actionType: String,
	val url: String? = null,
)
