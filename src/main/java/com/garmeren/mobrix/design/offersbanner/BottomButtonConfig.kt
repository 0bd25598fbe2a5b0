/*
 * Bundles the bottom button's title, style and click handler; style defaults to Button.
 */
package com.garmeren.mobrix.design.offersbanner

import com.garmeren.mobrix.design.util.Localizer

data class BottomButtonConfig(
    val buttonTitle: Localizer,
    val buttonStyle: ActionButtonStyle = ActionButtonStyle.Button,
    val onButtonClickListener: () -> Unit
)
