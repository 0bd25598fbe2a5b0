/*
 * Enumerates three swipe positions: the default one and swiped toward either end.
 */
package com.garmeren.mobrix.design.tables.swipe

enum class SwipedListCellUDSValue {
    Default,
    SwipedToEnd,
    SwipedToStart
}
