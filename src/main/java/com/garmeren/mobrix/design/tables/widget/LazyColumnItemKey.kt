package com.garmeren.mobrix.design.tables.widget

/** Key of an indexed lazy list item, computed from its index and the item at that index. */
class LazyColumnItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must be within items, otherwise the lookup throws before the key is computed.
     */
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
