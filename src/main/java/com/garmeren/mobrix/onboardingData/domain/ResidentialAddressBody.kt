/*
 * Holds one residential address, mostly as paired names and codes for village, neighbourhood and
 * street.
 */
package com.garmeren.mobrix.onboardingData.domain

data class ResidentialAddressBody (
    val countryCode : String,
    val cityCode : String,
    val village : String,
    val villageCode : String,
    val neighbourhood : String,
    val neighbourhoodCode : String,
    val street : String,
    val streetCode : String,
    val doorNumber : Int,
    val buildingNumber : Int,
    val enterance : String,
    val floor : String,
    val buildingName : String,
    val otherAddress : String
)
