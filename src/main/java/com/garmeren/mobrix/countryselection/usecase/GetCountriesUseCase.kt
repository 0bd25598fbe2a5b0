/*
 * Its default getCountries returns the given list unchanged, and implementers may override it.
 */
package com.garmeren.mobrix.countryselection.usecase

import com.garmeren.mobrix.templates.data.countryselection.Country

public interface GetCountriesUseCase {
    public fun getCountries(countries: List<Country>): List<Country> {
        return countries
    }
}
