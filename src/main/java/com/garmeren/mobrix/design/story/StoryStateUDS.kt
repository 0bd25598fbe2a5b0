/*
 * Keeps the current story index as Compose state and moves it forward, back or to a given page. At
 * either end, isCircular decides between wrapping and staying put or calling onFinished.
 */
package com.garmeren.mobrix.design.story

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

class StoryStateUDS(initialIndex: Int = 0) {

    val storyIndex: MutableIntState = mutableIntStateOf(initialIndex)
    internal var isCircular: Boolean = false
    internal var storyCount: Int = 0
    internal var onFinished: () -> Unit = { }

    /**
     * storyCount must be set above zero before this is called, and index 7 with 5 stories shows
     * page 2.
     */
    fun showPage(index: Int) {
        storyIndex.intValue = index % storyCount
    }

    fun showNextStory() {
        // At the last story without circularity, the index stays where it is and onFinished runs.
        if (storyIndex.intValue + 1 >= storyCount) {
            if (isCircular) {
                storyIndex.intValue = 0
            } else {
                onFinished()
            }
        } else {
            storyIndex.intValue += 1
        }
    }

    fun showPreviousStory() {
        //Without circularity, going back from the first story stays on it instead of wrapping to the last one.
        val nextStoryIndex = (storyIndex.intValue - 1 + storyCount) % storyCount
        // With 4 stories at index 0 the wrap gives 3, which non-circular mode rejects.
        storyIndex.intValue =
            if (!isCircular && nextStoryIndex == storyCount - 1) storyIndex.intValue else nextStoryIndex
    }
}
