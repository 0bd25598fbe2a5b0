/*
 * Resets each listed swipe state one after another, and an empty list does nothing.
 */
package com.garmeren.mobrix.foreignpayments.beneficiaries

import com.garmeren.mobrix.design.tables.swipe.SwipedListCellUDSState

suspend fun List<SwipedListCellUDSState>.resetSwipeStates() {
    forEach { it.reset() }
}
