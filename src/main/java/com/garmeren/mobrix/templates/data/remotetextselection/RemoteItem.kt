/*
 * Holds an item's id, name and optional description; toString interleaves looked-up text with each
 * field, so a missing description prints as null.
 */
package com.garmeren.mobrix.templates.data.remotetextselection

import strings.StringLookup

data class RemoteItem(
    val id: String,
    val name: String,
    val description: String? = null
) {
    override fun toString(): String = StringBuilder(StringLookup.get(76362))
        .append(id).append(StringLookup.get(76363))
        .append(name).append(StringLookup.get(76364))
        .append(description).append(StringLookup.get(76365))
        .toString()
}
