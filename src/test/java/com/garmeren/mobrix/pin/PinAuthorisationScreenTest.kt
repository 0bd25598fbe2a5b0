package com.garmeren.mobrix.pin

import android.app.Application
import androidx.compose.ui.test.assertTopPositionInRootIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pin.ui.PinAuthorisationDependencies
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult
import com.garmeren.mobrix.pin.ui.PinDependencies
import com.garmeren.mobrix.pin.ui.PinLoginDependencies
import com.garmeren.mobrix.pin.ui.PinScaffold
import com.garmeren.mobrix.pin.ui.authorise.BrandHeaderContent
import com.garmeren.mobrix.pin.ui.authorise.PinAuthorisationDecoration
import com.garmeren.mobrix.pin.ui.authorise.PinHeaderType
import com.garmeren.mobrix.pin.ui.localization.PinLocalization
import com.garmeren.mobrix.pin.ui.TopBarNavigationType
import com.garmeren.mobrix.pin.ui.addPinAuthorizationGraph
import com.garmeren.mobrix.pin.ui.addPinLoginGraph
import com.garmeren.mobrix.pin.ui.navigateToAuthorisePin
import com.garmeren.mobrix.pin.ui.navigateToLogin
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp") // a phone-sized screen: the lower keypad rows lie outside the default one
class PinAuthorisationScreenTest {
    @get:Rule val compose = createComposeRule()

    // The host's check as the entry activities write it: a wrong PIN costs a try and says how many are left.
    private val events = mutableListOf<String>()
    private var triesLeft = 3
    private val host = object : PinAuthorizationInteractionInterface {
        override suspend fun onPinEntered(pin: String): PinAuthorizationResult {
            events += pin
            if (pin == "1490") return PinAuthorizationResult(true)
            triesLeft--
            return PinAuthorizationResult(false, "Wrong PIN, $triesLeft tries left")
        }
        override suspend fun onBiometricsClicked(): PinAuthorizationResult { events += "biometrics"; return PinAuthorizationResult(false) }
        override fun onPinSuccess() { events += "success" }
        override fun onForgotPin() {}
    }

    private fun type(pin: String) {
        pin.forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.waitForIdle()
    }

    // Opened the way a payment's host opens it (navigateToAuthorisePin); four digits are checked at once,
    // a wrong PIN shows the host's retry text, and a right one authorises. The login opens as the login entry does.
    private fun open(login: Boolean = false) {
        val deps = PinDependencies(pinMaxChars = 4, topNavigationType = TopBarNavigationType.Back)
        lateinit var nav: NavHostController
        compose.setContent {
            UnifiedDesignSystemTheme {
                nav = rememberNavController()
                NavHost(nav, startDestination = "payment") {
                    composable("payment") {}
                    if (login) addPinLoginGraph(PinLoginDependencies(deps, host, PinHeaderType.BrandedHeaderWithAnimation(
                        BrandHeaderContent.ImageHeaderContent(UdsIcon.Back.asset, "logo")), hasBiometricAccess = true))
                    else addPinAuthorizationGraph(PinAuthorisationDependencies(deps, host), onAuthorised = { events += "authorised" })
                }
            }
        }
        compose.runOnUiThread { if (login) nav.navigateToLogin(isAnimated = true) else nav.navigateToAuthorisePin() }
        compose.waitForIdle()
    }

    @Test fun aWrongPinShowsTheRetriesLeftAndARightOneAuthorises() {
        open()
        type("112")
        assertEquals(emptyList<String>(), events)
        type("3")
        compose.onNodeWithText("Wrong PIN, 2 tries left").assertExists()
        type("1490")
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()
        assertEquals(listOf("1123", "1490", "success", "authorised"), events)
    }

    // With biometrics set up, the login offers them once its animated header has settled.
    @Test fun theAnimatedLoginOffersBiometrics() {
        open(login = true)
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()
        assertEquals(listOf("biometrics"), events)
    }

    // The PIN screen with a branded header, as the host's decoration draws it.
    private fun branded(animated: Boolean, onBack: (() -> Unit)? = null) = compose.setContent {
        UnifiedDesignSystemTheme {
            PinScaffold(NavigationBarUDS(), 4, UdsIcon.Back.asset, "PIN", null, null, {}, PinLocalization(),
                PinAuthorisationDecoration.BrandedHeader(animated, false, BrandHeaderContent.ImageHeaderContent(UdsIcon.Back.asset, "logo")),
                onBackClick = onBack, showBiometry = false, onPinLengthChanged = null)
        }
    }

    // The branded header keeps the caller's back action, also as the plain bar of a phone-height screen.
    @Config(qualifiers = "w411dp-h700dp")
    @Test fun theBrandedHeaderGoesBack() {
        branded(animated = false) { events += "back" }
        compose.onNodeWithContentDescription(RuntimeEnvironment.getApplication().getString(com.garmeren.mobrix.design.R.string.ui_icon_navigate_back_description)).performClick()
        assertEquals(listOf("back"), events)
    }

    // On a dense screen the splash logo still starts centred in the screen's height: (470 - 134) / 2 dp from the top.
    @Config(qualifiers = "xxhdpi")
    @Test fun theSplashLogoStartsCentredOnADenseScreen() {
        compose.mainClock.autoAdvance = false
        branded(animated = true)
        compose.onNodeWithContentDescription("logo").assertTopPositionInRootIsEqualTo(168.dp)
    }
}
