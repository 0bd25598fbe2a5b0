/*
 * Whole UI state of the transfer status screen; the defaults describe an idle screen with no data,
 * no error and no button loading.
 */
package com.garmeren.mobrix.foreignpayments.transferstatus

import com.garmeren.mobrix.foreignpayments.error.ErrorScreenType

data class TransferStatusScreenData(
    val data: TransferStatusFormattedData? = null,
    val showLoading: Boolean = false,
    val errorScreenType: ErrorScreenType? = null,
    val isPDFButtonLoading: Boolean = false,
    val isRepeatButtonLoading: Boolean = false
)
