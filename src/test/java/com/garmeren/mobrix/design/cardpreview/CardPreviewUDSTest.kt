package com.garmeren.mobrix.design.cardpreview

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardPreviewUDSTest {
    @get:Rule val compose = createComposeRule()

    // The back of a card with actions shows its expiry date, and its copy button copies the number.
    @Test fun backOfACardWithActionsShowsTheExpiryAndCopiesTheNumber() {
        val copied = mutableListOf<String>()
        val tags = CardPreviewUDSTestTag()
        compose.setContent {
            UnifiedDesignSystemTheme {
                CardPreviewUDS(
                    painter = ColorPainter(Color.Blue), title = "Visa", subtitle = "4111 1111", text2 = "12/29",
                    secondaryText = "123", text3 = "Ana Jovanović", text4 = "Debit card", status = CardStatus.Active,
                    brandPainter = ColorPainter(Color.Gray), state = rememberCardPreviewStateUDS(CardPreviewPositionState.Back),
                    onPrimaryAction = { copied += "number" }, onSecondaryAction = { copied += "cvv" },
                )
            }
        }
        compose.onNodeWithTag(tags.cardPreviewUDSBackExpireDate).assertTextEquals("12/29")
        compose.onNodeWithTag(tags.cardPreviewUDSBackNumberCopyButton).performClick()
        assertEquals(listOf("number"), copied)
    }
}
