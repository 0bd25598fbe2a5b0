/*
 * Declares the contract for fetching a transfer's status by id, as a Result wrapping a Workflow.
 */
package com.garmeren.mobrix.foreignPaymentsData.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

interface GetTransferStatusUseCase {
  suspend fun getTransferStatusData(id: String): Result<Workflow<TransactionDetailResponse>>
}
