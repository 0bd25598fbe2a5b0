package com.garmeren.mobrix.design.cardmedia

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.height
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardPillTest {
    @get:Rule val compose = createComposeRule()

    // A medium card pill is drawn taller than a small one.
    @Test fun mediumPillIsTallerThanSmall() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                Column {
                    CardPill("New", icon = null, iconDescription = null).content(false, Localizer.Text(""))("small")
                    CardPill("New", icon = null, iconDescription = null, size = CardPillSize.Medium).content(false, Localizer.Text(""))("medium")
                }
            }
        }
        val small = compose.onNodeWithTag("small").getUnclippedBoundsInRoot().height
        val medium = compose.onNodeWithTag("medium").getUnclippedBoundsInRoot().height
        assertTrue("$medium > $small", medium > small)
    }
}
