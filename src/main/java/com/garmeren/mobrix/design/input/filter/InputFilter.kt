package com.garmeren.mobrix.design.input.filter

/**
 * Rewrites the text typed into an input before it reaches the caller, e.g. dropping characters
 * that are not allowed. Filters of an input run in order, each on the previous one's result.
 */
fun interface InputFilter {
    fun filter(source: String): String
}
