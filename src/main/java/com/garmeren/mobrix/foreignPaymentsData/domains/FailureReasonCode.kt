/*
 * Enumerates reasons a payment can fail, with UNKNOWN as the catch-all. Incoming reason names are
 * turned into entries by fromString. Serialization goes through FailureReasonCodeSerializer, so
 * any name that is not recognised becomes UNKNOWN instead of causing an error.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * The custom serializer replaces the default enum handling, which would reject names it does not
 * list.
 */
@Serializable(with = FailureReasonCodeSerializer::class)
enum class FailureReasonCode {
    ACCOUNT_CLOSED,
    ACCOUNT_FROZEN,
    ACCOUNT_BLOCKED,
    ACCOUNT_LIMIT_REACHED,
    WRONG_ACCOUNT_NUMBER,
    WRONG_CARD_NUMBER,
    WRONG_ACCOUNT_DETAILS,
    WRONG_ACCOUNT_TYPE,
    WRONG_BANK_CODE,
    WRONG_BRANCH_CODE,
    WRONG_NAME,
    WRONG_PHONE_NUMBER,
    WRONG_ID_NUMBER,
    WRONG_RUT_NUMBER,
    TAX_ID_NOT_MATCHING,
    TAX_ID_SUSPENDED,
    WRONG_REFERENCE,
    WRONG_PAYMENT_PURPOSE,
    ACCOUNT_DOES_NOT_EXIST,
    WRONG_CURRENCY,
    WRONG_CARD_TYPE,
    CANNOT_ACCEPT_FROM_3RD_PARTY,
    CREDITING_ACCOUNT_FORBIDDEN,
    DUPLICATE_ENTRY,
    FUNDS_NOT_EXPECTED_RETURNED,
    MANDATE_NOT_FILLED_IN,
    BUSINESS_PAYMENTS_FORBIDDEN,
    SENDER_REQUESTED_TO_CANCEL,
    REQUEST_FOR_INFORMATION_EXPIRED,
    RETURN_REQUESTED_BY_RECIPIENT,
    EXTERNAL_IDENTIFIER_DETAILS_HAVE_CHANGED,
    REASON_NOT_SPECIFIED,
    INSUFFICIENT_FUNDS,
    INVALID_ACCOUNT,

    /** Fallback for reason names that match no other entry. */
    UNKNOWN;

    companion object {
        /**
         * Compares the value exactly and case-sensitively against each entry name. Null or any
         * other mismatch gives UNKNOWN, so "account_closed" maps to UNKNOWN and not to
         * ACCOUNT_CLOSED.
         */
        fun fromString(value: String?): FailureReasonCode {
            return entries.find { it.name == value } ?: UNKNOWN
        }
    }
}
