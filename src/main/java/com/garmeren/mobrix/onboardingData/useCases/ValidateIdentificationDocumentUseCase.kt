/*
 * Validates a document number for two document kinds using plain boolean checks that do not
 * suspend.
 */
package com.garmeren.mobrix.onboardingData.useCases

interface ValidateIdentificationDocumentUseCase {
    fun isValidSsn(documentNumber: String): Boolean
    fun isValidPassport(documentNumber: String): Boolean
}
