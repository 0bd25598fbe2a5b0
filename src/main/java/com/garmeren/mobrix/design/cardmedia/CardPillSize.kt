/*
 * Maps each card pill size to the PillSize that the rendered pill uses.
 */
package com.garmeren.mobrix.design.cardmedia

import com.garmeren.mobrix.design.pill.PillSize

sealed class CardPillSize(val pillSize: PillSize) {
    data object Small : CardPillSize(PillSize.Small)

    data object Medium : CardPillSize(PillSize.Medium)
}
