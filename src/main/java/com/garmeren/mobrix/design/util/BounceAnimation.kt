package com.garmeren.mobrix.design.util

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

/**
 * The springy overshoot with which pins and chat bubbles grow into place.
 */
fun <T> bounceAnimation(): AnimationSpec<T> =
    spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessMediumLow)
