/*
 * Describes whether a ghost banner shows one button or a primary and secondary pair, each with
 * label and click handler.
 */
package com.garmeren.mobrix.design.banner

sealed class GhostBannerButtonConfiguration {
    /**
     * Omitted click handlers default to a lambda that does nothing.
     */
    data class OneButton(val text: String, val onClick: () -> Unit = {}) :
        GhostBannerButtonConfiguration()

    data class TwoButtons(
        val primaryText: String,
        val secondaryText: String,
        val onPrimaryClick: () -> Unit = {},
        val onSecondaryClick: () -> Unit = {}
    ) :
        GhostBannerButtonConfiguration()
}
