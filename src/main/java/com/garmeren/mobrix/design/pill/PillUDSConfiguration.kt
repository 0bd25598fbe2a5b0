package com.garmeren.mobrix.design.pill

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import com.garmeren.mobrix.design.theme.defaultSkeletonDescription
import com.garmeren.mobrix.design.util.Localizer
import strings.StringLookup

/**
 * Immutable content model for a Unified Design System pill.
 *
 * @property message The text content to display inside the pill.
 * @property icon Optional drawable resource ID for an icon to display alongside the message.
 * @property iconDescription Optional content description for the icon, used for accessibility.
 * @property progress Timer progress.
 * @property intent Semantic intent of the pill.
 * @property clockwise Whether the timer arc sweeps clockwise.
 * @property iconVisible Whether the icon slot is visible.
 * @property style Visual style variant of the pill.
 * @property size Size variant of the pill.
 * @property enabled Whether the pill is enabled.
 * @property skeleton If true, the pill is shown in its skeleton loading state.
 * @property skeletonContentDescription Accessibility label used while in the skeleton state.
 * @property testTags Test tags for the pill's elements.
 * @property onClick Optional click callback.
 */
@Immutable
data class PillUDSConfiguration(
    val message: String = StringLookup.lookup(3174),
    @param:DrawableRes val icon: Int? = null,
    val iconDescription: String? = null,
    @FloatRange(from = 0.0, to = 1.0) val progress: Float = 0f,
    val intent: @Composable () -> PillIntent = { PillIntent.Default },
    val clockwise: Boolean = true,
    val iconVisible: Boolean = true,
    val style: PillStyleUDS = PillStyleUDS.Subtle,
    val size: PillSize = PillSize.Small,
    val enabled: Boolean = true,
    val skeleton: Boolean = false,
    val skeletonContentDescription: Localizer = defaultSkeletonDescription,
    val testTags: PillUDSTestTags = PillUDSTestTags(),
    val onClick: (() -> Unit)? = null,
)
