/*
 * Deprecated sealed wrapper for a badge border. Callers convert it to BadgeUDSBorderColor through
 * toBorderColor.
 */
package com.garmeren.mobrix.design.badge

@Deprecated("Use BadgeUDSBorderColor instead")
public sealed class BadgeStroke {
    @Deprecated("Use BadgeUDSBorderColor instead")
    public data class Stroke(val color: BadgeUDSBorderColor) : BadgeStroke()

    @Deprecated("Use BadgeUDSBorderColor.SurfaceBaseline instead")
    public data object None : BadgeStroke()

    public fun toBorderColor(): BadgeUDSBorderColor = when (this) {
        /**
         * None carries no color of its own, so it maps to SurfaceBaseline.
         */
        None -> BadgeUDSBorderColor.SurfaceBaseline
        is Stroke -> color
    }
}
