/*
 * Lays out a full-screen story: media pinned to the top, optional gradient overlays, a scaffold
 * with a transparent top bar and a sticky footer, and an optional loading overlay. The headline
 * group and button stack report their measured pixel heights into two int states. Derived states
 * turn those heights into the media height and width. Because the heights are only known after
 * layout, the first frame sizes media as if the footer were empty, and a recomposition then
 * shrinks it.
 */
package com.garmeren.mobrix.design.story

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.bars.StickySurface
import com.garmeren.mobrix.design.fullscreenillustration.FullScreenIllustrationNavigationBarUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen

/**
 * Height of both gradient overlays, top and bottom.
 */
private val GRADIENT_OVERLAY_HEIGHT = 303.dp

@Composable
fun StoryFullScreenContentUDS(
    config: StoryConfig,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val density = LocalDensity.current
        // Pixel heights written from onGloballyPositioned callbacks; they start at 0 until the
        // first layout reports a size.
        var headlineGroupHeight: Int by remember { mutableIntStateOf(0) }
        var buttonStackHeight: Int by remember { mutableIntStateOf(0) }

        val combinedFooterHeight by remember {
            derivedStateOf {
                headlineGroupHeight + buttonStackHeight
            }
        }

        // Converts the summed pixel height to Dp with the density read from this composition, so
        // it is a state the media derivations below can observe.
        val combinedFooterHeightDp by remember {
            derivedStateOf {
                with(density) { combinedFooterHeight.toDp() }
            }
        }

        // Whether a headline is present decides the nav-bar inset, the footer surface, whether the
        // button stack is measured, and whether the bottom gradient is drawn.
        val hasHeadline = config.headlineGroupConfig != null
        // Top gradient runs from a dark translucent colour to fully transparent, top to bottom.
        val brush = Brush.verticalGradient(listOf(Color(0xBA000000), Color(0x4D000000), Color(0x00FFFFFF)))
        // The bottom navigation-bar inset is subtracted only when a headline is shown; without
        // one, media runs to the screen bottom behind the transparent footer.
        val navigationHeight = with(density) {
            if (hasHeadline) {
                WindowInsets.navigationBars.getBottom(density).toDp()
            } else {
                0.dp
            }
        }

        // Media takes the height left above the footer, headline and navigation bar.
        val mediaHeight by remember(maxHeight, navigationHeight) {
            derivedStateOf {
                // Example: maxHeight 800dp, footer 200dp and nav bar 48dp give 552dp; a footer
                // taller than the space yields a negative value, which is clamped to 0dp.
                val height = maxHeight - combinedFooterHeightDp - navigationHeight
                height.coerceAtLeast(0.dp)
            }
        }

        val ar = config.media.aspectRatio
        // Also keyed on mediaHeight's keys, because each derivation keeps the state objects it was
        // built with.
        val mediaWidth by remember(ar, maxHeight, navigationHeight) {
            derivedStateOf {
                // Width follows height through the aspect ratio, e.g. 552dp * 0.5 = 276dp.
                mediaHeight * ar
            }
        }

        val isMediaFitInParent by remember(ar, maxWidth, maxHeight, navigationHeight) {
            derivedStateOf {
                // With maxWidth 360dp, a 276dp width fits, so media is told to fill the width
                // instead of keeping its computed width.
                mediaWidth < maxWidth
            }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(mediaHeight)
                    .align(Alignment.TopCenter),
            ) {
                RenderStoryMedia(config.media, fillWidth = isMediaFitInParent, height = mediaHeight)

                if (config.hasGradient) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .background(brush = brush)
                            .fillMaxWidth()
                            .height(GRADIENT_OVERLAY_HEIGHT),
                    )
                    // The bottom gradient is drawn only without a headline, because only then does
                    // the media extend under the footer buttons.
                    if (!hasHeadline) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .background(
                                    brush = Brush.verticalGradient(
                                        listOf(Color(0x00FFFFFF), Color(0x4D000000), Color(0xBA000000)),
                                    ),
                                )
                                .fillMaxWidth()
                                .height(GRADIENT_OVERLAY_HEIGHT),
                        )
                    }
                }
            }
        }

        ScaffoldUDS(
            extendBehindStatusBar = true,
            contentAlignment = Alignment.BottomCenter,
            containerColor = Color.Transparent,
            topAppbar = FullScreenIllustrationNavigationBarUDS().toNavigationBarUDS(
                darkTopBarIcons = config.isDarkTopBarIcons,
            ),
            stickyFooter = ScaffoldFooter.StickyFooterUDS(
                false,
                surface = if (hasHeadline) {
                    // The baseline surface matches the headline group's background so footer and
                    // headline read as one block.
                    StickySurface.StickyOnBaseline
                } else {
                    StickySurface.Transparent
                },
            ) {
                // The button stack is measured only when a headline exists. Otherwise
                // buttonStackHeight is never updated, so the media does not shrink for buttons
                // drawn over it.
                if (config.buttonStackConfig != null) {
                    Box(
                        modifier = Modifier.fillMaxWidth().ifThen(hasHeadline) {
                            Modifier.onGloballyPositioned {
                                buttonStackHeight = it.size.height
                            }
                        },
                    ) {
                        StoryButtonStackUDS(config.buttonStackConfig)
                    }
                } else {
                    // Resets the height when the stack is absent, so a stack that was previously
                    // shown no longer reduces the media height.
                    buttonStackHeight = 0
                }
            },
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weighted spacer takes all free space in the column and pushes the headline
                // group to the bottom, just above the footer.
                Box(modifier = Modifier.weight(1f))
                if (config.headlineGroupConfig != null) {
                    HeadlineGroupUDS(
                        modifier = Modifier
                            .background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
                            .fillMaxWidth()
                            .onGloballyPositioned { coordinates ->
                                headlineGroupHeight = coordinates.size.height
                            },
                        heading = config.headlineGroupConfig.heading,
                        overline = config.headlineGroupConfig.overline,
                        caption = config.headlineGroupConfig.caption,
                        alignment = HeadlineGroupAlignment.Center,
                    )
                } else {
                    // Same reset as for the button stack: without a headline, the headline no
                    // longer counts toward the footer height.
                    headlineGroupHeight = 0
                }
            }
        }
        // The skeleton flag is compared with true, so a null value is treated as not loading.
        if (config.skeleton == true) {
            // Declared last, so it draws over the media and scaffold, hiding them behind an opaque
            // background with a centred spinner.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(UnifiedDesignSystemTheme.colors.surfaceBackground)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SpinnerUDS(
                    label = config.loadingText,
                    size = SpinnerSize.Big,
                )
            }
        }
    }
}
