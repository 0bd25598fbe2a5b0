/*
 * Models what a location pin draws inside itself as a closed set of variants. Each variant renders
 * its own composable through Content and reports the diameter it takes through size, both for the
 * same LocationPinSize. None paints a plain filled circle, while Avatar hands an icon resource,
 * painter or text to AvatarUDSInternal.
 */
package com.garmeren.mobrix.design.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDSInternal
import com.garmeren.mobrix.icons.base.UdsIcon

sealed class LocationPinContent {

    /***
     * Draws empty pin
     */
    data object None : LocationPinContent() {
        @Composable
        override fun Content(
            style: AvatarStyle,
            size: LocationPinSize,
            highlighted: Boolean
        ) {
            // Clip comes before background so the fill is circular. When highlighted, the fill is
            // the style's background colour, with the non-painter base colour passed as the
            // baseline.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(
                        style.backgroundColor(
                            enabled = highlighted,
                            baseline = locationPinBaseContentColor(false)
                        )
                    )
                    .size(size = size.innerCircleWidthEmpty)
            )
        }

        /**
         * This matches the size the Box above is drawn at, so layout reserves exactly the empty
         * circle.
         */
        override fun size(size: LocationPinSize): Dp = size.innerCircleWidthEmpty
    }

    /***
     * Renders an avatar component inside the pin
     */
    data class Avatar private constructor(
        val icon: Int?,
        val painter: Painter?,
        val text: String?,
        val enabled: Boolean
    ) : LocationPinContent() {

        /**
         * A text pin still carries the ManOutlined icon, so AvatarUDSInternal receives both an
         * icon and the text.
         */
        constructor(text: String, enabled: Boolean = true) : this(
            icon = UdsIcon.ManOutlined.asset,
            painter = null,
            text = text,
            enabled = enabled
        )

        /**
         * A null icon is accepted here, and Content falls back to ManOutlined for it.
         */
        constructor(icon: Int?, enabled: Boolean = true) : this(icon = icon, painter = null, text = null, enabled = enabled)

        constructor(painter: Painter, enabled: Boolean = true) : this(icon = null, painter = painter, text = null, enabled = enabled)

        @Composable
        override fun Content(
            style: AvatarStyle,
            size: LocationPinSize,
            highlighted: Boolean
        ) {
            // The highlight flag drives isEnabled. The base colour depends on whether a painter is
            // set: an image pin gets locationPinBaseContentColor(true), and icon or text pins get
            // false.
            AvatarUDSInternal(
                onClick = null,
                contentDescription = null,
                iconRes = icon ?: UdsIcon.ManOutlined.asset,
                size = size.avatarSize,
                style = style,
                hasBadge = false,
                isBottomBadge = false,
                text = text,
                isEnabled = highlighted,
                painter = painter,
                color = locationPinBaseContentColor(painter != null)
            )
        }

        /**
         * Layout uses innerCircleWidth, while the avatar itself is drawn at avatarSize from the
         * same LocationPinSize.
         */
        override fun size(size: LocationPinSize): Dp = size.innerCircleWidth
    }


    @Composable
    internal abstract fun Content(
        style: AvatarStyle,
        size: LocationPinSize,
        highlighted: Boolean,
    )

    abstract fun size(size: LocationPinSize): Dp

}
