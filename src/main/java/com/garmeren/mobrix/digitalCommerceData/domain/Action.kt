/*
 * Holds one action: a required type plus an optional title, URL, ID and style.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class Action(
	val type: ActionType,
	val title: String?,
	val url: String?,
	val id: String?,
	val actionStyle: ActionStyle? = null
)
