/*
 * Builds the dynamic form screen view model for ViewModelProvider from the workflow response,
 * workflow manager, beneficiary use cases, payment identifiers and three callbacks. Each create
 * call constructs a new instance, and the provider decides when create runs.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.useCases.EditBeneficiaryUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.SaveBeneficiaryUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.UpdateBeneficiaryFormUseCase
import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager

class DynamicFormViewModelFactory(
    private val response: Workflow<DynamicFormResponse>,
    private val workflowManager: WorkflowManager,
    private val customerId: String,
    private val fromAccount: String,
    private val editBeneficiaryUseCase: EditBeneficiaryUseCase,
    private val saveBeneficiaryUseCase: SaveBeneficiaryUseCase,
    private val updateBeneficiaryFormUseCase: UpdateBeneficiaryFormUseCase,
    private val targetCurrency: String,
    private val targetCountry: String,
    private val beneficiaryId: String,
    private val isSessionExpired: () -> Boolean,
    private val onBeneficiarySaved: () -> Unit,
    private val onShowAlertBox: (ForeignPaymentAlertBoxType) -> Unit
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked, so this factory produces only DynamicFormScreenViewModel and
     * should be requested only for that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The arguments are passed by position, so their order must match the constructor's
        // parameters; several are Strings, so swapping two of them would still compile.
        return DynamicFormScreenViewModel(
            response, workflowManager, customerId, fromAccount, editBeneficiaryUseCase,
            saveBeneficiaryUseCase, updateBeneficiaryFormUseCase, targetCurrency,
            targetCountry, beneficiaryId, isSessionExpired,onBeneficiarySaved, onShowAlertBox
        ) as T
    }
}
