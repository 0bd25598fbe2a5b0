package com.garmeren.mobrix.itemselection

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemSelectionScreenTest {
    @get:Rule val compose = createComposeRule()

    // The search keeps the items that hold its text whatever the case, and a tap returns the item.
    // (The search starts from a hidden string, which is a token here, so the test types its own.)
    @Test fun searchNarrowsTheItemsAndATapReturnsOne() {
        val picked = mutableListOf<String?>()
        compose.setContent {
            UnifiedDesignSystemTheme {
                ItemSelectionScreen(items = listOf("Vienna", "Graz", "Belgrade"), selectedItem = "Graz", onDone = { picked += it })
            }
        }
        compose.onNode(hasSetTextAction()).performTextReplacement("VIE")
        assertEquals(0, compose.onAllNodesWithText("Graz").fetchSemanticsNodes().size)
        compose.onNodeWithText("Vienna").performClick()
        assertEquals(listOf<String?>("Vienna"), picked)
    }
}
