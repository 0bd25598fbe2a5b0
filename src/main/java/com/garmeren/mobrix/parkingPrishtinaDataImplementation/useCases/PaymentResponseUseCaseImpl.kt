/*
 * Use case that returns the payment response obtained from the payment response repository, with
 * no handling of its own.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.useCases

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentResponseData
import com.garmeren.mobrix.parkingPrishtinaData.repos.PaymentResponseRepo
import com.garmeren.mobrix.parkingPrishtinaData.useCases.PaymentResponseUseCase

class PaymentResponseUseCaseImpl(
    private val paymentResponseRepo: PaymentResponseRepo
): PaymentResponseUseCase {
    override suspend fun getPaymentResponse(): ParkingPaymentResponseData {
        // Failures from the repository pass straight through to the caller.
        return paymentResponseRepo.getPaymentResponse()
    }
}
