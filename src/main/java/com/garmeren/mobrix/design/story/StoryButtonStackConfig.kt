package com.garmeren.mobrix.design.story

import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.button.ButtonStackTestTag
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.util.Localizer

/**
 * Sealed so that the when in StoryButtonStackUDS stays exhaustive: adding a subclass fails
 * compilation there until it gets its own branch. Both subclasses default to a plain Modifier and
 * empty test tags.
 */
sealed class StoryButtonStackConfig {

    /**
     * A single button.
     */
    data class SingleButton(
        val primary: ButtonStackUDSContent,
        val modifier: Modifier = Modifier,
        val testTags: ButtonStackTestTag = ButtonStackTestTag(),
    ) : StoryButtonStackConfig()

    /**
     * Two buttons laid out horizontally.
     */
    data class TwoHorizontalButtons(
        val primary: ButtonStackUDSContent,
        val secondary: ButtonStackUDSContent,
        val modifier: Modifier = Modifier,
        val testTags: ButtonStackTestTag = ButtonStackTestTag(),
    ) : StoryButtonStackConfig()

    /**
     * Optional skeleton override. When null, the composable's skeleton value applies.
     */
    val skeleton: Boolean? = null

    /**
     * Optional skeleton content-description override. When null, the composable's
     * content description applies.
     */
    val skeletonContentDescription: Localizer? = null
}
