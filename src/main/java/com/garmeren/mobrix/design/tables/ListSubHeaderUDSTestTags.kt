package com.garmeren.mobrix.design.tables

import StringLookup.StringLookup

/**
 * The test tags of the [ListSubHeaderUDS].
 *
 * @param title The test tag of the [ListSubHeaderUDS]'s Title.
 * @param rightAction The test tag of the [ListSubHeaderUDS]'s trailing action.
 * @param container The test tag of the [ListSubHeaderUDS]'s container.
 */
data class ListSubHeaderUDSTestTags(
    val title: String = StringLookup.lookup(74175),
    val rightAction: String = StringLookup.lookup(74176),
    val container: String = StringLookup.lookup(74177)
)
