package com.garmeren.mobrix.design.offersbanner

/**
 * Style of the bottom action button.
 * If not set, defaults to [Button]
 */
enum class ActionButtonStyle {
    /**
     * This is the default for BottomButtonConfig.buttonStyle when no style is given.
     */
    Button,
    ButtonWithDecoration,
    Link
}
