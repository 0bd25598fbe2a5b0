/*
 * Exposes a single suspend lookup of payment status by id, wrapped as a Result of Workflow.
 */
package com.garmeren.mobrix.foreignPaymentsData.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

interface GetPaymentStatusUseCase {
    suspend fun getPaymentStatus(id: String): Result<Workflow<PaymentStatusResponse>>
}
