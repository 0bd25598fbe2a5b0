package com.garmeren.mobrix.foreignpayments.dynamicform

import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.error.toApiErrorException

/**
 * Handles receiving an error on the refresh form request.
 *
 * @param e The error that was received.
 */
internal suspend fun DynamicFormScreenViewModel.refreshFormErrorReceived(e: Throwable) {
    // The button is still recomputed from current inputs on error, just as on a successful
    // refresh.
    updateButtonStateIfAllInputsAreValid()
    // The error navigation item is built but not emitted anywhere.
    NavigationDataItem(
        flowId = WorkflowFlowId.MOBRIX_ERROR,
        dataHolder = e.toApiErrorException()
    )
}
