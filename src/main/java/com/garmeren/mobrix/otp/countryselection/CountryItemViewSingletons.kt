/*
 * Provides a Compose preview lambda that shows one country row built from string-table values,
 * with clicks ignored.
 */
package com.garmeren.mobrix.otp.countryselection

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.otp.countryselection.model.Country

import strings.StringTable

internal val countryItemViewPreview: @Composable () -> Unit =
        { CountryItemView(country = Country(StringTable.get(6887), StringTable.get(6888)), itemClickListener = {}) }
