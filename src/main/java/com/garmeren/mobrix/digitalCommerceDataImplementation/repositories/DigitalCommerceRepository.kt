/*
 * Implements the domain repository purely by delegation: campaign reads go to the campaign data
 * source and template reads go to the banner data source. Nothing is cached, mapped or caught
 * here, so results and exceptions reach callers as the sources produce them.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.repositories

import com.garmeren.mobrix.digitalCommerceData.dataSource.DigitalCommerceBannerDataSource
import com.garmeren.mobrix.digitalCommerceData.dataSource.DigitalCommerceCampaignDataSource
import com.garmeren.mobrix.digitalCommerceData.domain.Campaign
import com.garmeren.mobrix.digitalCommerceData.domain.Template

class DigitalCommerceRepository(
    private val digitalCommerceBannerDataSource: DigitalCommerceBannerDataSource,
    private val digitalCommerceCampaignDataSource: DigitalCommerceCampaignDataSource
) : com.garmeren.mobrix.digitalCommerceData.repository.DigitalCommerceRepository {
    override suspend fun getCampaigns(): List<Campaign> =
        digitalCommerceCampaignDataSource.getCampaigns()

    /**
     * The template ID is passed through as is, so the banner source decides what an unknown ID
     * does.
     */
    override suspend fun getTemplate(templateId: String): Template =
        digitalCommerceBannerDataSource.getBannerTemplate(templateId)
}
