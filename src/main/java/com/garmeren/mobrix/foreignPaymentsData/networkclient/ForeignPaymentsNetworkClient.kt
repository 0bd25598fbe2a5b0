/*
 * Declares the suspend calls for the foreign payments workflow and the beneficiary forms. Each
 * call reports success or failure through a Kotlin Result that wraps a Workflow carrying a typed
 * body. Every method must be called from a coroutine. The signatures match
 * ForeignPaymentsRepository one for one.
 */
package com.garmeren.mobrix.foreignPaymentsData.networkclient

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink

interface ForeignPaymentsNetworkClient {
    suspend fun initialise(nwu: String): Result<Workflow<InitialiseResponse>>
    suspend fun startWorkflow(request: StartWorkflowRequest): Result<Workflow<Unit>>
    /**
     * The body type is a star projection, so callers must check or cast the Workflow content
     * themselves, and request may be null.
     */
    suspend fun execute(workflowLink: WorkflowLink, request: Any?): Result<Workflow<*>>
    suspend fun getPaymentStatus(id: String): Result<Workflow<PaymentStatusResponse>>
    suspend fun updateBeneficiaryForm(
        beneficiaryId: String,
        request: DynamicFormRequest
    ): Result<Workflow<DynamicFormResponse>>

    suspend fun editBeneficiary(
        beneficiaryId: String,
    ): Result<Workflow<DynamicFormResponse>>

    suspend fun saveBeneficiary(
        beneficiaryId: String,
        request: DynamicFormRequestItem
    ): Result<Workflow<DynamicFormResponse>>
}
