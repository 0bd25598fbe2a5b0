/*
 * Formats amounts and currency codes for display in the device's default locale, returning the raw
 * input whenever it cannot be parsed.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.usecases

import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceFormatUseCase

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class DigitalCommerceDefaultFormatUseCase: DigitalCommerceFormatUseCase {
    override fun formatAmount(amount: String): String {
        val formatter = NumberFormat.getInstance(Locale.getDefault())
        // For example, "1234.5" becomes "1,234.5" under a US locale, while a non-numeric string
        // such as "12a" is returned unchanged.
        return amount.toDoubleOrNull()?.let {
            formatter.format(it)
        } ?: amount
    }

    override fun formatCurrency(currency: String): String = try {
        // Currency.getInstance throws IllegalArgumentException for codes that are not ISO 4217, so
        // such codes are echoed back.
        Currency.getInstance(currency).symbol!!
    } catch (e: IllegalArgumentException) {
        currency
    }
}
