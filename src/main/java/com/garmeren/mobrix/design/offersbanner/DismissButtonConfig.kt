/*
 * Bundles a dismiss handler and nullable description, convertible into a RightIconConfig.
 */
package com.garmeren.mobrix.design.offersbanner

import com.garmeren.mobrix.design.util.Localizer

data class DismissButtonConfig(
    val onDismissClickListener: () -> Unit,
    val dismissContentDescription: Localizer?
) {
    /**
     * Passes the handler first and the description second.
     */
    fun toRightIconConfig(): RightIconConfig {
        return RightIconConfig(onDismissClickListener, dismissContentDescription)
    }
}
