/*
 * Exposes the single suspend initialise call, whose Result wraps a Workflow carrying an
 * InitialiseResponse.
 */
package com.garmeren.mobrix.foreignPaymentsData.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

interface InitialiseUseCase {
    suspend fun initialise(nwu: String): Result<Workflow<InitialiseResponse>>
}
