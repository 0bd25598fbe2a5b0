/*
 * Trims input to at most maxLength characters and passes shorter strings through unchanged.
 */
package com.garmeren.mobrix.design.input.filter

class LengthFilter(
    private val maxLength: Int = Integer.MAX_VALUE
) : InputFilter {

    override fun filter(source: String): String = if (source.length > maxLength) {
        source.substring(0, maxLength)
    } else {
        source
    }
}
