package com.garmeren.mobrix.design.animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.core.Alignment
import app.rive.runtime.kotlin.core.Fit
import app.rive.runtime.kotlin.core.Loop

/**
 * Embeds Rive Android (XML) into a Composable Function. The resource is inflated on
 * demand and setRiveResources is used to establish the animation and state machine.
 * if you need more control over the Lifecycle, SurfaceView, Artboard, parameters (e.g. no autoBind)
 * then this should be used as a starting point.
 *
 * An onInit lambda is provided to allow for custom user initialization.
 */
@Composable
fun ComposableRiveAnimationView(
    resId: Int,
    modifier: Modifier = Modifier,
    stateMachineName: String? = null,
    animationName: String? = null,
    loop: Loop? = Loop.ONESHOT,
    autoplay: Boolean = true,
    alignment: Alignment? = Alignment.CENTER,
    fit: Fit? = Fit.CONTAIN,
    onInit: (RiveAnimationView.() -> Unit)? = null
) {
    // update runs after the view is created and again on later recompositions, so onInit may be
    // invoked more than once and should be safe to repeat.
    AndroidView(
        factory = { context ->
            RiveAnimationView(context).apply {
                // This runs only when the view is first created, so later changes to resId or
                // these playback arguments do not reach an existing view.
                setRiveResource(
                    resId,
                    animationName = animationName,
                    stateMachineName = stateMachineName,
                    autoplay = autoplay,
                    fit = fit,
                    alignment = alignment,
                    loop = loop
                )
            }
        },
        modifier = modifier,

        // Allow user to interface with the RiveAnimationView
        update = { view ->
            onInit?.invoke(view)
        }
    )
}
