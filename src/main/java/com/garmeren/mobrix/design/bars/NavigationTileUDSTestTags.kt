/*
 * Groups the test tag strings for a tile's container, icon, label and badge; each can be
 * overridden.
 */
package com.garmeren.mobrix.design.bars

import ypncmcas.t

data class NavigationTileUDSTestTags(
    val container: String = t.a(3403),
    val icon: String = t.a(3404),
    val label: String = t.a(3405),
    val badge: String = t.a(3406),
)
