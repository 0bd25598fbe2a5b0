/*
 * Pairs a required key with an optional value; toString prints an absent value as "null".
 */
package com.garmeren.mobrix.digitalCommerceData.domain

import StringLookup.StringTable

data class Feature(
    val key: String,
    val value: String? = null
) {
    override fun toString(): String {
        return StringTable.lookup(20231) + key + StringTable.lookup(20232) + value + StringTable.lookup(20233)
    }
}
