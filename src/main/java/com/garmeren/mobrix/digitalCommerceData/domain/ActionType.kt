/*
 * Maps each action kind to its string code, and fromType returns null for any unknown code.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

enum class ActionType(val type: String) {
	None("NONE"),
	Dismiss("DISMISS"),
	Url("INVOKE_URL");

	companion object {
		fun fromType(type: String): ActionType? =
			values().firstOrNull { it.type == type }
	}
}
