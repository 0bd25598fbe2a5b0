/*
 * Semantics callback that publishes a ConstraintLayout Measurer2 as the design-info provider,
 * letting tooling query the measured layout.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class OffersBannerDesignInfo(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
