package com.garmeren.mobrix.design.pager

import android.app.Application
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardHorizontalPagerUDSTest {
    @get:Rule val compose = createComposeRule()

    // With pager padding, the item reported is the one whose centre is nearest the middle of the row.
    @Test fun reportsTheItemNearestTheMiddleOfThePaddedRow() {
        val state = LazyListState()
        var scroll = 0
        var reported = -1
        compose.setContent {
            UnifiedDesignSystemTheme {
                val screen = LocalConfiguration.current.screenWidthDp.dp
                // Items are the screen width less 80dp. Past a scroll of half the screen the second
                // item is nearer the middle; 20dp past it the second item is clearly the centred one.
                scroll = with(LocalDensity.current) { (screen / 2 + 20.dp).roundToPx() }
                CardHorizontalPagerUDS(
                    list = listOf("First", "Second", "Third"),
                    modifier = Modifier.requiredWidth(screen),
                    state = state,
                    pageSpacing = 0.dp,
                    previewSize = 0.dp,
                    pagerPadding = 80.dp,
                    onItem = { reported = it },
                ) { item, _ -> Text(item) }
            }
        }
        compose.runOnIdle { runBlocking { state.scrollToItem(0, scroll) } }
        compose.waitForIdle()
        assertEquals(1, reported)
    }
}
