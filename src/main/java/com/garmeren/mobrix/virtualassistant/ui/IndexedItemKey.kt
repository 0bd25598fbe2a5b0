/*
 * Adapts a two-argument key function into an index-only key lookup over a fixed item list.
 */
package com.garmeren.mobrix.virtualassistant.ui

internal class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
