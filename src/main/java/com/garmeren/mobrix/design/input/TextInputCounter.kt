package com.garmeren.mobrix.design.input

/**
 * @param max maximum text length
 * @param suffixLength suffix length should be set if you use [PersistentSuffixTransformation].
 */
sealed class TextInputCounter {
    data class Visible(
        val max: Int? = null,
        val suffixLength: Int? = null,
    ) : TextInputCounter()

    /**
     * Carries no state, so a single object serves everywhere.
     */
    data object Hidden : TextInputCounter()
}
