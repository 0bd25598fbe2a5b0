/*
 * Sends each foreign-payments data-source call to either a mock client or a network client, chosen
 * by ForeignPaymentsEntryActivity.Util.mockEnabled. The choice is made again inside each of the
 * seven methods, with one if/else per method. Arguments go to the chosen client unchanged, and its
 * Result is returned as is, so failures from either client reach the caller untouched. Apart from
 * the two injected clients, the class holds no state.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.garmeren.mobrix.foreignPaymentsData.dataSources.ForeignPaymentsDataSource
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink

/**
 * Both clients are held for the object's whole lifetime, so a change to the flag between calls
 * redirects later calls without building a new instance.
 */
class ForeignPaymentsDemoDataSourceImpl(
    private val networkClientImpl: ForeignPaymentNetworkClientImpl,
    private val mockClientImpl: ForeignPaymentNetworkMockClientImpl,
) : ForeignPaymentsDataSource {
    override suspend fun startWorkflow(request: StartWorkflowRequest): Result<Workflow<Unit>> {
        // The flag is read at call time rather than stored at construction, so every method sees
        // its current value.
        return if (ForeignPaymentsEntryActivity.Util.mockEnabled) {
            mockClientImpl.startWorkflow(request)
        } else {
            networkClientImpl.startWorkflow(request)
        }
    }

    /**
     * The request is typed Any? and passed through without checks. The returned Workflow's payload
     * is star-projected, so callers must cast it themselves.
     */
    override suspend fun execute(
        workflowLink: WorkflowLink,
        request: Any?,
    ): Result<Workflow<*>> {
        return if (ForeignPaymentsEntryActivity.Util.mockEnabled){
            mockClientImpl.execute(workflowLink, request)
        } else {
            networkClientImpl.execute(workflowLink, request)
        }
    }

    override suspend fun getPaymentStatus(id: String): Result<Workflow<PaymentStatusResponse>> {
        return if (ForeignPaymentsEntryActivity.Util.mockEnabled) {
            mockClientImpl.getPaymentStatus(id)
        } else {
            networkClientImpl.getPaymentStatus(id)
        }
    }

    override suspend fun editBeneficiary(beneficiaryId: String): Result<Workflow<DynamicFormResponse>> {
        return if (ForeignPaymentsEntryActivity.Util.mockEnabled) {
            mockClientImpl.editBeneficiary(beneficiaryId)
        } else {
            networkClientImpl.editBeneficiary(beneficiaryId)
        }
    }

    /**
     * Takes a single DynamicFormRequestItem, while updateBeneficiaryForm below takes a whole
     * DynamicFormRequest. Both return the form response from the selected client.
     */
    override suspend fun saveBeneficiary(
    beneficiaryId: String, request: DynamicFormRequestItem
    ): Result<Workflow<DynamicFormResponse>> {
        return if (ForeignPaymentsEntryActivity.Util.mockEnabled) {
            mockClientImpl.saveBeneficiary(beneficiaryId, request)
        } else {
            networkClientImpl.saveBeneficiary(beneficiaryId, request)
        }
    }

    override suspend fun updateBeneficiaryForm(
    beneficiaryId: String,
    request: DynamicFormRequest
    ): Result<Workflow<DynamicFormResponse>> {
        return if (ForeignPaymentsEntryActivity.Util.mockEnabled) {
            mockClientImpl.updateBeneficiaryForm(beneficiaryId, request)
        } else {
            networkClientImpl.updateBeneficiaryForm(beneficiaryId, request)
        }
    }

    /**
     * nwu is forwarded unchanged to whichever client the flag selects.
     */
    override suspend fun initialise(nwu: String): Result<Workflow<InitialiseResponse>> {
        return if (ForeignPaymentsEntryActivity.Util.mockEnabled) {
            mockClientImpl.initialise(nwu)
        } else {
            networkClientImpl.initialise(nwu)
        }
    }
}
