/*
 * Groups test tag strings for an accordion's header, content and container, with nested list cell
 * tags, each defaulting to a StringLookup value.
 */
package com.garmeren.mobrix.design.tables

import StringLookup.StringLookup

public data class AccordionUDSTestTags constructor(
    val header: String = StringLookup.lookup(99265),
    val content: String = StringLookup.lookup(99266),
    val container: String = StringLookup.lookup(99267),
    val listCellUDSTestTags: ListCellUDSTestTags = ListCellUDSTestTags()
)
