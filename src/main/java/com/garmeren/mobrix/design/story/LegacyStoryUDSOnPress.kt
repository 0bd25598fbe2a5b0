/*
 * Turns a press into story navigation by flagging the press and waiting for release, and only a
 * tap released within 200 ms moves forward or back.
 */
package com.garmeren.mobrix.design.story

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private suspend fun PressGestureScope.legacyStoryUDSOnPress(
    offset: Offset,
    maxWidth: Int,
    storyState: StoryStateUDS,
    isPressed: MutableState<Boolean>
) {
    val start = System.currentTimeMillis()
    isPressed.value = true
    val released = tryAwaitRelease()
    val duration = System.currentTimeMillis() - start

    if (released && duration < 200L) {
        // With maxWidth 1000 the split is 250, so x 300 goes to the next story and x 250 goes
        // back.
        if (offset.x > maxWidth / 4) {
            storyState.showNextStory()
        } else {
            storyState.showPreviousStory()
        }
    }
    isPressed.value = false
}
