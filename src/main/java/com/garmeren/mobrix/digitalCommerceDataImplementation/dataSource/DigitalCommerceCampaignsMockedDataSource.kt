package com.garmeren.mobrix.digitalCommerceDataImplementation.dataSource

import com.google.gson.Gson
import com.garmeren.mobrix.digitalCommerceData.dataSource.DigitalCommerceCampaignDataSource
import com.garmeren.mobrix.digitalCommerceData.domain.Campaign
import com.garmeren.mobrix.digitalCommerceData.domain.CampaignsResponse
import kotlinx.coroutines.delay
import StringLookup.StringLookup

class DigitalCommerceCampaignsMockedDataSource : DigitalCommerceCampaignDataSource {
    override suspend fun getCampaigns(): List<Campaign> {
        // Suspends for one second before returning, as a network call would.
        delay(1000)
        val mockedCampaigns = Gson().fromJson(
            StringLookup.lookup(58806),
            CampaignsResponse::class.java
        ).campaigns
        // Campaigns parsed from the JSON come first, followed by the fixed demo banners in this
        // order.
        return mockedCampaigns + listOf(
                smallBannerDemo,
                smallCarouselBannerDemo,
                largeBannerDemo,
                largeCarouselBannerDemo,
                listBannerDemo,
                textCompositionBannerDemo,
                imageWithOverlayBannerDemo,
                imageWithTextCompositionBannerDemo
        )
    }
}
