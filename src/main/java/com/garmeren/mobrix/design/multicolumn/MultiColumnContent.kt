package com.garmeren.mobrix.design.multicolumn

import com.garmeren.mobrix.design.text.RichText
import strings.StringTable

/**
 * Overline and heading are required; a null caption means the column has no caption.
 */
data class MultiColumnContent(
    val overline: RichText,
    val heading: RichText,
    val caption: RichText? = null,
) {
    companion object {
        // Registers this class with the string table when it is loaded.
        init {
            StringTable.register(MultiColumnContent::class.java, 2502)
        }
    }
}
