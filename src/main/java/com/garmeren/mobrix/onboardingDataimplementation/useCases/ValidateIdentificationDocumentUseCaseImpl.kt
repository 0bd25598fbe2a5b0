/*
 * Checks SSN and passport numbers by delegating each to the matching
 * IdentificationDocumentValidator method; both calls are synchronous and keep no state here.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.IdentificationDocumentValidator
import com.garmeren.mobrix.onboardingData.useCases.ValidateIdentificationDocumentUseCase

class ValidateIdentificationDocumentUseCaseImpl(
    private val validator: IdentificationDocumentValidator,
) : ValidateIdentificationDocumentUseCase {

    /**
     * The result is the validator's verdict, returned unchanged.
     */
    override fun isValidSsn(documentNumber: String): Boolean =
        validator.isValidSsn(documentNumber)

    override fun isValidPassport(documentNumber: String): Boolean =
        validator.isValidPassport(documentNumber)
}
