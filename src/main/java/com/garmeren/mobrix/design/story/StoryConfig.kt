package com.garmeren.mobrix.design.story

import com.garmeren.mobrix.design.text.HeadlineGroupConfig
import com.garmeren.mobrix.design.util.Localizer
import StringLookup.StringLookup

/**
 * Configuration for a story page.
 *
 * @param media Media shown on the page.
 * @param headlineGroupConfig Headline group; null when the screen doesn't
 *        show headline text.
 * @param buttonStackConfig Single button, two horizontal buttons, or null for none.
 * @param isDarkTopBarIcons Whether the top-bar icons render in dark tone.
 * @param hasGradient Whether a gradient is drawn over the background.
 * @param skeleton Optional skeleton override.
 * @param skeletonContentDescription Optional skeleton content-description override.
 * @param loadingText Loading caption.
 * @param initialDurationMs Requested page duration in ms; capped at 15 000 ms in [durationMs].
 */
data class StoryConfig(
    val media: StoryMedia,
    val headlineGroupConfig: HeadlineGroupConfig? = null,
    val buttonStackConfig: StoryButtonStackConfig? = null,
    val isDarkTopBarIcons: Boolean = false,
    val hasGradient: Boolean = true,
    val skeleton: Boolean? = null,
    val skeletonContentDescription: Localizer? = null,
    val loadingText: String = StringLookup.get(96261),
    private val initialDurationMs: Int = 10_000,
) {
    /**
     * Page duration in ms, capped at 15 000 ms.
     */
    val durationMs: Int = initialDurationMs.coerceAtMost(15_000)
}
