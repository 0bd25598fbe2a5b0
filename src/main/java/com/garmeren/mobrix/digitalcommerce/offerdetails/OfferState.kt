/*
 * Lists the screen states the view model publishes: Empty or Loading before data arrives,
 * OfferReady with the fetched content, or Error with the caught exception.
 */
package com.garmeren.mobrix.digitalcommerce.offerdetails

import com.garmeren.mobrix.digitalCommerceData.domain.OfferDetailContent
import com.garmeren.mobrix.digitalCommerceData.exceptions.DigitalCommerceExceptions

sealed class OfferState {

    data object Empty : OfferState()

    data object Loading : OfferState()

    data class OfferReady(val offer: OfferDetailContent) : OfferState()

    data class Error(val error: DigitalCommerceExceptions) : OfferState()
}
