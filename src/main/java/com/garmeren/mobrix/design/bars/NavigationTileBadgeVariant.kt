/*
 * Closed set of badge contents: a number, or an icon with its description.
 */
package com.garmeren.mobrix.design.bars

sealed class NavigationTileBadgeVariant {
    data class Digit(val digit: Int) : NavigationTileBadgeVariant()
    data class Icon(val icon: Int, val contentDescription: String) : NavigationTileBadgeVariant()
}
