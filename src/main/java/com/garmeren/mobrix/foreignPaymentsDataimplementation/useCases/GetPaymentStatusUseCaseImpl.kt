/*
 * Fetches a payment's status as a workflow by passing the payment id straight to the repository.
 */
package com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.repos.ForeignPaymentsRepository
import com.garmeren.mobrix.foreignPaymentsData.useCases.GetPaymentStatusUseCase

class GetPaymentStatusUseCaseImpl(
    private val repository: ForeignPaymentsRepository
) : GetPaymentStatusUseCase {
    /**
     * This method neither wraps nor retries, so the repository's Result, success or failure, is
     * what the caller gets.
     */
    override suspend fun getPaymentStatus(id: String): Result<Workflow<PaymentStatusResponse>> {
        return repository.getPaymentStatus(id)
    }
}
