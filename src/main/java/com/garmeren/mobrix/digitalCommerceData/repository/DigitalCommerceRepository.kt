/*
 * Suspending access to all campaigns, and to a single template looked up by its id.
 */
package com.garmeren.mobrix.digitalCommerceData.repository

import com.garmeren.mobrix.digitalCommerceData.domain.Campaign
import com.garmeren.mobrix.digitalCommerceData.domain.Template

interface DigitalCommerceRepository {
    suspend fun getCampaigns(): List<Campaign>
    suspend fun getTemplate(templateId: String): Template
}
