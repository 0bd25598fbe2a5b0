package com.garmeren.mobrix.design.layout

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModalBottomSheetUDSTest {
    @get:Rule val compose = createComposeRule()

    // A sheet built from the default config draws its header above the content and its footer below it.
    @Test fun defaultConfigDrawsHeaderAboveContentAndFooterBelow() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                ModalBottomSheetUDS(
                    defaultModalBottomSheetConfig(
                        bottomSheetContent = { Text("Content") },
                        bottomSheetHeader = { Text("Header") },
                        bottomSheetFooter = { Text("Footer") },
                    )
                )
            }
        }
        val header = compose.onNodeWithText("Header").getUnclippedBoundsInRoot().top
        val content = compose.onNodeWithText("Content").getUnclippedBoundsInRoot().top
        val footer = compose.onNodeWithText("Footer").getUnclippedBoundsInRoot().top
        assertTrue("header $header, content $content, footer $footer", header < content && content < footer)
    }
}
