/*
 * Pairs a template id string with its list of Element values, kept in order.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class Template(
    val templateId: String,
    val elements: List<Element>
)
