/*
 * Holds one selected country in a MutableStateFlow, seeded from the constructor argument, which
 * may be null. selectCountry replaces it, and country() exposes it read-only.
 */
package com.garmeren.mobrix.otp.common

import androidx.lifecycle.ViewModel
import com.garmeren.mobrix.templates.data.countryselection.Country
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class OtpCommonViewModel(
    initialCountry: Country? = null,
) : ViewModel() {
    private val selectedCountry = MutableStateFlow(initialCountry)

    fun country(): StateFlow<Country?> = selectedCountry

    fun selectCountry(country: Country) {
        selectedCountry.value = country
    }

}
