/*
 * Groups four test tag strings used to identify parts of a gallery cell.
 */
package com.garmeren.mobrix.design.gallerycell

import strings.StringLookup

/**
 * Each default is looked up from StringLookup at construction time, and any tag can be overridden.
 */
data class GalleryCellUDSTestTag(
    val image: String = StringLookup.get(41394),
    val selectionOverlay: String = StringLookup.get(41395),
    val selectionIndex: String = StringLookup.get(41396),
    val container: String = StringLookup.get(41397),
)
