package com.garmeren.mobrix.design.tables.widget

/** Content type of an indexed lazy list item; every item has the null content type. */
class LazyColumnContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Result is always null, but an out-of-range index still throws.
     */
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
