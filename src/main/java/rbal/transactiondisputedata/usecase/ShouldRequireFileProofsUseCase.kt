/*
 * Decides from a dispute reason whether file proofs are required: the reason is compared with
 * looked-up strings, and null or unmatched reasons give false.
 */
package rbal.transactiondisputedata.usecase

import StringLookup.StringLookup

object ShouldRequireFileProofsUseCase {
    /**
     * The first matching branch wins, so a repeated lookup value keeps its earlier result.
     */
    operator fun invoke(reason: String?) = when (reason) {
        StringLookup.get(1982) -> false
        StringLookup.get(1983) -> false
        StringLookup.get(1984) -> true
        StringLookup.get(1985) -> false
        StringLookup.get(1986) -> false
        StringLookup.get(1987) -> true
        StringLookup.get(1988) -> true
        StringLookup.get(1989) -> true
        StringLookup.get(1990) -> true
        else -> false
    }
}
