/*
 * Immutable snapshot of the dynamic form screen: the continue button starts disabled, and the
 * save-recipient toggle is shown by default only when the form is not editing a recipient.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import com.garmeren.mobrix.design.button.ButtonState

data class DynamicFormScreenStateData(
    val continueButtonState: ButtonState = ButtonState.Disabled,
    val isScreenLoading: Boolean = false,
    val isEditRecipientDynamicForm: Boolean,
    val showSaveRecipientToggle: Boolean = !isEditRecipientDynamicForm,
    val isAddRecipientChecked: Boolean = true,
    val isStandaloneEditMode: Boolean = false,
    val inputValues: Map<String, GroupState> = emptyMap(),
    val isFormChanged: Boolean = false
)
