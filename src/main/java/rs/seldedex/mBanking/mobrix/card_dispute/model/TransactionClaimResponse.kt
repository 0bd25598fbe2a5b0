/*
 * Pairs an optional Value with an error typed Any, so any object or null fits; toString prints
 * both through their own toString.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import StringLookup.StringLookup

data class TransactionClaimResponse(
    val value: Value? = null,
    val errorResponse: Any? = null
)
{
    override fun toString(): String {
        return StringLookup.getString(94585) + value +
                StringLookup.getString(94586) + errorResponse +
                StringLookup.getString(94587)
    }
    companion object {
        /**
         * Runs once when the class is initialized.
         */
        init {
            // class setup required by StringLookup
            StringLookup.initClass(TransactionClaimResponse::class.java, 864)
        }
    }
}
