/*
 * Holds one applicant record as an immutable data class with yes/no flags, code and text fields,
 * integer gender and salary values, and lists of addresses, documents and attachments. It has no
 * behaviour beyond what Kotlin generates for data classes, which is equality, hashing, toString
 * and copy over all listed properties.
 */
package com.garmeren.mobrix.onboardingData.domain

import StringLookup.StringLookup

/**
 * Every parameter has a default, so callers can build an instance with no arguments or by naming
 * only some fields. Each String default calls StringLookup.lookup with the same key, and that call
 * is evaluated again whenever a constructor or copy call leaves the field out. Omitted Strings
 * therefore all get whatever that lookup returns, while omitted Booleans become false, Ints become
 * 0 and lists become empty.
 */
data class PatchApplicationResponse(

    val isKosovoCitizen: Boolean = false,
    val isFATCA: Boolean = false,
    val isPEP: Boolean = false,
    val isAdult: Boolean = false,
    val packageCode: String = StringLookup.lookup(95921),
    val maritalStatusCode: String = StringLookup.lookup(95921),
    val employmentStatusCode: String = StringLookup.lookup(95921),
    val residencyCityCode: String = StringLookup.lookup(95921),
    val residencyStateCode: String = StringLookup.lookup(95921),
    val languageCode: String = StringLookup.lookup(95921),
    val employmentPositionCode: String = StringLookup.lookup(95921),
    val genderId: Int = 0,
    val birthday: String = StringLookup.lookup(95921),
    val birthCountryCode: String = StringLookup.lookup(95921),
    val birthPlaceCity: String = StringLookup.lookup(95921),
    val citizenshipCountryCode: String = StringLookup.lookup(95921),
    val salary: Int = 0,
    val accountOpeningReasonCode: String = StringLookup.lookup(95921),
    val accountOpeningReason: String = StringLookup.lookup(95921),
    val plannedTransactionsCode: String = StringLookup.lookup(95921),
    val plannedTransactionsCountry: String = StringLookup.lookup(95921),
    val priorBank: String = StringLookup.lookup(95921),
    val branchCode: String = StringLookup.lookup(95921),
    val sourceOfFundsCode: String = StringLookup.lookup(95921),
    val sourceOfFunds: String = StringLookup.lookup(95921),
    val sourceOfFundsDeclaration: String = StringLookup.lookup(95921),
    val sourceOfFundsDeclarationComment: String = StringLookup.lookup(95921),
    val signDigitally: Boolean = false,
    val signatureMethodId: String = StringLookup.lookup(95921),
    val permanentAddressIsCurrentAddress: Boolean = false,
    val plannedTransactionCode: String = StringLookup.lookup(95921),
    val createdAt: String = StringLookup.lookup(95921),
    val modifiedAt: String = StringLookup.lookup(95921),
    val address: List<ResidentialAddressBody> = emptyList(),
    val documents: List<PersonalDocumentsData> = emptyList(),
    val attachments: List<Attachment> = emptyList(),
    val plannedProductId: String = StringLookup.lookup(95921),
    val backOfficerId: String = StringLookup.lookup(95921),
    val productId: String = StringLookup.lookup(95921),
    val referredById: String = StringLookup.lookup(95921),
    val cardCode: String = StringLookup.lookup(95921)

)
