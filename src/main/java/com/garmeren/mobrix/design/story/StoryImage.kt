package com.garmeren.mobrix.design.story

import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.fullscreenillustration.FullScreenIllustrationUDSTestTag

/**
 * Represents an image used as story media.
 *
 * @param painter The painter that draws the image.
 * @param contentDescription The text used by accessibility services to describe what this image represents.
 * @param testTags The test tags for automated testing.
 */
data class StoryImage(
    val painter: Painter,
    val contentDescription: String,
    override val testTags: FullScreenIllustrationUDSTestTag = FullScreenIllustrationUDSTestTag()
) : StoryMedia {
    /**
     * Width / height, e.g. 300x150 gives 2f. A zero height yields 1f rather than an infinite or
     * NaN ratio.
     */
    override val aspectRatio: Float get() {
        return if (painter.intrinsicSize.height == 0f) {
            1f
        } else {
            painter.intrinsicSize.width / painter.intrinsicSize.height
        }
    }
}
