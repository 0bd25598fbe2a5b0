/*
 * Draws a story page's button stack from a StoryButtonStackConfig by mapping each config variant
 * onto ButtonStackUDS, giving the config's modifier a transparent background. The skeleton
 * visibility and content description default to the current LocalSkeleton values.
 */
@file:JvmName("StoryButtonStackConfigKt")

package com.garmeren.mobrix.design.story

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.Localizer

/**
 * Story-specific button-stack wrapper. The wrapper sets a transparent background on the
 * button stack's modifier.
 */
@Composable
fun StoryButtonStackUDS(
    config: StoryButtonStackConfig,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer? = LocalSkeleton.current.contentDescription,
) {
    // Only the single-button branch reads the config's own skeleton fields, which win over the
    // parameters: with config.skeleton null and skeleton true, visible is true. In both branches a
    // null content description falls back to the one from LocalSkeleton.
    when (config) {
        is StoryButtonStackConfig.SingleButton -> ButtonStackUDS(
            primaryContent = config.primary,
            modifier = config.modifier.background(Color.Transparent),
            visible = config.skeleton ?: skeleton,
            contentDescription = config.skeletonContentDescription ?: skeletonContentDescription ?: LocalSkeleton.current.contentDescription,
            tag = config.testTags,
        )

        is StoryButtonStackConfig.TwoHorizontalButtons -> ButtonStackUDS(
            orientation = ButtonStackOrientation.Horizontal,
            primaryContent = config.primary,
            modifier = config.modifier.background(Color.Transparent),
            secondaryContent = config.secondary,
            visible = skeleton,
            contentDescription = skeletonContentDescription ?: LocalSkeleton.current.contentDescription,
            tag = config.testTags,
        )
    }
}
