/*
 * Shows a full-screen loading overlay that blocks taps, can capture back presses, and centres
 * either a Rive animation or a static logo at 86 by 86 dp. The choice between the two comes from
 * useRive, which defaults to the ambient LocalAnimations value. In the Rive branch, pause or stop
 * events from the animation set a remembered flag. A LaunchedEffect keyed on that flag then
 * reports completion through onAnimationFinished and clears the flag.
 */
package com.garmeren.mobrix.design.loader

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.PlayableInstance

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.animation.ComposableRiveAnimationView
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.logo.UdsIconLogo

import ypncmcas.t

@Composable
fun BrandedSpinnerUDS(
    modifier: Modifier = Modifier,
    animate: Boolean = true,
    useRive: Boolean = LocalAnimations.current,
    contentDescription: String? = null,
    onAnimationFinished: (() -> Unit)? = null,
    testTags: BrandedSpinnerTestTags = BrandedSpinnerTestTags(),
    onBack: (() -> Unit)? = null
) {
    // The empty clickable consumes taps across the whole area, so content underneath does not
    // receive them while the spinner is shown.
    Column(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                // This will disable ripple effect if user taps on background during branded spinner.
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {}
            .testTag(testTags.backgroundIdentifier)
            .background(UnifiedDesignSystemTheme.colors.surfaceBackdrop),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Back presses are intercepted while the spinner is shown and passed to onBack, when one is given
        BackHandler(onBack != null) { onBack?.invoke() }

        // Written from the Rive listener and read by the effect below, this flag is the only link
        // between the animation callbacks and onAnimationFinished.
        var animationFinished by remember { mutableStateOf(false) }

        // Each change of the flag restarts the effect. Resetting it to false lets a later pause or
        // stop fire the callback again, and the restart caused by that reset does nothing because
        // the check fails.
        LaunchedEffect(animationFinished) {
            if (animationFinished) {
                onAnimationFinished?.invoke()
                animationFinished = false
            }
        }

        // contentDescription is only applied to the static logo, while animate and
        // onAnimationFinished only take effect in the Rive branch.
        if (useRive) {
            ComposableRiveAnimationView(
                resId = R.raw.pull_to_refresh,
                modifier = Modifier
                    .size(86.dp, 86.dp)
                    .testTag(testTags.riveView),
                stateMachineName = t.a(14844)
            ) { val view: RiveAnimationView = this
                // The boolean input receives the inverse of animate, so animate = false sets it to
                // true and the default animate = true sets it to false.
                view.setBooleanState(t.a(14847), t.a(14848), !animate)
                // Pause and stop both count as finished; loop, play and state-change events are
                // ignored.
                view.registerListener(object : RiveFileController.Listener {
                    override fun notifyPause(animation: PlayableInstance) {
                        animationFinished = true
                    }

                    override fun notifyStop(animation: PlayableInstance) {
                        animationFinished = true
                    }

                    override fun notifyLoop(animation: PlayableInstance) {
                        // NOP
                    }

                    override fun notifyPlay(animation: PlayableInstance) {
                        // NOP
                    }

                    override fun notifyStateChanged(stateMachineName: String, stateName: String) {
                        // NOP
                    }
                })
            }
        } else {
            Image(
                painter = painterResource(UdsIconLogo.LogoSymbolWhite.asset),
                contentDescription = contentDescription,
                modifier = Modifier
                    .testTag(testTags.logoIdentifier)
                    .size(86.dp, 86.dp)
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun BrandedSpinnerPreview() {
    UnifiedDesignSystemTheme {
        // Wrapped in the theme so theme values such as the backdrop colour are available to the
        // preview.
        BrandedSpinnerUDS()
    }
}
