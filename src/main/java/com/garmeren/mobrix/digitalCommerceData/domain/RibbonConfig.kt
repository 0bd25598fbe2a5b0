/*
 * Ribbon text plus style, where an omitted style is looked up through StringLookup on each
 * construction.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

import StringLookup.StringLookup

data class RibbonConfig(
    val text: String,
    val style: String = StringLookup.lookup(3815)
)
