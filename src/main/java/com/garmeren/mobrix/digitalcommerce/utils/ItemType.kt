/*
 * Selects which match-to-item converter MarkdownParser.extractItems applies to each regex match.
 */
package com.garmeren.mobrix.digitalcommerce.utils

internal enum class ItemType {
    PHONE,
    EMAIL,
    LINK,
    UNORDERED_LIST,
    ORDERED_LIST,
}
