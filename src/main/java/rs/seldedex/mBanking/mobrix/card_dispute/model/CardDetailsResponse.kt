/*
 * Pairs a status code and error text with non-null card data.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

data class CardDetailsResponse(
    val errorDescription: String,
    val statusCode: Int,
    val cardData: CardData
)
