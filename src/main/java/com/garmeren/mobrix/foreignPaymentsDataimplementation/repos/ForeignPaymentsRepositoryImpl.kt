/*
 * Implements the foreign payments repository by passing each call straight to the injected data
 * source and returning its Result unchanged, with no caching, mapping or error handling of its
 * own. The data source reference is its only state, so the methods share nothing else and impose
 * no call order here; any sequencing of workflow steps is left to callers and the data source.
 */
package com.garmeren.mobrix.foreignPaymentsDataimplementation.repos

import com.garmeren.mobrix.foreignPaymentsData.dataSources.ForeignPaymentsDataSource
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import com.garmeren.mobrix.foreignPaymentsData.repos.ForeignPaymentsRepository

class ForeignPaymentsRepositoryImpl(
    private val dataSource: ForeignPaymentsDataSource
) : ForeignPaymentsRepository {

    override suspend fun startWorkflow(request: StartWorkflowRequest): Result<Workflow<Unit>> {
        return dataSource.startWorkflow(request)
    }

    /**
     * Takes an untyped request and returns a star-projected Workflow, so callers must check the
     * payload type themselves before reading it.
     */
    override suspend fun execute(workflowLink: WorkflowLink, request: Any?): Result<Workflow<*>> {
        return dataSource.execute(workflowLink, request)
    }

    override suspend fun getPaymentStatus(id: String): Result<Workflow<PaymentStatusResponse>> {
        return dataSource.getPaymentStatus(id)
    }

    override suspend fun editBeneficiary(beneficiaryId: String): Result<Workflow<DynamicFormResponse>> {
        return dataSource.editBeneficiary(beneficiaryId)
    }

    override suspend fun saveBeneficiary(
        beneficiaryId: String,
        request: DynamicFormRequestItem
    ): Result<Workflow<DynamicFormResponse>> {
        return dataSource.saveBeneficiary(beneficiaryId, request)
    }

    /**
     * Unlike saveBeneficiary, which sends a single DynamicFormRequestItem, this sends a whole
     * DynamicFormRequest; both pass the beneficiary id through as given.
     */
    override suspend fun updateBeneficiaryForm(
        beneficiaryId: String,
        request: DynamicFormRequest
    ): Result<Workflow<DynamicFormResponse>> {
        return dataSource.updateBeneficiaryForm(beneficiaryId, request)
    }

    override suspend fun initialise(nwu: String): Result<Workflow<InitialiseResponse>> {
        return dataSource.initialise(nwu)
    }
}
