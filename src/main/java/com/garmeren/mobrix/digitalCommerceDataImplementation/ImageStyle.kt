/*
 * Enumerates image theme variants: default, light and dark.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation

enum class ImageStyle {
    THEME_DEFAULT,
    THEME_LIGHT,
    THEME_DARK
}
