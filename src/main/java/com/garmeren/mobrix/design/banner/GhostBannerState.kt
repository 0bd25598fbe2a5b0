package com.garmeren.mobrix.design.banner

/**
 * State for the Ghost Banner: default or loading.
 */
public sealed class GhostBannerState {
    /**
     * Default state with displayed data.
     * @property data The data to display in the banner
     */
    public data class Default(val data: GhostBannerData) : GhostBannerState()

    /**
     * Loading state with skeleton placeholder.
     */
    public data class Loading(
        val skeletonContentDescription: String? = null,
    ) : GhostBannerState()
}
