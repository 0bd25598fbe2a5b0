/*
 * Models the contained number input's sizes as a sealed set, each with an optional label and a
 * label line limit that defaults to one; ExtraSmall has no value, Small requires one, and Large
 * allows null.
 */
package com.garmeren.mobrix.design.input.number

import androidx.compose.runtime.Stable

@Stable
sealed class NumberInputContainedVariant(
    @get:Stable
    internal open val label: String? = null,
    @get:Stable
    internal open val maxLabelLines: Int = 1,
) {
    /**
     * Only label goes to the parent constructor, but reads of maxLabelLines still return the
     * subclass's overriding value.
     */
    @Stable
    data class ExtraSmall(
        override val label: String? = null,
        override val maxLabelLines: Int = 1,
    ) : NumberInputContainedVariant(label)

    @Stable
    data class Small(
        override val label: String? = null,
        @get:Stable
        val value: String,
        override val maxLabelLines: Int = 1,
    ) : NumberInputContainedVariant(label)

    @Stable
    data class Large(
        override val label: String? = null,
        @get:Stable
        val value: String? = null,
        override val maxLabelLines: Int = 1,
    ) : NumberInputContainedVariant(label)
}
