/*
 * Closed set of badge kinds for large icon buttons: no badge, an icon with a content description,
 * or a digit.
 */
package com.garmeren.mobrix.design.button

sealed class LargeIconButtonBadgeType {
    data object None: LargeIconButtonBadgeType()

    data class Icon(val icon: Int, val contentDescription: String): LargeIconButtonBadgeType()

    data class Digit(val digit: Int): LargeIconButtonBadgeType()
}
