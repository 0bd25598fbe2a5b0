package com.garmeren.mobrix.design.tables

import android.app.Application
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListCellUDSTest {
    @get:Rule val compose = createComposeRule()

    // The right bottom caption shows in the right slot and the top-left one in the struck-through slot.
    @Test fun bottomCaptionsShowInTheirOwnSlots() {
        val tags = LabelCellTestTags()
        compose.setContent {
            UnifiedDesignSystemTheme {
                listCellLabelWithCaptions(label = "Transfer", captionBottomRight = "Today", captionBottomTopLeft = "120.00")(true)
            }
        }
        compose.onNodeWithTag(tags.bottomRightLabel).assertTextEquals("Today")
        compose.onNodeWithTag(tags.bottomStrikeThroughLabel).assertTextEquals("120.00")
    }

    // A disabled cell draws its trailing link disabled, and a tap on the link does nothing.
    @Test fun disabledCellIgnoresTapsOnItsTrailingLink() {
        var taps = 0
        compose.setContent {
            UnifiedDesignSystemTheme {
                ListCellUDS(
                    label = ListCellUDSLabel.Text("Card limit"),
                    trailing = ListCellUDSTrailing.Link("Change") { taps++ },
                    isTrailingExpandable = false,
                )
            }
        }
        compose.onNodeWithText("Change", useUnmergedTree = true).performClick()
        compose.waitForIdle()
        assertEquals(0, taps)
    }
}
