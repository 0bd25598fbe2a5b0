/*
 * Declares the same seven suspend operations as ForeignPaymentsNetworkClient, with identical
 * parameters and Result-wrapped Workflow returns, so use cases can depend on this interface alone.
 * The return types let failures travel inside the Result, and callers must run each method in a
 * coroutine.
 */
package com.garmeren.mobrix.foreignPaymentsData.repos

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink

interface ForeignPaymentsRepository {
    suspend fun initialise(nwu: String): Result<Workflow<InitialiseResponse>>
    suspend fun startWorkflow(request: StartWorkflowRequest): Result<Workflow<Unit>>
    /**
     * Any? accepts any request object, null included, and the Workflow<*> result leaves the caller
     * to check the body type.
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
