/*
 * Declares two private zero-valued digit-limit constants for amount input.
 */
package com.garmeren.mobrix.design.input.amount

private const val AMOUNT_DEFAULT_MAXIMUM_FRACTION_DIGITS: Int = 0

private const val AMOUNT_DEFAULT_MAXIMUM_INTEGER_DIGITS: Int = 0
