package com.garmeren.mobrix.design.story

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.performTouchInput
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryUDSTest {
    @get:Rule val compose = createComposeRule()

    // A quick tap on the right part shows the next story, and one on the left part the previous one.
    @Suppress("DEPRECATION")
    @Test fun quickTapsOnTheRightAndLeftGoForwardAndBack() {
        val state = StoryStateUDS()
        compose.mainClock.autoAdvance = false
        compose.setContent {
            UnifiedDesignSystemTheme {
                StoryUDS(stories = (1..3).map { Story { Text("Story $it") } }, closeDescription = null, uds = state) {}
            }
        }
        val container = compose.onNodeWithTag(StoryUDSTestTags().container)
        container.performTouchInput { click(percentOffset(0.9f, 0.5f)) }
        assertEquals(1, state.storyIndex.intValue)
        container.performTouchInput { click(percentOffset(0.1f, 0.5f)) }
        assertEquals(0, state.storyIndex.intValue)
    }
}
