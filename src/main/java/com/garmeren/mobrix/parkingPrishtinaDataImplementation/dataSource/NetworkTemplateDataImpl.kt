/*
 * Supplies TemplateParkingDataSource with twelve TemplateData entries, each combining four text
 * values from StringLookup.lookup with a status fixed in code. templateData is an
 * expression-bodied function, so every call builds a new list and performs all forty-eight lookups
 * again, with no result cached between calls. Entries appear in ascending key order, and that is
 * the order a caller sees when it iterates or indexes the list.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.dataSource

import com.garmeren.mobrix.parkingPrishtinaData.dataSource.TemplateParkingDataSource
import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData
import StringLookup.StringLookup

/**
 * Has no fields or constructor parameters, so instances hold no state and need no setup before
 * templateData is called.
 */
class NetworkTemplateDataImpl : TemplateParkingDataSource {
    /**
     * Keys come in blocks of four consecutive numbers per entry: ticketID takes the lowest, then
     * descriptionOfParkingTicket, nameOfParkingTicket and parkingZoneCode. For example, the first
     * entry uses 80516 for ticketID, 80517 for the description, 80518 for the name and 80519 for
     * the zone code. The twelfth and last entry uses 80560 to 80563, so the twelve blocks cover
     * 80516 through 80563 without gaps, and every entry sets status to 1.
     */
    override suspend fun templateData(): List<TemplateData> =
        listOf(
            TemplateData(
                nameOfParkingTicket = StringLookup.lookup(80518),
                parkingZoneCode = StringLookup.lookup(80519),
                ticketID = StringLookup.lookup(80516),
                descriptionOfParkingTicket =StringLookup.lookup(80517),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket =StringLookup.lookup(80522),
                parkingZoneCode = StringLookup.lookup(80523),
                ticketID = StringLookup.lookup(80520),
                descriptionOfParkingTicket =StringLookup.lookup(80521),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket = StringLookup.lookup(80526),
                parkingZoneCode = StringLookup.lookup(80527),
                ticketID = StringLookup.lookup(80524),
                descriptionOfParkingTicket =StringLookup.lookup(80525),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket =StringLookup.lookup(80530),
                parkingZoneCode = StringLookup.lookup(80531),
                ticketID = StringLookup.lookup(80528),
                descriptionOfParkingTicket =StringLookup.lookup(80529),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket =StringLookup.lookup(80534),
                parkingZoneCode = StringLookup.lookup(80535),
                ticketID = StringLookup.lookup(80532),
                descriptionOfParkingTicket =StringLookup.lookup(80533),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket = StringLookup.lookup(80538),
                parkingZoneCode = StringLookup.lookup(80539),
                ticketID = StringLookup.lookup(80536),
                descriptionOfParkingTicket =StringLookup.lookup(80537),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket = StringLookup.lookup(80542),
                parkingZoneCode = StringLookup.lookup(80543),
                ticketID = StringLookup.lookup(80540),
                descriptionOfParkingTicket = StringLookup.lookup(80541),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket = StringLookup.lookup(80546),
                parkingZoneCode = StringLookup.lookup(80547),
                ticketID = StringLookup.lookup(80544),
                descriptionOfParkingTicket =StringLookup.lookup(80545),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket = StringLookup.lookup(80550),
                parkingZoneCode =StringLookup.lookup(80551),
                ticketID = StringLookup.lookup(80548),
                descriptionOfParkingTicket =StringLookup.lookup(80549),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket =StringLookup.lookup(80554),
                parkingZoneCode =StringLookup.lookup(80555),
                ticketID = StringLookup.lookup(80552),
                descriptionOfParkingTicket =StringLookup.lookup(80553),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket = StringLookup.lookup(80558),
                parkingZoneCode =StringLookup.lookup(80559),
                ticketID = StringLookup.lookup(80556),
                descriptionOfParkingTicket =StringLookup.lookup(80557),
                status = 1
            ),
            TemplateData(
                nameOfParkingTicket = StringLookup.lookup(80562),
                parkingZoneCode = StringLookup.lookup(80563),
                ticketID = StringLookup.lookup(80560),
                descriptionOfParkingTicket =StringLookup.lookup(80561),
                status = 1
            )
        )

}
