package com.garmeren.mobrix.design.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** The first locale of the current configuration, the one the app's texts are shown in. */
@Composable
@ReadOnlyComposable
fun currentLocale(): Locale = LocalConfiguration.current.locales[0] ?: Locale.getDefault()

/**
 * The number format of [locale] with at most [maximumFractionDigits] decimals; with a [currency] it is the
 * locale's currency format for that currency (symbol placed where the locale puts it), else a plain number format.
 */
fun createNumberFormat(locale: Locale, maximumFractionDigits: Int, currency: Currency? = null): DecimalFormat {
    val format = (if (currency != null) NumberFormat.getCurrencyInstance(locale) else NumberFormat.getNumberInstance(locale)) as DecimalFormat
    if (currency != null) format.currency = currency
    format.maximumFractionDigits = maximumFractionDigits
    return format
}
