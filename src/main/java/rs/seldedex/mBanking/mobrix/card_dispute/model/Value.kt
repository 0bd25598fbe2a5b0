/*
 * Wraps a Data and a content language, both defaulting to null; toString nests Data's output
 * between looked-up text.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import StringLookup.StringLookup

data class Value(
    val data: Data? = null,
    val contentLanguage: String? = null
)
{
    override fun toString(): String {
        return StringLookup.getString(99489) + data +
                StringLookup.getString(99490) + contentLanguage +
                StringLookup.getString(99491)
    }
    companion object {
        /**
         * Runs once when Value is initialized, before toString looks up text.
         */
        init {
            // class setup required by StringLookup
            StringLookup.initClass(Value::class.java, 1853)
        }
    }
}
