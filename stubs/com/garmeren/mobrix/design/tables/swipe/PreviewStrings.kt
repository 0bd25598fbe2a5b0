// STAND-IN (outside code): the hidden-string helper that SwipedListCellUDS's preview calls as strings.a(S.<name>)
// without an import. Like the other hidden-string stand-ins it returns a token for the name, never a text.
package com.garmeren.mobrix.design.tables.swipe

internal object S {
    const val S_3_0003400_SIEHE_UNTEN = "S_3_0003400_SIEHE_UNTEN"
    const val S_3_0005205_SIEHE_UNTEN = "S_3_0005205_SIEHE_UNTEN"
}

internal object strings {
    fun a(name: String): String = "strings_$name"
}
