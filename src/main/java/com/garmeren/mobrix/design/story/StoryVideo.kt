package com.garmeren.mobrix.design.story

import androidx.compose.ui.layout.ContentScale
import com.garmeren.mobrix.design.fullscreenillustration.FullScreenIllustrationUDSTestTag
import StringLookup.StringLookup

/**
 * Data class representing a video in a story.
 *
 * @param url The URL of the video.
 * @param autoPlay Determines if the video should start playing automatically. Default is true.
 * @param isMuted Determines if the video should start muted. Default is false.
 */
data class StoryVideo(
    val url: String,
    val autoPlay: Boolean = true,
    val isMuted: Boolean = false,
    override val testTags: FullScreenIllustrationUDSTestTag = FullScreenIllustrationUDSTestTag(),
    /**
     * The scaling mode of video.
     */
    val contentScale: ContentScale = ContentScale.FillHeight,
    /**
     * Only visible within this module.
     */
    internal var initialAspectRatio: Float = 0.5625f,
) : StoryMedia {

    /**
     * Because this is a var in a data class constructor, changing it also changes equals and
     * hashCode, so a video stored as a map key or set element may no longer be found after an
     * update.
     */
    override fun updateAspectRatio(newAspectRatio: Float) {
        this.initialAspectRatio = newAspectRatio
    }

    /**
     * Returns 0.5625 until updateAspectRatio is first called, then the last value set.
     */
    override val aspectRatio: Float
        get() = initialAspectRatio

    /**
     * The companion is initialised along with StoryVideo, so registration runs before the first
     * instance exists.
     */
    private companion object {
        init {
            // Class registration required by the string lookup.
            StringLookup.registerClass(StoryVideo::class.java, 2351)
        }
    }

}
