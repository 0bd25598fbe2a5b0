/*
 * Keeps two reusable composable lambdas: one shows the avatar sample, the other draws an avatar in
 * a box scope with a looked-up description.
 */
package com.garmeren.mobrix.design.avatar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import StringLookup.StringLookup

object ComposableSingletonsAvatarUDSKt {
  internal val avatarSampleLambda: @Composable () -> Unit = {
    AvatarUDSSample()
  }

  internal val avatarContentLambda: @Composable BoxScope.() -> Unit = {
    AvatarUDS(
      contentDescription = StringLookup.lookup(67159),
    )
  }
}
