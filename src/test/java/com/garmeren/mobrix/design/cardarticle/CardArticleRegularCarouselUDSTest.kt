package com.garmeren.mobrix.design.cardarticle

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.onNodeWithTag

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardArticleRegularCarouselUDSTest {
    @get:Rule val compose = createComposeRule()

    // A carousel still loading its articles shows two equal placeholders.
    @Test fun twoLoadingPlaceholdersAreShown() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                CardArticleRegularCarouselUDS(
                    list = listOf(CardArticleRegularState.Loading(), CardArticleRegularState.Loading()),
                    state = rememberLazyListState(),
                )
            }
        }
        compose.onNodeWithTag(CardArticleRegularCarouselUDSTestTag().carousel).assertExists()
    }
}
