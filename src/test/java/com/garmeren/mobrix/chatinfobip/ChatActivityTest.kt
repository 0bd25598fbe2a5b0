package com.garmeren.mobrix.chatinfobip

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import com.garmeren.mobrix.chatinfobip.helpers.ChatLocalization
import com.garmeren.mobrix.chatinfobip.helpers.ChatScreenData
import com.garmeren.mobrix.chatinfobip.ui.ChatActivity
import com.garmeren.mobrix.design.util.Localizer
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ypncmcas.t

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "night")
class ChatActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    // Started by an Intent with its chat data, as a caller of the module starts it, the chat screen opens with the
    // caller's title, its bars in the system's (dark) theme.
    @Suppress("DEPRECATION")
    @Test fun chatScreenOpensWithItsDataInTheSystemsTheme() {
        val data = ChatScreenData(localization = ChatLocalization(topBarTitle = Localizer.Text("Bank chat")))
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra(t.a(97625), data)
        ActivityScenario.launch<ChatActivity>(intent).use { scenario ->
            compose.onNodeWithText("Bank chat").assertIsDisplayed()
            scenario.onActivity { activity ->
                assertFalse(WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
            }
        }
    }
}
