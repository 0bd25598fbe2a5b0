/*
 * Lists the two sizes a navigation tile can take.
 */
package com.garmeren.mobrix.design.bars

enum class NavigationTileSize {
    Small,
    Large,
}
