/*
 * Describes what a card shows in its left slot, either an avatar or a squircle icon, as variants
 * of a sealed type. Each variant turns its stored settings into a composable lambda that takes a
 * loading flag and a test tag. The caller invokes that lambda, which tags the element and overlays
 * a circular shimmer while loading. Both variants read the skeleton content description from a
 * composition local each time they draw.
 */
package com.garmeren.mobrix.design.cardmedia

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.misc.SquircleAppearanceUDS
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.shimmer

sealed interface CardMediaLeftSlot {
	/**
	 * Receives state of card's Image
	 */
	fun content(): @Composable (loading: Boolean, elementTag: String) -> Unit

	/**
	 * Always drawn at the small avatar size. The placeholder icon and text go to AvatarUDS
	 * alongside the painter, which may be null.
	 */
	data class Avatar(
		val contentDescription: String?,
		val modifier: Modifier = Modifier,
		@DrawableRes val placeHolderIcon: Int = R.drawable.ui_ic_picture_1,
		val placeHolderText: String? = null,
		val painter: Painter? = null,
		val style: AvatarStyle = AvatarStyle.Logo
	) : CardMediaLeftSlot {
		/**
		 * The caller's modifier comes first, so the test tag and shimmer are chained after
		 * anything it already set.
		 */
		override fun content(): @Composable (loading: Boolean, elementTag: String) -> Unit =
			{ loading, elementTag ->
				AvatarUDS(
					modifier = modifier
						.testTag(elementTag)
						.shimmer(
							visible = loading,
							shape = CircleShape,
							shimmerContentDescription = LocalSkeleton.current.contentDescription.getString()
						),
					contentDescription = contentDescription,
					iconRes = placeHolderIcon,
					painter = painter,
					text = placeHolderText,
					style = style,
					size = AvatarSize.Small,
				)
			}
	}

	/**
	 * Drawn at the large squircle size. When appearance or shape is null, the defaults from
	 * SquircleUDSDefaults are resolved inside the composable when it draws, not when the data
	 * class is built.
	 */
	data class Squircle(
		@DrawableRes val icon: Int,
		val iconDescription: String?,
		val modifier: Modifier = Modifier,
		val enabled: Boolean = true,
		val style: SquircleStyleUDS = SquircleStyleUDS.Solid,
		val appearance: SquircleAppearanceUDS? = null,
		val shape: SquircleShapeType? = null,
		val onClick: (() -> Unit)? = null,
	) : CardMediaLeftSlot {
		override fun content(): @Composable (loading: Boolean, elementTag: String) -> Unit =
			{ loading, elementTag ->
				SquircleUDS(
					icon = icon,
					modifier = modifier
						.testTag(elementTag)
						.shimmer(
							visible = loading,
							shape = CircleShape,
							shimmerContentDescription = LocalSkeleton.current.contentDescription.getString()
						),
					enabled = enabled,
					style = style,
					size = SquircleSize.Large,
					appearance = appearance ?: SquircleUDSDefaults.defaultAppearance(),
					shape = shape ?: SquircleUDSDefaults.defaultShape(),
					iconDescription = iconDescription,
					onClick = onClick,
				)
			}
	}
}
