/*
 * Supplies PrishtinaParkingDataSource with a fixed list of six PrishtinaParkingData records, and
 * every text field of each record is read through StringLookup.lookup with an integer key.
 * activeParkingData is an expression-bodied function, so each call builds a new list and repeats
 * all thirty lookups. Nothing is cached between calls. Records appear in ascending key order, and
 * that is the order a caller sees when it iterates or indexes the list.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.dataSource

import com.garmeren.mobrix.parkingPrishtinaData.dataSource.PrishtinaParkingDataSource
import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData
import StringLookup.StringLookup

/**
 * Has no fields or constructor parameters, so instances hold no state and need no setup before
 * activeParkingData is called.
 */
class NetworkActiveParkingImpl : PrishtinaParkingDataSource {


    /**
     * Keys come in blocks of five consecutive numbers per record: prishtinaInternalNumber takes
     * the lowest, then publicParkingId, parkingName, parkingAddress and parkingPhoneNumber. For
     * example, the first record uses 2812 for the internal number through 2816 for the phone
     * number. The second record uses 2817 through 2821, and the sixth and last uses 2837 through
     * 2841, so the six blocks cover 2812 to 2841 without gaps.
     */
    override suspend fun activeParkingData(): List<PrishtinaParkingData> =
        listOf(
            PrishtinaParkingData(
                parkingName = StringLookup.lookup(2814),
                parkingAddress =StringLookup.lookup(2815),
                parkingPhoneNumber = StringLookup.lookup(2816),
                prishtinaInternalNumber =StringLookup.lookup(2812),
                publicParkingId= StringLookup.lookup(2813),
            ),
            PrishtinaParkingData(
                parkingName = StringLookup.lookup(2819),
                parkingAddress =StringLookup.lookup(2820) ,
                parkingPhoneNumber = StringLookup.lookup(2821),
                prishtinaInternalNumber = StringLookup.lookup(2817),
                publicParkingId= StringLookup.lookup(2818),
            ),
            PrishtinaParkingData(
                parkingName =StringLookup.lookup(2824),
                parkingAddress =StringLookup.lookup(2825),
                parkingPhoneNumber =StringLookup.lookup(2826),
                prishtinaInternalNumber =StringLookup.lookup(2822) ,
                publicParkingId= StringLookup.lookup(2823),
            ),
            PrishtinaParkingData(
                parkingName = StringLookup.lookup(2829),
                parkingAddress =StringLookup.lookup(2830) ,
                parkingPhoneNumber =StringLookup.lookup(2831),
                prishtinaInternalNumber =StringLookup.lookup(2827) ,
                publicParkingId= StringLookup.lookup(2828),
            ),
            PrishtinaParkingData(
                parkingName = StringLookup.lookup(2834),
                parkingAddress =StringLookup.lookup(2835),
                parkingPhoneNumber = StringLookup.lookup(2836),
                prishtinaInternalNumber =StringLookup.lookup(2832) ,
                publicParkingId= StringLookup.lookup(2833),
            ),
            PrishtinaParkingData(
                parkingName = StringLookup.lookup(2839),
                parkingAddress =StringLookup.lookup(2840),
                parkingPhoneNumber =StringLookup.lookup(2841),
                prishtinaInternalNumber =StringLookup.lookup(2837) ,
                publicParkingId= StringLookup.lookup(2838),
            )
        )

}
