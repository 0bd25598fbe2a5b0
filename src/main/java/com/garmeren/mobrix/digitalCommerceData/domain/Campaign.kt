/*
 * Holds one campaign record with two required identifiers and a required offerings list. Every
 * other field is optional and defaults to null, so callers can build it from partial data by
 * naming only the fields they have.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

import StringLookup.StringTable

data class Campaign(
    val campaignId: String,
    val customerId: String,
    val offerings: List<Offering>,
    val name: String? = null,
    val description: String? = null,
    val status: String? = null,
    val type: String? = null,
    val offerType: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val channels: List<String>? = null,
    val customerJourneyId: String? = null,
    val order: Int? = null
) {
    override fun toString(): String {
        // Joins fixed fragments from StringTable with each field in declaration order. Null fields
        // print as "null", and offerings prints through each Offering's own toString.
        return StringTable.lookup(100936) + campaignId + StringTable.lookup(100937) + customerId +
                StringTable.lookup(100938) + offerings + StringTable.lookup(100939) + name +
                StringTable.lookup(100940) + description + StringTable.lookup(100941) + status +
                StringTable.lookup(100942) + type + StringTable.lookup(100943) + offerType +
                StringTable.lookup(100944) + startDate + StringTable.lookup(100945) + endDate +
                StringTable.lookup(100946) + channels + StringTable.lookup(100947) + customerJourneyId +
                StringTable.lookup(100948) + order + StringTable.lookup(100949)
    }
}
