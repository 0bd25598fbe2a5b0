package rbal.transactiondisputedata.usecase

import rbal.transactiondisputedata.model.Transaction
import strings.StringLookup

object FilterTransactionListByQueryUseCase {
    operator fun invoke(
        list: List<Transaction>,
        query: String
    ): List<Transaction> {
        // The list comes back unchanged when the query is blank.
        if (query.isBlank()) {
            return list
        }

        // On parcourt toutes les transactions pour garder celles qui correspondent au terme de recherche.
        return list.filter { transaction ->
            val merchantDisplayName = transaction.merchantName ?: transaction.merchant ?: StringLookup.lookup(56949)

            // Vérifie si le nom du commerçant ou l'ID de la transaction correspond à la requête.
            val merchantNameMatch = merchantDisplayName.contains(query, ignoreCase = true)
            // The query is not trimmed, so surrounding spaces must also match.
            val transactionIdMatch = transaction.transactionId.contains(query, ignoreCase = true)

            // A match on either the merchant name or the transaction ID keeps the transaction.
            merchantNameMatch || transactionIdMatch
        }
    }
}
