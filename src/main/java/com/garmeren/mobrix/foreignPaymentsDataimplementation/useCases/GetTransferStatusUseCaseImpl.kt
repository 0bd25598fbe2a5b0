/*
 * Fulfils the transfer-status contract by delegating straight to the injected repository, with no
 * caching, mapping or error handling of its own.
 */
package com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.repos.ForeignPaymentsRepository
import com.garmeren.mobrix.foreignPaymentsData.useCases.GetTransferStatusUseCase

class GetTransferStatusUseCaseImpl(
  private val repository: ForeignPaymentsRepository
) : GetTransferStatusUseCase {
  /**
   * Success or failure comes entirely from the repository's Result, and the id is passed on
   * unchecked.
   */
  override suspend fun getTransferStatusData(id: String): Result<Workflow<TransactionDetailResponse>> =
    repository.getTransferStatusData(id)
}
