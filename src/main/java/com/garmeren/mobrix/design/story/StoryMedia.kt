package com.garmeren.mobrix.design.story

import com.garmeren.mobrix.design.fullscreenillustration.FullScreenIllustrationUDSTestTag

/**
 * Represents an object which can be displayed in a story. See [StoryImage].
 */
sealed interface StoryMedia {
    /**
     * Tags for automated tests. StoryImage defaults them to a new FullScreenIllustrationUDSTestTag
     * when none are given.
     */
    val testTags: FullScreenIllustrationUDSTestTag

    /**
     * The aspect ratio of the media: width / height
     */
    val aspectRatio: Float

    /**
     * If the aspect ratio of this instance is mutable and can change after the element has become
     * visible, this method can be called to update it. Make sure that the performed state changes
     * will force a recomposition.
     */
    fun updateAspectRatio(newAspectRatio: Float) {
        // default implementation does nothing
    }
}
