/*
 * Pairs an optional value with an optional error for a submit reply; toString nests each part's
 * own toString between looked-up text.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import StringLookup.StringLookup

data class ClaimSubmitResponse(
    val value: ClaimSubmitValue?,
    val errorResponse: ClaimErrorResponse?
)
{
    override fun toString(): String {
        return StringLookup.getString(100121) + value +
                StringLookup.getString(100122) + errorResponse +
                StringLookup.getString(100123)
    }
    companion object {
        /**
         * Runs once at class initialization, before any toString call.
         */
        init {
            // class setup required by StringLookup
            StringLookup.initClass(ClaimSubmitResponse::class.java, 1319)
        }
    }
}
