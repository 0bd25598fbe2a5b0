/*
 * Pairs each pin pointer style with its background drawable and a composable wrapper that
 * positions pin content inside an enclosing box. Callers invoke AlignmentContainer from within a
 * BoxScope and pass the pin size and the content to place.
 */
package com.garmeren.mobrix.design.location

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.R

enum class LocationPinPointer(@DrawableRes val drawable: Int) {
    Center(R.drawable.location_pin_background_center) {
        @Composable
        override fun BoxScope.AlignmentContainer(
            size: LocationPinSize,
            content: @Composable BoxScope.() -> Unit
        ) {
            // Modifier.size with one value makes the box square at the pin width, so the content
            // sits in the middle of the background.
            Box(Modifier.size(size.width), contentAlignment = Alignment.Center) {
                content()
            }
        }
    },

    Corner(R.drawable.location_pin_background_corner) {
        @Composable
        override fun BoxScope.AlignmentContainer(
            size: LocationPinSize,
            content: @Composable BoxScope.() -> Unit
        ) {
            // The wrapper is centred in the parent box but takes the size of its content, which is
            // anchored at the top-start corner.
            Box(Modifier.align(Alignment.Center), contentAlignment = Alignment.TopStart) {
                content()
            }
        }
    };

    @Composable
    internal abstract fun BoxScope.AlignmentContainer(
        size: LocationPinSize,
        content: @Composable BoxScope.() -> Unit
    )
}
