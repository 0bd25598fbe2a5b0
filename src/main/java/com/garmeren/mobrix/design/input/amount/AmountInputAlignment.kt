/*
 * Lists the two ways an amount input can position its text.
 */
package com.garmeren.mobrix.design.input.amount

enum class AmountInputAlignment {
    CENTERED,
    LEFT_ALIGN,
}
