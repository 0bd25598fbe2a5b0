package com.garmeren.mobrix.design.badge

/**
 * Exactly one of icon, number or bare dot; None is a singleton with no data.
 */
public sealed class BadgeVariantUDS {
    /**
     * Icon with a content description
     */
    public data class Icon(val icon: Int, val contentDescription: String) : BadgeVariantUDS()

    /**
     * Number shown on the badge
     */
    public data class Digit(val digit: Int) : BadgeVariantUDS()

    /**
     * Dot without content
     */
    public data object None : BadgeVariantUDS()
}
