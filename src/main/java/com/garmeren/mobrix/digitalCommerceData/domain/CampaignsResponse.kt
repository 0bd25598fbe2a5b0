/*
 * Wraps a Campaign list; toString frames the list's rendering between two looked-up fragments.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

import StringLookup.StringTable

data class CampaignsResponse(
    val campaigns: List<Campaign>
) {
    override fun toString(): String {
        return StringTable.lookup(89388) + campaigns + StringTable.lookup(89389)
    }
}
