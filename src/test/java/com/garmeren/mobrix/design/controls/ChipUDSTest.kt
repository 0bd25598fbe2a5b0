package com.garmeren.mobrix.design.controls

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChipUDSTest {
    @get:Rule val compose = createComposeRule()

    // An icon-only chip (no title, no title resource) shows.
    @Test fun iconOnlyChipShows() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                Chip(onClick = {}, leadingIconId = R.drawable.ui_ic_checkmark_outlined, tags = ChipUDSTestTags(chipLeftIcon = "icon"))
            }
        }
        compose.onNodeWithTag("icon", useUnmergedTree = true).assertExists()
    }

    // In the input stack preview, tapping the selected first chip deselects it: its checkmark box
    // (the only left-icon box of a chip with no icon) goes away.
    @Test fun inputStackPreviewDeselectsTappedChip() {
        compose.setContent { ChipsInputStackPreview() }
        val leftIcons = { compose.onAllNodesWithTag(ChipUDSTestTags().chipLeftIcon, useUnmergedTree = true).fetchSemanticsNodes().size }
        val before = leftIcons()
        compose.onAllNodesWithText("Full Chip No Icon")[0].performClick()
        assertEquals(before - 1, leftIcons())
    }
}
