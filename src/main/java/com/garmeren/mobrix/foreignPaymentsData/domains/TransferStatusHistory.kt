/*
 * Serializable wrapper carrying a transfer's status history as a list of StatusHistoryItem.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class TransferStatusHistory(
    val statusHistory: List<StatusHistoryItem>
)
