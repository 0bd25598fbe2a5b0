package com.garmeren.mobrix.design.button

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Assert.assertEquals

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwiperUDSTest {
    @get:Rule val compose = createComposeRule()

    // The accessibility click completes the swipe, and the swipe's action runs once.
    @Test fun accessibilityClickRunsTheActionOnce() {
        var swiped = 0
        compose.setContent {
            UnifiedDesignSystemTheme {
                SwiperUDS(defaultText = "Swipe to pay", reachedText = "Release to pay", useRive = false) { swiped++ }
            }
        }
        compose.onNodeWithText("Swipe to pay").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(1, swiped)
    }
}
