package com.garmeren.mobrix.design.location

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.avatar.AvatarSize

/**
 * Sizes of a location pin: the pin background, the inner circle (with and without content), the
 * icon drawn into it and the avatar shown inside.
 */
enum class LocationPinSize(
    val width: Dp,
    val height: Dp,
    val innerCircleWidth: Dp,
    val innerCircleWidthEmpty: Dp,
    val innerIconWidth: Dp,
    val avatarSize: AvatarSize,
) {
    Big(48.dp, 56.dp, 40.dp, 16.dp, 24.dp, AvatarSize.MediumSmall),
    Small(32.dp, 38.dp, 24.dp, 10.dp, 16.dp, AvatarSize.XSmall),
    ;

    /**
     * Height of the pin drawn with the given pointer: the centre pointer hangs below the circle,
     * the corner pointer keeps the pin square.
     */
    fun iconHeight(pointer: LocationPinPointer): Dp = when (pointer) {
        LocationPinPointer.Center -> height
        LocationPinPointer.Corner -> width
    }
}
