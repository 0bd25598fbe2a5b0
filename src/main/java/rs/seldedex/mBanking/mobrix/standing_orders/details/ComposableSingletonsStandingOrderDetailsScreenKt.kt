/*
 * Keeps Compose lambdas as single shared values, so each composition reuses the same instance.
 * There is a medium separator to place between lazy list items and a preview of the details
 * screen. The preview uses a placeholder order, a default localizer, idle state and remembered
 * callbacks that do nothing.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS

import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrderDetailsLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder

import ypncmcas.t

public object ComposableSingletonsStandingOrderDetailsScreenKt {

    /**
     * The LazyItemScope receiver lets this be passed straight as item content in a lazy list.
     */
    internal val separatorItem: @Composable LazyItemScope.() -> Unit = {
        SeparatorUDS(
            size = SeparatorSize.MEDIUM,
        )
    }

    // Renders the details screen with placeholder data and no-op callbacks
    internal val detailsPreview: @Composable () -> Unit = {
        StandingOrderDetails(
            StandingOrder(t.a(60976)),
            StandingOrderDetailsLocalizer(),
            remember<() -> Unit> { { } },
            remember<(StandingOrderDetailsEvent) -> Unit> { { } },
            remember<(Boolean, String?, String?) -> Unit> { { _, _, _ -> } },
            StandingOrderDetailsScreenState(),
            remember<(StandingOrder) -> Unit> { { } },
        )
    }
}
