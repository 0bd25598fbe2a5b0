/*
 * Supplies ParkingZoneDataSource with three ParkingZoneData entries built fresh on every call. All
 * text fields come from StringLookup.lookup, and one numeric field is fixed in code.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.dataSource

import com.garmeren.mobrix.parkingPrishtinaData.dataSource.ParkingZoneDataSource
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData
import StringLookup.StringLookup

/**
 * Has no fields or constructor parameters, so it carries no state between calls.
 */
class NetworkParkingZoneImpl : ParkingZoneDataSource{
    /**
     * Each zone uses six consecutive keys: zoneId takes the lowest, then zoneCode, zoneName,
     * zoneAddress, entityAddress and contactNumber. The first zone spans 22504 to 22509, the
     * second 22510 to 22515 and the third 22516 to 22521. eurCountInTen is the only value not
     * looked up, and it is 1.0 for all three zones.
     */
    override suspend fun parkingZoneData(): List<ParkingZoneData> =
        listOf(
            ParkingZoneData(
                zoneName =StringLookup.lookup(22506),
                zoneAddress = StringLookup.lookup(22507),
                eurCountInTen = 1.0,
                entityAddress = StringLookup.lookup(22508),
                contactNumber =StringLookup.lookup(22509),
                zoneId =  StringLookup.lookup(22504),
                zoneCode =StringLookup.lookup(22505)

            ),
            ParkingZoneData(
                zoneName = StringLookup.lookup(22512),
                zoneAddress = StringLookup.lookup(22513),
                eurCountInTen = 1.0,
                entityAddress = StringLookup.lookup(22514),
                contactNumber =StringLookup.lookup(22515),
                zoneId =  StringLookup.lookup(22510),
                zoneCode =StringLookup.lookup(22511)

            ),
            ParkingZoneData(
                zoneName = StringLookup.lookup(22518),
                zoneAddress = StringLookup.lookup(22519),
                eurCountInTen = 1.0,
                entityAddress = StringLookup.lookup(22520),
                contactNumber = StringLookup.lookup(22521),
                zoneId = StringLookup.lookup(22516),
                zoneCode =StringLookup.lookup(22517)

            )

        )
}
