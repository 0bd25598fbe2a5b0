/*
 * Draws one tab-bar entry as a 24dp icon with an optional badge dot. GetIconWithBadge stacks the
 * dot over GetIcon, which picks the drawable and tint from the selection state. When
 * animateOnSelect is set and the tab is selected, GetIcon shows the unselected drawable, shrinks
 * it, swaps to the selected one and grows it back.
 */
package com.garmeren.mobrix.design.tabbar

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.animation.EaseOutUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import strings.StringLookup

data class TabBarItem(
	val selected: Boolean,
	val title: String?,
	val contentDescription: String?,
	val showBadge: Boolean,
	@param:DrawableRes val selectedIconDrawable: Int,
	@param:DrawableRes val unSelectedIconDrawable: Int,
	val alwaysShowLabel: Boolean = true,
	val onClick: () -> Unit
) {

	@Composable
	private fun GetIcon(
		tag: String,
		index: Int,
		enabled: Boolean,
		animateOnSelect: Boolean
	) {
		// Both flags are keyed on selected and index, so a change in either recreates them and
		// restarts the sequence.
		val changeIcon = remember(selected, index) { mutableStateOf(false) }
		val startSelectedAnimation =
			remember(index, selected) { mutableStateOf(animateOnSelect && selected) }
		val scale = remember { Animatable(1f) }

		// The selected drawable shows only once the flags match: without animation both are false;
		// with it, start=true and change=false shows the unselected icon until the shrink ends.
		val showSelectedIcon = selected && startSelectedAnimation.value == changeIcon.value
		@DrawableRes val icon = if (showSelectedIcon) {
			selectedIconDrawable
		} else {
			unSelectedIconDrawable
		}

		// Selected and enabled gives tintAction, selected but disabled gives tintPrimary, and
		// unselected gives tintSecondary.
		val tintColor = if (showSelectedIcon && enabled) {
			UnifiedDesignSystemTheme.colors.tintAction
		} else if (showSelectedIcon) {
			UnifiedDesignSystemTheme.colors.tintPrimary
		} else {
			UnifiedDesignSystemTheme.colors.tintSecondary
		}

		val animatedColor =
			animateColorAsState(tintColor, label = StringLookup.get(49909))

		// Shrink the icon, switch to the selected drawable, then scale it back up.
		LaunchedEffect(startSelectedAnimation.value) {
			if (startSelectedAnimation.value) {
				scale.animateTo(
					0.65f,
					animationSpec = tween(
						easing = EaseOutUDS.standard
					)
				)
				// This makes the flags equal, so the selected drawable appears at the smallest
				// scale.
				changeIcon.value = true
				scale.animateTo(
					1f,
					animationSpec = tween(
						easing = EaseOutUDS.standard
					)
				)
			} else {
				// Restores full size if deselection cancelled a running shrink.
				scale.snapTo(1f)
			}
		}

		Icon(
			painter = painterResource(icon),
			contentDescription = contentDescription,
			modifier = Modifier
				.graphicsLayer {
					// Scaling in the graphics layer leaves the 24dp layout size alone, so
					// neighbours don't move.
					scaleY = scale.value
					scaleX = scale.value
				}
				.size(24.dp)
				.testTag(tag),
			tint = animatedColor.value
		)
	}

	@Composable
	internal fun GetIconWithBadge(
		tag: String,
		index: Int,
		enabled: Boolean,
		animateOnSelect: Boolean
	) {

		Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
			if (showBadge) {
				// The dot is drawn before the icon, so the icon paints over any overlap.
				Box(
					modifier = Modifier
						.offset(x = 1.dp, y = (-1).dp)
						.background(
							UnifiedDesignSystemTheme.colors.solidDanger,
							shape = CircleShape
						)
						.size(8.dp)
						.align(Alignment.TopEnd)
				)
			}
			GetIcon(
				tag = tag, index = index,
				enabled = enabled,
				animateOnSelect = animateOnSelect
			)
		}
	}
}
