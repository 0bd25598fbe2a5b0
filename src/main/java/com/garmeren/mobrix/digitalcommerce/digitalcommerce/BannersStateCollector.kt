package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each collected banners state to the parent component
 */
internal class BannersStateCollector<in T>(
    private val onBannersStateChange: (BannersState) -> Unit,
) : FlowCollector<BannersState> {
    /**
     * The callback runs in the collecting coroutine, once per received state.
     */
    override suspend fun emit(value: BannersState) {
        onBannersStateChange(value)
    }
}
