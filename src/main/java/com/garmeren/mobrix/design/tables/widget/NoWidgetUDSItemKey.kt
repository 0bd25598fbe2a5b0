package com.garmeren.mobrix.design.tables.widget

/** Key function that gives no key for any item. */
private object NoWidgetUDSItemKey : ((Any?) -> Nothing?) {
    /**
     * Nothing? admits only null, so this fits any nullable key type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
