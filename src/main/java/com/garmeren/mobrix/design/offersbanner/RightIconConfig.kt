/*
 * Holds a right-icon click handler and optional localized description, and passes both unchanged
 * into a DismissButtonConfig.
 */
package com.garmeren.mobrix.design.offersbanner

import com.garmeren.mobrix.design.util.Localizer

data class RightIconConfig(
    val onRightIconClickListener: () -> Unit,
    val rightIconContentDescription: Localizer?
) {
    fun toDismissButtonConfig(): DismissButtonConfig {
        return DismissButtonConfig(
            onRightIconClickListener,
            rightIconContentDescription
        )
    }
}
