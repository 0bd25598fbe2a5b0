package com.garmeren.mobrix.foreignPaymentsData.dataSources

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink

/**
 * Every call suspends and returns a Result wrapping a Workflow, so callers must handle the failure
 * case. The Workflow payload is nullable for startWorkflow, execute and saveBeneficiary, so a
 * successful result there may still carry no data. execute takes and returns untyped data, so the
 * caller must know the payload type that belongs to the given link.
 */
interface ForeignPaymentsDataSource {

    /**
     * Initialise (entry point), returns the workflow with its initial data
     */
    suspend fun initialise(nwu: String): Result<Workflow<InitialiseResponse>>

    /**
     * Starting a workflow with the given request
     */
    suspend fun startWorkflow(request: StartWorkflowRequest): Result<Workflow<Unit>>

    /**
     * Execute the given workflow link with the optional data
     */
    suspend fun execute(workflowLink: WorkflowLink, request: Any?): Result<Workflow<*>>

    /**
     * Get a workflow data for editing the beneficiary.
     *
     * @param beneficiaryId ID of the beneficiary that should be edited
     */
    suspend fun editBeneficiary(beneficiaryId: String): Result<Workflow<DynamicFormResponse>>

    /**
     * Save the beneficiary.
     *
     * @param beneficiaryId ID of the beneficiary to be saved
     * @param request
     */
    suspend fun saveBeneficiary(
        beneficiaryId: String,
        request: DynamicFormRequestItem,
    ): Result<Workflow<DynamicFormResponse>>

    /**
     * Update the beneficiary form with the given request
     */
    suspend fun updateBeneficiaryForm(
        beneficiaryId: String,
        request: DynamicFormRequest,
    ): Result<Workflow<DynamicFormResponse>>

    /**
     * Fetch the status of a payment
     */
    suspend fun getPaymentStatus(id: String): Result<Workflow<PaymentStatusResponse>>
}
