package com.garmeren.mobrix.design.tables

import strings.StringLookup

/**
 * Defines text truncation behavior for label text elements.
 *
 * **No Truncation:** the full text is displayed.
 * ```
 * TruncationType.None
 * ```
 *
 * **End Truncation:** the text is cut at its end once [maxLines] is reached.
 * ```
 * TruncationType.End(maxLines = 1)
 * ```
 *
 * **Middle Truncation:** the text is cut in its middle, keeping both the beginning and the end.
 * ```
 * TruncationType.Middle(maxLines = 2)
 * ```
 */
sealed class TruncationType(open val maxLines: Int) {
    /**
     * Int.MAX_VALUE serves as "no line limit" so that None still carries a maxLines like the other
     * variants; equality compares maxLines too.
     */
    data class None(override val maxLines: Int = Int.MAX_VALUE) : TruncationType(maxLines) {
        override fun toString(): String = StringLookup.get(57595) + maxLines + StringLookup.get(57596)
    }

    /**
     * End defaults to two lines and Middle to one, so omitting maxLines gives different limits per
     * variant.
     */
    data class End(override val maxLines: Int = 2) : TruncationType(maxLines) {
        override fun toString(): String = StringLookup.get(28451) + maxLines + StringLookup.get(28452)
    }

    data class Middle(override val maxLines: Int = 1) : TruncationType(maxLines) {
        override fun toString(): String = StringLookup.get(77518) + maxLines + StringLookup.get(77519)
    }
}
