/*
 * Limits card offer pills to Small and Medium, each carrying the PillSize of the same name in
 * pillSize.
 */
package com.garmeren.mobrix.design.cardoffer

import com.garmeren.mobrix.design.pill.PillSize

sealed class CardOfferPillSize(val pillSize: PillSize) {
    data object Small : CardOfferPillSize(PillSize.Small)

    data object Medium : CardOfferPillSize(PillSize.Medium)
}
