package com.garmeren.mobrix.design.cards

import androidx.compose.runtime.Immutable

// Used to hold references of cards moved along an animation path
@Immutable
internal data class TempCard constructor(
    val card: Card,
    val currentPos: Int,
    val isAnimating: Boolean
)
