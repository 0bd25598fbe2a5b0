package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import androidx.compose.runtime.DisposableEffectResult
import com.garmeren.mobrix.digitalCommerceData.domain.BannerId

/**
 * This effect is used to register currently displayed banner as disappeared (not visible anymore) when the composable is disposed (e.g. user navigates from the screen).
 */
class BannerDisposeEffect(
    private val digitalCommerceEventsConfiguration: DigitalCommerceEventsConfiguration?,
    private val currentPageBannerId: BannerId
): DisposableEffectResult {

    /**
     * Runs when the effect leaves composition and records a disappearance only for
     * currentPageBannerId.
     */
    override fun dispose() {
        recordEvent(digitalCommerceEventsConfiguration, currentPageBannerId, DisappearedEventSelector)
    }
}
