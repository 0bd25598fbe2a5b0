/*
 * Serializable configuration holding one HighAmountConfig as its only field.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class TransferFlowConfig(
    val highAmount: HighAmountConfig,
)
