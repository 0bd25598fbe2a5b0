/*
 * Reports a null content type for every index, after a bounds-checked read of the item.
 */
package com.garmeren.mobrix.virtualassistant.ui

internal class IndexedItemType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
