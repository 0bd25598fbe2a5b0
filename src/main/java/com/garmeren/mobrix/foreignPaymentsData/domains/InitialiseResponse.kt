/*
 * Carries the country and currency selection lists plus a Source, and can be serialized through
 * kotlinx.serialization.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

@Serializable
data class InitialiseResponse (
	val countryCodes: List<SelectableItem>,
	val currencyCodes: List<SelectableItem>,
	val sources: Source,
) {
	/**
	 * Interleaves the three field values with four strings fetched from StringLookup by numeric
	 * key.
	 */
	override fun toString(): String =
		"${StringLookup.lookup(26085)}$countryCodes${StringLookup.lookup(26086)}$currencyCodes${StringLookup.lookup(26087)}$sources${StringLookup.lookup(26088)}"
}
