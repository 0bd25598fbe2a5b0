/*
 * Turns raw amount and currency strings into formatted strings.
 */
package com.garmeren.mobrix.digitalCommerceData.usecase

interface DigitalCommerceFormatUseCase {
    fun formatAmount(amount: String): String
    fun formatCurrency(currency: String): String
}
