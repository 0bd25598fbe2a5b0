/*
 * Chooses which side of the amount a custom units caption is shown on.
 */
package com.garmeren.mobrix.design.input.amount

enum class AmountUnitPosition {
    PREFIX,
    POSTFIX
}
