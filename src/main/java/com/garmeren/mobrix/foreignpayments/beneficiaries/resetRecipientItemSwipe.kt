/*
 * Resets the swipe state of one recipient row, and must be called from a coroutine.
 */
package com.garmeren.mobrix.foreignpayments.beneficiaries

import com.garmeren.mobrix.design.tables.swipe.SwipedListCellUDSState

internal suspend fun resetRecipientItemSwipe(itemState: SwipedListCellUDSState) = itemState.reset()
