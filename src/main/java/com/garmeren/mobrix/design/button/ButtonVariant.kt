package com.garmeren.mobrix.design.button

/**
 * Layout variant of a button: text only, or with an icon on the left or right.
 */
internal enum class ButtonVariant {
    /**
     * Private, so only code in this file can use these variants.
     */
    Text,
    IconLeft,
    IconRight,
}
