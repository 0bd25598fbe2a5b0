/*
 * Declares two suspending entry points for a content zone: one returns its banners, the other
 * returns one offer's detail content. Each `@Throws` lists the DigitalCommerceExceptions
 * subclasses that the method declares to Java callers.
 */
package com.garmeren.mobrix.digitalCommerceData.usecase

import com.garmeren.mobrix.digitalCommerceData.domain.Banner
import com.garmeren.mobrix.digitalCommerceData.domain.OfferDetailContent
import com.garmeren.mobrix.digitalCommerceData.exceptions.DigitalCommerceExceptions

interface DigitalCommerceUseCase {

    @Throws(
        DigitalCommerceExceptions.CampaignFetchException::class,
        DigitalCommerceExceptions.CampaignParseException::class,
        DigitalCommerceExceptions.TemplateFetchException::class,
    )
    suspend fun getBanners(contentZone: String): List<Banner>

    @Throws(
        DigitalCommerceExceptions.CampaignFetchException::class,
        DigitalCommerceExceptions.CampaignParseException::class,
        DigitalCommerceExceptions.TemplateFetchException::class,
        DigitalCommerceExceptions.TemplateNotFoundException::class,
    )
    /**
     * Declares the same exceptions as getBanners, plus TemplateNotFoundException for when the
     * offer's template cannot be found.
     */
    suspend fun getOfferDetails(contentZone: String, offerId: String): OfferDetailContent
}
