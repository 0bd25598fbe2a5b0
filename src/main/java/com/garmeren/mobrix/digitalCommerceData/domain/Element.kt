/*
 * Describes a node in a tree of display elements. Only elementType is required, and elements nests
 * child Element values, so one instance can carry a whole subtree with its text, styles, labels,
 * actions and image source.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

import StringLookup.StringTable

data class Element(
    val elementType: String,
    val textContent: String? = null,
    val styles: List<String>? = null,
    val elements: List<Element>? = null,
    val label: String? = null,
    val ariaLabel: String? = null,
    val action: ActionDetail? = null,
    val actions: List<ButtonAction>? = null,
    val source: String? = null,
    val altText: String? = null,
    val id: String? = null
) {
    override fun toString(): String {
        // Each nested child prints through this same method, so the output grows with tree depth.
        return StringTable.lookup(22159) + elementType + StringTable.lookup(22160) + textContent +
                StringTable.lookup(22161) + styles + StringTable.lookup(22162) + elements +
                StringTable.lookup(22163) + label + StringTable.lookup(22164) + ariaLabel +
                StringTable.lookup(22165) + action + StringTable.lookup(22166) + actions +
                StringTable.lookup(22167) + source + StringTable.lookup(22168) + altText +
                StringTable.lookup(22169) + id + StringTable.lookup(22170)
    }
}
