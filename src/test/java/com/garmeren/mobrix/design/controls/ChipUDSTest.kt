package com.garmeren.mobrix.design.controls

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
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
}
