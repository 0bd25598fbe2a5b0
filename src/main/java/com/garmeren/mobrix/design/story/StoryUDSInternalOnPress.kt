/*
 * Sets the pressed flag for the length of a press, and a release within 200 ms steps the story
 * forward or back depending on the tap's position.
 */
package com.garmeren.mobrix.design.story

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private suspend fun PressGestureScope.storyUDSInternalOnPress(
    offset: Offset,
    maxWidth: Int,
    storyState: StoryStateUDS,
    isPressed: MutableState<Boolean>
) {
    val start = System.currentTimeMillis()
    isPressed.value = true
    val released = tryAwaitRelease()
    val duration = System.currentTimeMillis() - start

    // Cancelled presses and long holds skip navigation, but the flag is still cleared below.
    if (released && duration < 200L) {
        // A tap in the left quarter of maxWidth goes back, and anything to the right goes forward.
        if (offset.x > maxWidth / 4) {
            storyState.showNextStory()
        } else {
            storyState.showPreviousStory()
        }
    }
    isPressed.value = false
}
