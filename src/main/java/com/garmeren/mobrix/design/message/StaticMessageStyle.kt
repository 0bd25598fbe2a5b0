package com.garmeren.mobrix.design.message

/**
 * Visual style variants for static messages (affects background and content colors).
 *
 * @see com.garmeren.mobrix.design.message.StaticMessageIntent
 */
public enum class StaticMessageStyle {
    /**
     * Subtle surface background with primary content color.
     */
    Subtle,

    /**
     * Solid background with content color meant for solid surfaces.
     */
    Solid,
}
