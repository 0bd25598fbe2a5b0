/*
 * Resets the continue button to default, then reads the next flow id from the workflow's self
 * link, optionally raises an add or edit alert, and emits navigation carrying the workflow.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.toWorkflowId
import kotlinx.coroutines.flow.update

/**
 * Handles receiving a new workflow as the result of continuing the foreign payment.
 *
 * @param workflow The workflow that was received.
 */
internal suspend fun DynamicFormScreenViewModel.continueWorkflowReceived(workflow: Workflow<*>) {
    _dynamicFormScreenStateData.update { state ->
        state.copy(
            continueButtonState = ButtonState.Default
        )
    }
    // Without a self link the function ends after the button reset, with no alert or navigation.
    val selfWorkflowLink = workflow.selfWorkflowLink ?: return
    val nextWorkflowId = selfWorkflowLink.id.toWorkflowId()
    val editRecipient =
        _dynamicFormScreenStateData.value.isEditRecipientDynamicForm
    // Alerts only when moving to transaction requirements with add recipient checked; an edit form
    // alerts only if changed.
    if (nextWorkflowId == WorkflowFlowId.TRANSACTION_REQUIREMENTS &&
        _dynamicFormScreenStateData.value.isAddRecipientChecked
    ) {
        if (editRecipient) {
            if (isFormChanged()) {
                onShowAlertBox?.invoke(ForeignPaymentAlertBoxType.Edit)
            }
        } else {
            onShowAlertBox?.invoke(ForeignPaymentAlertBoxType.Add)
        }
    }
    // Navigation is emitted whether or not an alert was shown.
    _navigateToSecondScreen.emit(
        NavigationDataItem(
            flowId = nextWorkflowId,
            dataHolder = workflow
        )
    )
}
