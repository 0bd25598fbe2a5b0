/*
 * Holds a composable that takes two Boolean flags and draws nothing.
 */
package com.garmeren.mobrix.otp.emailscreen

import androidx.compose.runtime.Composable

public object ComposableSingletonsBottomCaptionConfigurationKt {
  // Renders nothing.
  internal val emptyBottomCaption: @Composable (Boolean, Boolean) -> Unit = { _, _ -> }
}
