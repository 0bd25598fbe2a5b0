/*
 * Turns an index into a key by calling the key function with the index and its item.
 */
package rbal.transactiondispute.feature.submitdispute.transactionlist

class TransactionListItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(i: Int) = key(i, items[i])
}
