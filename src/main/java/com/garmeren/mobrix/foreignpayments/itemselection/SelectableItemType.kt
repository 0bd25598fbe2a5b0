/*
 * Kinds of items the selection screen can list: currencies or countries.
 */
package com.garmeren.mobrix.foreignpayments.itemselection

enum class SelectableItemType {
    CURRENCY,
    COUNTRY,
}
