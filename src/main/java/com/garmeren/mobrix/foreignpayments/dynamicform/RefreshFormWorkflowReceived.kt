package com.garmeren.mobrix.foreignpayments.dynamicform

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

/**
 * Handles data received for a refreshed form.
 *
 * @param workflow Refreshed form data.
 */
internal suspend fun DynamicFormScreenViewModel.refreshFormWorkflowReceived(workflow: Workflow<*>) {
    // Button state is evaluated before the new elements are assigned.
    updateButtonStateIfAllInputsAreValid()
    // A non-form payload or a null form clears the elements to an empty list.
    _dynamicElements.value = (workflow.data as? DynamicFormResponse)?.dynamicForm ?: emptyList()
}
