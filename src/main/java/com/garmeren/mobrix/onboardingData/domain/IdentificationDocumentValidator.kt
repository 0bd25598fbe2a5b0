/*
 * Checks document numbers against patterns fetched by numeric key from StringLookup, compiling a
 * new Regex on each call.
 */
package com.garmeren.mobrix.onboardingData.domain

import StringLookup.StringLookup

class IdentificationDocumentValidator {
    fun isValidSsn(documentNumber: String): Boolean {
        // matches needs the whole string to fit the pattern, not just a part of it.
        return Regex(StringLookup.lookup(37167)).matches(documentNumber)
    }

    fun isValidPassport(documentNumber: String): Boolean {
        return Regex(StringLookup.lookup(37165)).matches(documentNumber)
    }
}
