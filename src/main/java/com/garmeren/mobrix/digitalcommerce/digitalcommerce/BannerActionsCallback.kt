/*
 * Receives user actions on one banner, identified by its BannerId: dismiss, tap, or a url action
 * with its url.
 */
package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import com.garmeren.mobrix.digitalCommerceData.domain.BannerId

interface BannerActionsCallback {
    fun onDismiss(id: BannerId)
    fun onTap(id: BannerId)
    fun onUrl(id: BannerId, url: String)
}
