/*
 * Holds an error reply as five nullable fields; equality, hashing and copy come from them, and
 * toString joins looked-up text with each field in order.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import StringLookup.StringLookup

data class ClaimErrorResponse(
    val errorId: String?,
    val requestId: String?,
    val correlationId: String?,
    val status: Int?,
    val reasons: List<ClaimErrorReason>?
)
{
    override fun toString(): String {
        return StringLookup.getString(94711) + errorId +
                StringLookup.getString(94712) + requestId +
                StringLookup.getString(94713) + correlationId +
                StringLookup.getString(94714) + status +
                StringLookup.getString(94715) + reasons +
                StringLookup.getString(94716)
    }
    companion object {
        /**
         * Runs once when the class is initialized, so setup is done before toString looks up text.
         */
        init {
            // class setup required by StringLookup
            StringLookup.initClass(ClaimErrorResponse::class.java, 2223)
        }
    }
}
