package com.garmeren.mobrix.design.emptystate

import StringLookup.StringTable

/**
 * Test tags for [EmptyStateUDS]
 * @see [EmptyStateUDS]
 */
data class EmptyStateUDSTestTag(
    val emptyStateUDSComponent: String = StringTable.lookup(50953),
    val emptyStateUDSIcon: String = StringTable.lookup(50954),
    val emptyStateUDSTitle: String = StringTable.lookup(50955),
    val emptyStateUDSCaption: String = StringTable.lookup(50956),
    val emptyStateUDSButton: String = StringTable.lookup(50957),
)
