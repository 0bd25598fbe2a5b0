/*
 * Picks one of two positions, Start or End, for placing a currency.
 */
package com.garmeren.mobrix.design.tables

enum class CurrencyPlacement {
    Start,
    End
}
