/*
 * Bundles an Offering with campaign, template and experience identifiers; visible only inside this
 * module.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.repositories

import com.garmeren.mobrix.digitalCommerceData.domain.Offering

internal class CampaignOffer(
    val campaignId: String,
    val templateId: String,
    val experienceId: String,
    val offering: Offering
)
