/*
 * Holds one transfer status step: localized label, optional timestamp, done flag, icon and
 * optional failure reason.
 */
package com.garmeren.mobrix.foreignpayments.transferstatus

import com.garmeren.mobrix.design.util.Localizer

/**
 * The failure reason defaults to null, so four-argument construction leaves it unset.
 */
data class TransferStatus(
    val status: Localizer,
    val timestamp: String?,
    val done: Boolean,
    val icon: Int,
    val failureReasonCodeLocalizer: Localizer? = null,
)
