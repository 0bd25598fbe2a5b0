/*
 * Bundles a badge's settings into a plain value and draws it through BadgeUDS when its Composable
 * method runs, passing each field on unchanged except the two skeleton lambdas.
 */
package com.garmeren.mobrix.design.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.Localizer

data class Badge(
  val variant: BadgeVariantUDS,
  val appearance: BadgeAppearance = BadgeAppearance.Accent,
  val size: BadgeSize = BadgeSize.Medium,
  val hasBorder: Boolean = true,
  val borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
  val skeleton: @Composable () -> Boolean = { LocalSkeleton.current.visible },
  val skeletonContentDescription: @Composable () -> Localizer = { LocalSkeleton.current.contentDescription },
  val testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
  // Both skeleton lambdas are called here, during composition, so by default they read the
  // LocalSkeleton in effect where the badge is drawn, not where the Badge was built.
  @Composable
  internal fun Composable(modifier: Modifier = Modifier) {
    BadgeUDS(
      variant = variant,
      modifier = modifier,
      appearance = appearance,
      size = size,
      hasBorder = hasBorder,
      borderColor = borderColor,
      skeleton = skeleton(),
      skeletonContentDescription = skeletonContentDescription(),
      testTags = testTags,
    )
  }
}
