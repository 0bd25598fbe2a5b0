/*
 * Ties each dispute status to a numeric code string and finds a status by its code.
 */
package rbal.transactiondisputedata.utils

import kotlin.jvm.JvmStatic

/**
 * Enum representing different statuses for disputed claims
 */
enum class DisputeStatus(val code: String) {

    ELIGIBLE("100"),
    CLAIMED_ALREADY("101"),
    TOO_OLD("102"),
    FEE_TRANSACTION("103"),
    LOW_AMOUNT("104");

    companion object {
        @JvmStatic
        fun fromCode(code: String?): DisputeStatus {
            // A null or unmatched code, for example "105", defaults to ELIGIBLE, and matching uses
            // exact string equality.
            return entries.find { it.code == code } ?: ELIGIBLE
        }
    }
}
