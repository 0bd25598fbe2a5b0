package com.garmeren.mobrix.digitalCommerceDataImplementation.usecases

import com.google.gson.JsonParseException
import com.garmeren.mobrix.digitalCommerceData.domain.Banner
import com.garmeren.mobrix.digitalCommerceData.domain.BannerId
import com.garmeren.mobrix.digitalCommerceData.domain.Campaign
import com.garmeren.mobrix.digitalCommerceData.domain.OfferDetailContent
import com.garmeren.mobrix.digitalCommerceData.domain.Template
import com.garmeren.mobrix.digitalCommerceData.exceptions.DigitalCommerceExceptions
import com.garmeren.mobrix.digitalCommerceData.repository.DigitalCommerceRepository
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceFormatUseCase
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceUseCase
import com.garmeren.mobrix.digitalCommerceDataImplementation.mapOfferToBanner
import com.garmeren.mobrix.digitalCommerceDataImplementation.mapTemplateToOfferDetails
import kotlinx.coroutines.CancellationException

/**
 * Loads the campaigns, keeps the offerings placed in the requested content zone (their
 * contentZone feature), loads each offering's template and maps it to a banner or to the offer
 * details. Failures reach the caller as DigitalCommerceExceptions.
 */
class DigitalCommerceLoaderUseCase(
    private val digitalCommerceRepository: DigitalCommerceRepository,
    private val formatUseCase: DigitalCommerceFormatUseCase
) : DigitalCommerceUseCase {

    override suspend fun getBanners(contentZone: String): List<Banner> =
        getCampaignOffers(contentZone).map { campaignOffer ->
            campaignOffer.offering.mapOfferToBanner(
                template = loadTemplate(campaignOffer.templateId),
                contentZone = contentZone,
                campaignId = campaignOffer.campaignId,
                experienceId = campaignOffer.experienceId,
                formatUseCase = formatUseCase
            )
        }

    /**
     * offerId is the id of the offer's details template.
     */
    override suspend fun getOfferDetails(contentZone: String, offerId: String): OfferDetailContent {
        val campaignOffer = getCampaignOffers(contentZone).firstOrNull { it.templateId == offerId }
            ?: throw DigitalCommerceExceptions.TemplateNotFoundException(NoSuchElementException(offerId))
        val template = loadTemplate(offerId)
        val bannerId = BannerId(
            campaign = campaignOffer.campaignId,
            code = campaignOffer.offering.code ?: offerId,
            template = offerId,
            contentZone = contentZone,
            experienceId = campaignOffer.experienceId
        )
        return template.mapTemplateToOfferDetails(bannerId, campaignOffer.offering, formatUseCase)
    }

    /**
     * Campaigns with an order come first, lowest first; offerings keep their order in the campaign.
     */
    private suspend fun getCampaignOffers(contentZone: String): List<CampaignOffer> =
        loadCampaigns()
            .sortedBy { it.order ?: Int.MAX_VALUE }
            .flatMap { campaign ->
                campaign.offerings.mapNotNull { offering ->
                    val features = offering.features.associate { it.key to it.value }
                    val templateId = features[FeatureKey.TEMPLATE_ID.key]
                    if (features[FeatureKey.CONTENT_ZONE.key] != contentZone || templateId == null) {
                        null
                    } else {
                        CampaignOffer(
                            campaignId = campaign.campaignId,
                            templateId = templateId,
                            experienceId = features[FeatureKey.EXPERIENCE_ID.key] ?: campaign.campaignId,
                            offering = offering
                        )
                    }
                }
            }

    private suspend fun loadCampaigns(): List<Campaign> = try {
        digitalCommerceRepository.getCampaigns()
    } catch (e: CancellationException) {
        throw e
    } catch (e: JsonParseException) {
        throw DigitalCommerceExceptions.CampaignParseException(e)
    } catch (e: Throwable) {
        throw DigitalCommerceExceptions.CampaignFetchException(e)
    }

    private suspend fun loadTemplate(templateId: String): Template = try {
        digitalCommerceRepository.getTemplate(templateId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        throw DigitalCommerceExceptions.TemplateFetchException(e)
    }
}
