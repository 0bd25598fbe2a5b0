package com.garmeren.mobrix.design.layout

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScaffoldUDSTest {
    @get:Rule val compose = createComposeRule()

    // A screen as the features build it: bar title, content, and a footer button stack whose buttons call back.
    @Test fun screenShowsTitleContentAndFooterButtonsThatCallBack() {
        val taps = mutableListOf<String>()
        compose.setContent {
            UnifiedDesignSystemTheme {
                ScaffoldUDS(
                    navigationBar = NavigationBarUDS(title = BarTitle.TextBarTitle("Payments")),
                    footer = ScaffoldFooter.StickyFooterUDS(content = {
                        ButtonStackUDS(
                            orientation = ButtonStackOrientation.Vertical,
                            primaryContent = ButtonStackUDSContent(text = "Continue") { taps += "primary" },
                            secondaryContent = ButtonStackUDSContent(text = "Cancel") { taps += "secondary" },
                        )
                    }),
                ) {
                    ListCellUDS(label = ListCellUDSLabel.Text("From account"))
                }
            }
        }
        compose.onNodeWithText("Payments").assertIsDisplayed()
        compose.onNodeWithText("From account").assertIsDisplayed()
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("Cancel").performClick()
        assertEquals(listOf("primary", "secondary"), taps)
    }

    // A tap on a cell with a trailing switch goes to the cell's handler, which flips the caller's state both ways.
    @Test fun listCellWithSwitchTogglesThroughTheCellHandler() {
        var on by mutableStateOf(false)
        compose.setContent {
            UnifiedDesignSystemTheme {
                ListCellUDS(
                    label = ListCellUDSLabel.Label(label = RichText("Notifications")),
                    trailing = ListCellUDSTrailing.Switch(on),
                    onClick = { on = !on },
                )
            }
        }
        compose.onNodeWithText("Notifications").performClick()
        compose.waitForIdle()
        assertEquals(true, on)
        compose.onNodeWithText("Notifications").performClick()
        compose.waitForIdle()
        assertEquals(false, on)
    }
}
