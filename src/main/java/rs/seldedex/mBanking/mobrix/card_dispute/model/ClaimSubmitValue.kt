/*
 * Wraps submitted claim data with a content language, both nullable; toString prints null for a
 * missing part and nests data's own toString.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import StringLookup.StringLookup

data class ClaimSubmitValue(
    val data: ClaimSubmitData?,
    val contentLanguage: String?
)
{
    override fun toString(): String {
        return StringLookup.getString(54941) + data +
                StringLookup.getString(54942) + contentLanguage +
                StringLookup.getString(54943)
    }
}
