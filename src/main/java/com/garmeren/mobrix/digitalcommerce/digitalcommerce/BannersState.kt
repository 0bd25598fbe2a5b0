/*
 * Models the stages of loading a banner list: in progress, nothing to show, failed with a
 * DigitalCommerceExceptions, or a ready list.
 */
package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import com.garmeren.mobrix.digitalCommerceData.domain.Banner
import com.garmeren.mobrix.digitalCommerceData.exceptions.DigitalCommerceExceptions

sealed class BannersState {
    data object Loading: BannersState()
    data object Empty: BannersState()
    data class Error(val error: DigitalCommerceExceptions): BannersState()
    data class BannersReady(val list: List<Banner>): BannersState()
}
