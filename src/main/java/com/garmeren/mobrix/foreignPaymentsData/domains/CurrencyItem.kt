/*
 * Immutable currency code and name pair; data class gives value equality.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

data class CurrencyItem(
    val currencyCode: String,
    val currencyName: String
)
