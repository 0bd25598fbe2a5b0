/*
 * Answers foreign-payment workflow calls with fixed response values after a one-second suspend, in
 * place of a network client. execute turns the link id into a flow id and picks a branch. Most
 * branches return a stored response unchanged. The beneficiary-requirements and route branches
 * rebuild part of a stored response from the link or the request. The class holds no fields of its
 * own.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.SubmitTransferResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import com.garmeren.mobrix.foreignPaymentsData.networkclient.ForeignPaymentsNetworkClient
import com.garmeren.mobrix.foreignpayments.common.toWorkflowId
import kotlinx.coroutines.delay
import StringLookup.StringLookup

class ForeignPaymentNetworkMockClientImpl : ForeignPaymentsNetworkClient {
    override suspend fun startWorkflow(request: StartWorkflowRequest): Result<Workflow<Unit>> {
        // Suspends the coroutine for one second without blocking its thread; every implemented
        // call below waits the same amount.
        delay(1000L)
        return Result.success(startResponse)
    }

    override suspend fun execute(
        workflowLink: WorkflowLink,
        request: Any?,
    ): Result<Workflow<*>> {
        delay(1000L)
        // Each branch answers one flow id, and any id not listed falls through to the failure
        // branch at the end.
        return when (workflowLink.id.toWorkflowId()) {
            WorkflowFlowId.START -> {
                Result.success(startResponse)
            }

            WorkflowFlowId.BENEFICIARIES -> {
                Result.success(beneficiariesResponse)
            }

            WorkflowFlowId.BENEFICIARY_REQUIREMENTS_EDIT -> {
                // The cast throws ClassCastException unless request is a String, so this step
                // needs a String payload even though the result never uses it.
                request as String
                Result.success(editBeneficiaryRequirementsResponse)
            }

            WorkflowFlowId.BENEFICIARY_REQUIREMENTS_DELETE -> {
                // Deletion answers with an empty workflow that carries no data.
                Result.success(Workflow<Unit>())
            }

            WorkflowFlowId.BENEFICIARY_REQUIREMENTS -> {
                // The form changes only when the link's method equals the looked-up string; the
                // details map becomes empty, and a null form counts as an empty list.
                if (workflowLink.method == StringLookup.lookup(99288)) {
                    // Prepends a dummy element to the requirements form
                    val newResponse = DynamicFormResponse(
                        details = emptyMap(),
                        dynamicForm = listOf(dummyDynamicElement) +
                            (beneficiaryRequirementsResponse.data?.dynamicForm ?: emptyList())
                    )
                    // copy keeps the stored response's other fields and swaps in only the rebuilt
                    // data.
                    Result.success(beneficiaryRequirementsResponse.copy(data = newResponse))
                } else {
                    Result.success(beneficiaryRequirementsResponse)
                }
            }

            WorkflowFlowId.ROUTE -> {
                (request as RouteRequest).let { routeRequest ->
                    val isSource = routeRequest.sourceAmount != null
                    // If the stored route has no data, data stays null. Otherwise only its first
                    // payment option is kept, and first() throws on an empty list.
                    Result.success(
                        routeResponse.copy(
                            data = routeResponse.data?.copy(
                                paymentOptions =
                                    routeResponse.data?.let { routeData ->
                                        listOf(
                                            routeData.paymentOptions.first().copy(
                                                sourceAmount = if (isSource) {
                                                    // Source-driven requests keep the given source
                                                    // amount as it is.
                                                    routeRequest.sourceAmount
                                                        ?: 100.0
                                                } else {
                                                    // Target-driven: source is target divided by rate,
                                                    // so a target of 200 at rate 2 gives 100. With
                                                    // neither amount set, both amounts fall back to
                                                    // 100.0.
                                                    routeRequest.targetAmount?.div(routeData.rate)
                                                        ?: 100.0
                                                },
                                                targetAmount = if (isSource) {
                                                    // Source-driven: target is source times rate, so 50
                                                    // at rate 2 gives 100.
                                                    routeRequest.sourceAmount?.times(routeData.rate)
                                                        ?: 100.0
                                                } else {
                                                    routeRequest.targetAmount ?: 100.0
                                                }
                                            )
                                        )
                                    } ?: emptyList(),
                                sourceCurrency = routeRequest.sourceCurrency
                                    ?: StringLookup.lookup(99291),
                                targetCurrency = routeRequest.targetCurrency
                                    ?: StringLookup.lookup(99292)
                            )

                        )
                    )
                }
            }

            WorkflowFlowId.TRANSACTION_REQUIREMENTS -> {
                Result.success(transferRequirementsResponse)
            }

            WorkflowFlowId.CREATE_TRANSFER -> {
                Result.success(createTransferResponse)
            }

            WorkflowFlowId.CONFIRM_AND_PAY -> {
                Result.success(confirmAndPayResponse)
            }

            WorkflowFlowId.SUBMIT_TRANSFER -> {
                // Submission builds a new workflow with no links, and its id and delivery estimate
                // come from the string table.
                Result.success(
                    Workflow(
                        workflowId = StringLookup.lookup(99287),
                        links = emptyList(),
                        data = SubmitTransferResponse(formattedEstimatedDelivery = StringLookup.lookup(99286))
                    )
                )
            }

            WorkflowFlowId.REPEAT_TRANSFER -> {
                // Repeating a transfer returns the same requirements response as a new
                // transaction.
                Result.success(transferRequirementsResponse)
            }

            else -> {
                // Unknown flows give a failed Result instead of throwing.
                Result.failure(Exception(StringLookup.lookup(99285)))
            }
        }
    }

    override suspend fun getPaymentStatus(id: String): Result<Workflow<PaymentStatusResponse>> {
        delay(1000L)
        // The id is ignored, so any payment gets the same status.
        return Result.success(paymentStatusResponse)
    }

    override suspend fun editBeneficiary(beneficiaryId: String): Result<Workflow<DynamicFormResponse>> {
        // Unlike execute, this method and the three below throw NotImplementedError instead of
        // returning a failed Result, so a caller's Result handling won't catch it.
        throw NotImplementedError(StringLookup.lookup(99283))
    }

    override suspend fun initialise(nwu: String): Result<Workflow<InitialiseResponse>> {
        throw NotImplementedError(StringLookup.lookup(99294))
    }

    override suspend fun saveBeneficiary(
        beneficiaryId: String,
        request: DynamicFormRequestItem
    ): Result<Workflow<DynamicFormResponse>> {
        throw NotImplementedError(StringLookup.lookup(99295))
    }

    override suspend fun updateBeneficiaryForm(
        beneficiaryId: String,
        request: DynamicFormRequest
    ): Result<Workflow<DynamicFormResponse>> {
        throw NotImplementedError(StringLookup.lookup(99297))
    }
}
