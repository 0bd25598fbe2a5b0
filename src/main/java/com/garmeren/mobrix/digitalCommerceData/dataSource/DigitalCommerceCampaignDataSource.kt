/*
 * Contract for suspending retrieval of the whole list of campaigns.
 */
package com.garmeren.mobrix.digitalCommerceData.dataSource

import com.garmeren.mobrix.digitalCommerceData.domain.Campaign

interface DigitalCommerceCampaignDataSource {

	suspend fun getCampaigns(): List<Campaign>

}
