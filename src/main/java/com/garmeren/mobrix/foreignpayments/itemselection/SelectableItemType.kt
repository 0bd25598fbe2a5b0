package com.garmeren.mobrix.foreignpayments.itemselection

/**
 * Passed to ItemSelectionScreen. The sample content uses COUNTRY.
 */
internal enum class SelectableItemType {
    CURRENCY,
    COUNTRY,
}
