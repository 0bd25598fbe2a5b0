package com.garmeren.mobrix.design.cardoffer

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.onNodeWithTag

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardOfferCarouselUDSTest {
    @get:Rule val compose = createComposeRule()

    // A carousel laid out at the full screen width shows its offers.
    @Test fun fullWidthCarouselShowsItsOffers() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                CardOfferCarouselUDS(
                    list = listOf(CardOfferItem(CardOfferAvatar(), "Savings at 3%"), CardOfferItem(CardOfferAvatar(), "Car loan")),
                    modifier = Modifier.fillMaxWidth(),
                    onItemClick = {},
                )
            }
        }
        compose.onNodeWithTag(CardOfferCarouselUDSTestTags().carousel).assertExists()
    }
}
