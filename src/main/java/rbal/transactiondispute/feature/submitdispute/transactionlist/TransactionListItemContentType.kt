package rbal.transactiondispute.feature.submitdispute.transactionlist

class TransactionListItemContentType(private val items: List<Any?>) : (Int) -> Any? {
    // Items have no content type; the lookup only checks the index.
    override fun invoke(i: Int): Any? {
        // Still throws for an out-of-range i, even though the result is always null.
        items[i]
        return null
    }
}
