package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import androidx.compose.runtime.DisposableEffectResult
import com.garmeren.mobrix.digitalCommerceData.domain.Banner

/**
 * This effect clears the visible banners when the offer list is disposed.
 * @param updateVisible - function to update the visible banners
 */
class OfferListDisposable(
    private val updateVisible: (List<Banner>) -> Unit,
): DisposableEffectResult {

    /**
     * An empty list reports that no banners remain visible once the list leaves composition.
     */
    override fun dispose() {
        updateVisible(emptyList())
    }
}
