/*
 * Holds one offering together with the campaign, template and experience IDs it belongs to.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.usecases

import com.garmeren.mobrix.digitalCommerceData.domain.Offering

internal class CampaignOffer(
    val campaignId: String,
    val templateId: String,
    val experienceId: String,
    val offering: Offering
)
