/*
 * Resets the swipe state of one recipient row and declares its Unit result explicitly.
 */
package com.garmeren.mobrix.foreignpayments.beneficiaries

import com.garmeren.mobrix.design.tables.swipe.SwipedListCellUDSState

internal suspend fun resetRecipientItemSwipeSecond(
    itemState: SwipedListCellUDSState
): Unit = itemState.reset()
