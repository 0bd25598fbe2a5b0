package com.garmeren.mobrix.design.util

/**
 * Holds an amount that is already formatted as text; currencyPart2 may be null.
 */
data class FormattedAmount(
    val amountFormattedString: String,
    val separator: Char,
    val symbol: String,
    val currencyPart1: String,
    val currencyPart2: String?,
)
