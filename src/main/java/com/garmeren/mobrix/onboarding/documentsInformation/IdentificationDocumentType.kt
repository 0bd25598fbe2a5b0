/*
 * Document kinds whose personal numbers each get their own validation check.
 */
package com.garmeren.mobrix.onboarding.documentsInformation

enum class IdentificationDocumentType {
    SSN,
    PASSPORT
}
