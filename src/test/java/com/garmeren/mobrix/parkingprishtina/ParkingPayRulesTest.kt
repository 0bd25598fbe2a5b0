package com.garmeren.mobrix.parkingprishtina

import com.garmeren.mobrix.parkingPrishtina.ParkingPayViewModel
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData
import com.garmeren.mobrix.parkingPrishtinaData.domain.PrefillData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingZoneUseCase
import org.junit.Assert.assertEquals
import org.junit.Test

class ParkingPayRulesTest {
    private val zones = listOf(
        ParkingZoneData("1", "Zone A", 0.5, "", "", "EUR", "1h"),
        ParkingZoneData("2", "Zone B", 1.0, "", "", "EUR", "2h"),
    )
    private val model = ParkingPayViewModel(object : ParkingZoneUseCase {
        override suspend fun getParkingZone() = zones
    })
    private val paid = mutableListOf<List<Any>>()
    private fun pay(zone: ParkingZoneData?, prefill: PrefillData, plate: String) =
        model.handleNextClick(zone, prefill, plate) { p, z, amount, currency, time -> paid += listOf(p, z, amount, currency, time) }

    // A chosen zone pays its own fee; without one a complete prefill pays; an incomplete one pays nothing.
    @Test fun theFeeComesFromTheChosenZoneElseFromACompletePrefill() {
        val prefill = PrefillData("PR123AB", "zone b", 3.0, "EUR", "3h")
        pay(zones[0], prefill, " PR123AB ")
        pay(null, prefill, "PR123AB")
        pay(null, prefill.copy(amount = 0.0), "PR123AB")
        pay(null, prefill, "   ")
        assertEquals(listOf(
            listOf("PR123AB", "Zone A", 0.5, "EUR", "1h"),
            listOf("PR123AB", "zone b", 3.0, "EUR", "3h"),
        ), paid)
    }

    // The prefilled zone preselects its row whatever its case; a blank or unknown zone selects none.
    @Test fun thePrefilledZonePreselectsItsRow() {
        assertEquals(1, model.getPrefillSelectedIndex(zones, PrefillData("P", "ZONE B", 1.0, "EUR", "")))
        assertEquals(-1, model.getPrefillSelectedIndex(zones, PrefillData("P", " ", 1.0, "EUR", "")))
        assertEquals(-1, model.getPrefillSelectedIndex(zones, PrefillData("P", "Zone C", 1.0, "EUR", "")))
    }
}
