package com.garmeren.mobrix.design.animation

/**
 * Anchor to define default animation values
 */
object AnimationDefaults {
    /**
     * Both defaults are zero: no stay time and no change duration.
     */
    const val VisibilityStayTime = 0L
    const val VisibilityChangeDuration = 0
}
