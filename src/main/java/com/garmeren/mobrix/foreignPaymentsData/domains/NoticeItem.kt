/*
 * Carries a notice's text, link and type, each nullable, and can be serialized through
 * kotlinx.serialization.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

@Serializable
data class NoticeItem(
	val text: String?,
	val link: String?,
	val type: String?
) {
	/**
	 * A null field prints as "null" between the strings fetched from StringLookup.
	 */
	override fun toString(): String =
		"${StringLookup.lookup(53436)}$text${StringLookup.lookup(53437)}$link${StringLookup.lookup(53438)}$type${StringLookup.lookup(53439)}"
}
