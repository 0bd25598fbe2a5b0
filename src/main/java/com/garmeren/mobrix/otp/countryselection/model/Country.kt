/*
 * Pairs a country name with its prefix string as one immutable value.
 */
package com.garmeren.mobrix.otp.countryselection.model

data class Country(
    val name: String,
    val prefix: String
)
