/*
 * Adapts the foreign payments network client to the ForeignPaymentsDataSource contract, so callers
 * depend on the interface rather than on the client. Every method forwards its arguments unchanged
 * to the client method of the same name and returns that call's Result as it is. Failures
 * therefore reach callers exactly as the client reports them. The class holds no state beyond the
 * injected client and adds no call order of its own.
 */
package com.garmeren.mobrix.foreignPaymentsDataimplementation.dataSource

import com.garmeren.mobrix.foreignPaymentsData.dataSources.ForeignPaymentsDataSource
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import com.garmeren.mobrix.foreignPaymentsData.networkclient.ForeignPaymentsNetworkClient

class ForeignPaymentsNetworkDataSourceImpl(
    private val client: ForeignPaymentsNetworkClient
) : ForeignPaymentsDataSource {

    override suspend fun startWorkflow(
        request: StartWorkflowRequest
    ): Result<Workflow<Unit>> {
        return client.startWorkflow(request)
    }

    /**
     * The request is typed Any? and the payload comes back as Workflow<*>, so callers must narrow
     * the result's type themselves before using it.
     */
    override suspend fun execute(
        workflowLink: WorkflowLink,
        request: Any?
    ): Result<Workflow<*>> {
        return client.execute(workflowLink, request)
    }

    override suspend fun getPaymentStatus(
        id: String
    ): Result<Workflow<PaymentStatusResponse>> {
        return client.getPaymentStatus(id)
    }

    override suspend fun editBeneficiary(
        beneficiaryId: String
    ): Result<Workflow<DynamicFormResponse>> {
        return client.editBeneficiary(beneficiaryId)
    }

    override suspend fun saveBeneficiary(
        beneficiaryId: String,
        request: DynamicFormRequestItem
    ): Result<Workflow<DynamicFormResponse>> {
        return client.saveBeneficiary(beneficiaryId, request)
    }

    override suspend fun updateBeneficiaryForm(
        beneficiaryId: String,
        request: DynamicFormRequest
    ): Result<Workflow<DynamicFormResponse>> {
        return client.updateBeneficiaryForm(beneficiaryId, request)
    }

    /**
     * The nwu value is passed on without any check here.
     */
    override suspend fun initialise(
        nwu: String
    ): Result<Workflow<InitialiseResponse>> {
        return client.initialise(nwu)
    }
}
