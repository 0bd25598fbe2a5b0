/*
 * Sealed paragraph type, so a when over Text and ListElement can be exhaustive; ListItem is nested
 * but not a subtype.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

sealed class ParagraphElement {
    data class Text(val content: String) : ParagraphElement()
    data class ListElement(val listElements: List<ListItem>) : ParagraphElement()
    data class ListItem(val textContent: String)
}
