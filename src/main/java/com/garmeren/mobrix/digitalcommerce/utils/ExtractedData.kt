/*
 * Holds one parse of a markdown text: the phone, email, link, style and list items found, each
 * kind in its own list, plus the text with markup removed.
 */
package com.garmeren.mobrix.digitalcommerce.utils

import StringLookup.StringLookup

data class ExtractedData(
    val phoneNumbers: List<ExtractedItem>,
    val emails: List<ExtractedItem>,
    val links: List<ExtractedItem>,
    val styles: List<ExtractedItem>,
    val unorderedLists: List<ExtractedItem>,
    val orderedLists: List<ExtractedItem>,
    val plainText: String,
) {
    private companion object {
        init {
            StringLookup.registerClass(ExtractedData::class.java, 1839)
        }
    }
}
