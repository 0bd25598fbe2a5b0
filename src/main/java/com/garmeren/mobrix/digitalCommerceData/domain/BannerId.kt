/*
 * Identifies a banner by five required string fields.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class BannerId(
    val campaign: String,
    val code: String,
    val template: String,
    val contentZone: String,
    val experienceId: String
) {

    /**
     * Key is experienceId alone, so ids differing elsewhere share it.
     */
    val uniqueKey
        get() = experienceId
}
