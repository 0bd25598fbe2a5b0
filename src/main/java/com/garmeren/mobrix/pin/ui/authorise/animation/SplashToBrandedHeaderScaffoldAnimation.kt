/*
 * Shows a full-screen splash surface that shrinks into a branded header and then fades away,
 * revealing the scaffold content drawn beneath it. The public composable decides when the
 * transition starts: at once for an image header, or when the Rive animation first pauses for an
 * animated header. SplashTransition owns six Animatables that run in parallel coroutines once
 * `animate` turns true. It hands their current values back each frame through a content lambda.
 * The 500 ms effect in the caller flips `animationPending` back to false, and `transitionStarted`
 * keeps SplashTransition's key stable while that happens.
 */
package com.garmeren.mobrix.pin.ui.authorise.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.PlayableInstance

import com.garmeren.mobrix.design.animation.ComposableRiveAnimationView
import com.garmeren.mobrix.design.containers.BrandedHeaderShape
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import com.garmeren.mobrix.pin.ui.authorise.BrandHeaderContent

import kotlinx.coroutines.delay

import StringLookup.StringLookup

/**
 * This composable displays a splash header that shrinks into a branded header,
 * showing either a Rive animation or an icon, above the scaffold content.
 *
 * Scaffold:
 * - 1 Branded header
 * - 2 innerContent()
 *
 * @param splashAnimation If true, the branded header is padded below the status bar
 * @param content Content for header
 * @param onAnimationFinished will be called 500 ms after the splash transition has started
 * @param innerContent Additional content for scaffold area
 */
@Composable
internal fun SplashToBrandedHeaderScaffoldAnimation(
    splashAnimation: Boolean = true,
    content: BrandHeaderContent,
    onAnimationFinished: (() -> Unit)?,
    innerContent: @Composable () -> Unit
) {
    val surfaceSplash = UnifiedDesignSystemTheme.colors.surfaceSplash
    val surfaceBaseline = UnifiedDesignSystemTheme.colors.surfaceBaseline
    // Loaded on every composition whichever content type is shown; only the image branch below
    // uses it.
    val painter = painterResource(UdsIconLogo.LogoSymbolBlack.asset)
    val dark = UnifiedDesignSystemTheme.colors.isDark
    // An image header starts as true, so the transition begins on the first composition. An
    // animated header starts as false and waits for the Rive pause listener to set it.
    var animationPending by remember { mutableStateOf(content !is BrandHeaderContent.AnimatedHeaderContent) }
    // Stays true once the transition has started, so the SplashTransition key does not change
    // when animationPending is reset below.
    var transitionStarted by remember { mutableStateOf(false) }

    // Keyed on the flag, so every change cancels and relaunches this block. When the flag returns
    // to false, the relaunched block exits at once through the guard.
    LaunchedEffect(animationPending) {
        if (!animationPending) return@LaunchedEffect
        transitionStarted = true
        // Fires 500 ms after the transition starts. The 300 ms tweens started with it have
        // finished by then; the width tween (300 to 600 ms) and the fade may still be running.
        delay(500L)
        // Setting this back to false leaves the SplashTransition key as it is, so its running
        // effects are not cancelled.
        animationPending = false
        // Runs after the flag is reset. A null callback is skipped, so the transition still
        // completes without it.
        onAnimationFinished?.invoke()
    }

    // The screen height is the start size of the splash. It is also the threshold below which the
    // header gets its cut shape.
    val containerHeight = LocalConfiguration.current.screenHeightDp.dp

    // Example: for an image header, the first composition gives true || false = true. After 500 ms
    // it gives false || true = true, so the animation never sees a false value again.
    SplashTransition(
        animate = animationPending || transitionStarted,
        withStatusBar = splashAnimation,
        containerHeight = containerHeight,
    ) { iconSize, iconTopPadding, headerHeight, scaleFactor, width, alpha ->
        Box(
            modifier = Modifier,
        ) {
            // Drawn first, so it sits under the header; a Box draws later children on top of
            // earlier ones.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(surfaceBaseline)
            ) { innerContent() }

            // The header fills the width and centres its content. Its height is at least
            // `headerHeight`. It is pushed below the status bar only when `splashAnimation` is
            // true.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(alpha)
                    .ifThen(headerHeight < containerHeight) {
                        // The shape is skipped while the header is still taller than the screen.
                        // Its start height is the container height plus 50dp, so the first frames
                        // stay unclipped.
                        Modifier
                            .clip(shape = BrandedHeaderShape(cut = 60f))
                    }
                    .background(surfaceSplash)
                    .then(if (splashAnimation) Modifier.statusBarsPadding() else Modifier)
                    .defaultMinSize(minHeight = headerHeight)
            ) {

                when (content) {
                    is BrandHeaderContent.AnimatedHeaderContent -> {
                        // The Rive view shrinks with `scaleFactor`, which animates from 1 down to
                        // 0.6.
                        ComposableRiveAnimationView(
                            content.animationRiveRaw,
                            modifier = Modifier
                                .fillMaxWidth()
                                .scale(scaleFactor),
                            stateMachineName = if (content.isAnimated) {
                                // The state machine used depends on `isAnimated`. The same choice
                                // picks which input is set in `onInit`.
                                StringLookup.lookup(34915)
                            } else {
                                StringLookup.lookup(34916)
                            },
                            autoplay = false,
                            onInit = {
                                val riveAnimationView = this
                                if (content.isAnimated) {
                                    // Sets a boolean input from the current theme's `isDark` flag,
                                    // so the Rive artwork follows the light or dark theme.
                                    riveAnimationView.setBooleanState(
                                        StringLookup.lookup(34922),
                                        StringLookup.lookup(34921),
                                        dark
                                    )
                                } else {
                                    riveAnimationView.setBooleanState(
                                        StringLookup.lookup(34923),
                                        StringLookup.lookup(34921),
                                        dark
                                    )
                                }

                                riveAnimationView.registerListener(object : RiveFileController.Listener {
                                    // Only the pause notification drives the flow; play, stop,
                                    // loop and state changes are ignored.
                                    override fun notifyPlay(animation: PlayableInstance) {}

                                    override fun notifyStop(animation: PlayableInstance) {}

                                    override fun notifyLoop(animation: PlayableInstance) {}

                                    // Starts the splash transition once the Rive animation pauses
                                    override fun notifyPause(animation: PlayableInstance) {
                                        // Only a false-to-true change starts the transition. A
                                        // pause after the flag has been reset to false runs the
                                        // 500 ms wait and onAnimationFinished again, not the
                                        // transition.
                                        if (!animationPending) {
                                            animationPending = true
                                        }
                                    }

                                    override fun notifyStateChanged(
                                        stateMachineName: String,
                                        stateName: String
                                    ) {
                                    }
                                })
                            }
                        )
                    }

                    is BrandHeaderContent.ImageHeaderContent -> {
                        // `padding(iconTopPadding)` applies on all four sides, so the icon area is
                        // iconSize + 2 × padding tall. With an 800dp screen at the start this
                        // gives 134 + 2 × 333 = 800dp. At the end it gives 60 + 2 × 47 = 154dp.
                        Icon(painter = painter,
                            contentDescription = content.contentDescription,
                            modifier = Modifier
                                .padding(iconTopPadding)
                                .size(iconSize),
                            tint = udsContentColorFor(surfaceSplash)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Animates dimensions:
 * - height
 * - width
 * - icon size
 * - icon top padding
 * - scale of animated header
 * - alpha of the header
 */
@Composable
private fun SplashTransition(
    animate: Boolean,
    withStatusBar: Boolean,
    containerHeight: Dp,
    transitionContent: @Composable (iconSize: Dp, iconPaddingTop: Dp, height: Dp, scale: Float, width: Dp, alpha: Float) -> Unit
) {
    // Animatable holds Float pixels, so every dp value is converted in and out through the current
    // density.
    val density = LocalDensity.current

    // Start values
    val startIconSize = 134.dp
    // Centres the icon vertically. Example: (800dp − 134dp) / 2 = 333dp.
    val startIconTopPadding = (containerHeight - startIconSize) / 2
    // Starts 50dp taller than the screen, which keeps the caller's clipping check false at first.
    val startHeaderHeight = 50.dp + containerHeight
    val startWidth = 4000.dp

    // End values
    val brandedHeaderIconSize = 60.dp
    val brandedHeaderIconTopPadding = 47.dp
    // The status bar height is read from the window insets in pixels and converted to dp. Without
    // a status bar it is 0dp, so the end height equals the icon size.
    val statusBarHeight = if (withStatusBar) {
        with(density) { WindowInsets.statusBars.getTop(this).toDp() }
    } else {
        0.dp
    }
    val brandedHeaderStatusBarAdjusted = brandedHeaderIconSize + statusBarHeight
    // Example: with a 24dp status bar, the header ends at 60dp + 24dp = 84dp.
    val brandedHeaderHeight = brandedHeaderStatusBarAdjusted
    val brandedHeaderWidth = 411.dp

    // Created once with no remember keys. Start values are captured on the first composition only,
    // and a later change in `containerHeight` does not reset them.
    val iconSizeAnimation = remember { Animatable(with(density) { startIconSize.toPx() }) }
    val iconSizePaddingAnimation = remember { Animatable(with(density) { startIconTopPadding.toPx() }) }
    val headerHeightAnimation = remember { Animatable(with(density) { startHeaderHeight.toPx() }) }
    val headerWidthAnimation = remember { Animatable(with(density) { startWidth.toPx() }) }
    val scaleAnimation = remember { Animatable(1f) }
    val alphaAnimation = remember { Animatable(1f) }

    // One 300 ms linear spec is shared by every step except the fade.
    val spec = tween<Float>(
        easing = LinearEasing,
        durationMillis = 300
    )

    // The four effects below run as separate coroutines. Inside each one, `animateTo` suspends
    // until it finishes, so its steps run one after another.
    LaunchedEffect(animate) {
        if (!animate) return@LaunchedEffect

        headerHeightAnimation.animateTo(
            targetValue = with(density) { brandedHeaderHeight.toPx() },
            animationSpec = spec
        )

        // Starts only after the height step completes, so it runs from about 300 ms to 600 ms
        // after the start.
        headerWidthAnimation.animateTo(
            targetValue = with(density) { brandedHeaderWidth.toPx() },
            animationSpec = spec
        )
    }

    LaunchedEffect(animate) {
        if (!animate) return@LaunchedEffect

        iconSizeAnimation.animateTo(
            targetValue = with(density) { brandedHeaderIconSize.toPx() },
            animationSpec = spec
        )
    }

    LaunchedEffect(animate) {
        if (!animate) return@LaunchedEffect

        // Runs alongside the height, icon size and padding steps, from 0 to 300 ms.
        scaleAnimation.animateTo(
            targetValue = 0.6f,
            animationSpec = spec
        )
    }

    LaunchedEffect(animate) {
        if (!animate) return@LaunchedEffect

        iconSizePaddingAnimation.animateTo(
            targetValue = with(density) { brandedHeaderIconTopPadding.toPx() },
            animationSpec = spec
        )

        // Starts once the padding reaches its end at about 300 ms. It uses the default spec of
        // `animateTo`, not the 300 ms tween. At 0 the header is invisible, leaving the inner
        // content visible.
        alphaAnimation.animateTo(
            targetValue = 0f,
        )
    }

    // Reading each `.value` here subscribes this composable to the Animatables, so it recomposes
    // on every animation frame with fresh dp values.
    transitionContent(
        with(density) { iconSizeAnimation.value.toDp() },
        with(density) { iconSizePaddingAnimation.value.toDp() },
        with(density) { headerHeightAnimation.value.toDp() },
        scaleAnimation.value,
        with(density) { headerWidthAnimation.value.toDp() },
        alphaAnimation.value,
    )
}
