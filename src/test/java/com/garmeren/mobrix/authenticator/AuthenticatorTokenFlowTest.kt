package com.garmeren.mobrix.authenticator

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import com.garmeren.mobrix.biometrics.setup.SetupBiometricsResult
import com.garmeren.mobrix.securestorage.model.exception.SecurityAuthenticatorException
import com.garmeren.mobrix.login.ui.addLoginGraph
import com.garmeren.mobrix.pin.ui.PinCancelledCallBack
import com.garmeren.mobrix.pin.ui.PinCreationDependencies
import com.garmeren.mobrix.pin.ui.PinDependencies
import com.garmeren.mobrix.pin.ui.PinFinishedSuccessfullyCallBack
import com.garmeren.mobrix.pin.ui.PinLoginDependencies
import com.garmeren.mobrix.pin.ui.TopBarNavigationType
import com.garmeren.mobrix.pin.ui.addPinCreationGraph
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.login.ui.navigateToLogin
import com.garmeren.mobrix.pin.ui.PinRoutes
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * addAuthenticatorGraph picks its inner start screen by hidden-string routes, and AddAuthenticatorGraphAction's
 * biometrics graph cannot be registered with tokens (its error route's argument placeholder is a hidden string:
 * "required arguments are missing"). So the test builds what AddAuthenticatorGraphAction builds for PIN creation
 * and login, from the same classes, with TokenSetEffect around them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class AuthenticatorTokenFlowTest {
    @get:Rule val compose = createComposeRule()
    private val events = mutableListOf<String>()
    private val tokenReady = mutableStateOf(false)
    private lateinit var inner: NavHostController

    // Memory holds the token and hashed PIN; "storage" is what the key store keeps: the token under the hashed PIN.
    // Storage calls leave the main thread, as the key store's do.
    private inner class Tokens(private val biometry: Boolean = false) : AuthenticatorUseCase {
        var memoryToken: String? = "rt-1"
        var pin: String? = null
        val stored = mutableMapOf<String, String>()
        var biometryPin: String? = null
        private suspend fun <T> io(block: () -> T) = withContext(Dispatchers.IO) { block() }
        override suspend fun checkHashedPinMatches(pin: String) = false
        override suspend fun setRefreshTokenInMemory(token: String?) { memoryToken = token }
        override suspend fun getRefreshToken() = io { pin?.let { stored[it] } }
        override suspend fun deleteTokenFromMemory() { memoryToken = null }
        override suspend fun setRefreshTokenInStorage() = io {
            val p = pin; val token = memoryToken
            if (p != null && token != null) { stored[p] = token; true } else false
        }
        override suspend fun deleteTokenFromStorage() {}
        override suspend fun setPinInMemory(pin: String, isHashed: Boolean) { this.pin = if (isHashed) pin else "h$pin" }
        override suspend fun getPinFromMemory() = pin
        override suspend fun deleteHashedPinFromMemory() { pin = null }
        override suspend fun setPinInStorage(pin: String, isHashed: Boolean) = io { biometryPin = pin }
        override suspend fun getHashedPinFromStorage() = biometryPin
        override suspend fun deleteHashedPinFromStorage() {}
        override suspend fun isBiometryAvailable() = biometry
        override suspend fun isHashedPinBiometrySecured() = false
    }

    private fun open(useCase: AuthenticatorUseCase) {
        val dependencies = AuthenticatorNavigationDependencies(
            pinDependencies = PinAuthenticatorDependencies(), numberOfRetries = 3,
            onLoginForgetPassword = {}, onAuthorisationForgetPassword = {}, onSetTokenDone = { events += "token set $it" },
            onGetTokenDone = { _, _ -> }, onTokenAuthorisationDone = { _, _ -> }, onSetupBiometryDone = { events += "biometry $it" },
            onSetupBiometryHelp = {}, onAllRetriesFinished = { events += "no retries" },
        )
        compose.setContent {
            UnifiedDesignSystemTheme {
                val outer = rememberNavController()
                NavHost(outer, startDestination = "authenticator") {
                    composable("authenticator") {
                        inner = rememberNavController()
                        val model = viewModel<AuthenticatorViewModel>(factory = AuthenticatorViewModelFactory(useCase))
                        val isTokenSet = remember { mutableStateOf(false) }
                        val retriesLeft = remember { mutableStateOf(dependencies.retriesLeft()) }
                        TokenSetEffect(inner, outer, useCase, isTokenSet, dependencies)()
                        NavHost(inner, startDestination = PinRoutes.PIN_CREATION_ROUTE.name, route = "inner") {
                            addPinCreationGraph(inner, PinCreationDependencies(
                                pinDependencies = PinDependencies(4, topNavigationType = TopBarNavigationType.Back),
                                pinConfirmationCallBack = PinCreationConfirmationCallback(Ref.BooleanRef(), model, inner),
                                pinFinishedSuccessfullyCallBack = object : PinFinishedSuccessfullyCallBack {
                                    override fun pinFinishedCallBack() { isTokenSet.value = true }
                                },
                                pinErrorCallBack = PinErrorCallbacks(),
                                pinCancelledCallBack = object : PinCancelledCallBack {
                                    override fun pinCancelledCallBack() = finishFlow(inner, outer)
                                },
                            ))
                            addLoginGraph(PinLoginDependencies(
                                PinDependencies(4, topNavigationType = TopBarNavigationType.None),
                                TokenPinInteraction(model, retriesLeft, "%d tries left", "Last try",
                                    dependencies, tokenReady),
                            ))
                        }
                    }
                }
            }
        }
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    private fun type(pin: String) { pin.forEach { compose.onNodeWithText(it.toString()).performClick() }; compose.waitForIdle() }
    private fun waitFor(check: () -> Boolean) = compose.waitUntil(5_000) { compose.waitForIdle(); check() }

    // Token set-up: a new PIN and its confirmation store the token under the hashed PIN, and closing the
    // success screen hands that PIN to the caller.
    @Test fun aConfirmedNewPinStoresTheTokenAndReportsIt() {
        val tokens = Tokens()
        open(tokens)
        type("1490")
        ShadowLooper.idleMainLooper(2_500, TimeUnit.MILLISECONDS) // the strength check waits 2 s on the main thread
        type("1490")
        waitFor { tokens.stored.isNotEmpty() }
        compose.onNodeWithText(text(com.garmeren.mobrix.pin.ui.R.string.mobrix_pin_create_success_close_button)).performClick()
        waitFor { events.isNotEmpty() }
        assertEquals(mapOf("h1490" to "rt-1"), tokens.stored)
        assertEquals(null, tokens.memoryToken)
        assertEquals(listOf("token set h1490"), events)
    }

    // Token refresh (login module): a PIN that opens no token costs a try, the right one makes the token ready.
    @Test fun loginWithTheRightPinReadiesTheStoredToken() {
        val tokens = Tokens().apply { stored["h1490"] = "rt-9"; memoryToken = null }
        open(tokens)
        compose.runOnUiThread { inner.navigateToLogin(isAnimated = false) }
        compose.waitForIdle()
        type("1111")
        waitFor { compose.onAllNodes(androidx.compose.ui.test.hasText("2 tries left")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(false, tokenReady.value)
        type("1490")
        waitFor { tokenReady.value }
        assertEquals("h1490", tokens.pin)
    }

    // PIN change: when the current PIN opens no token, the change fails and the current PIN stays.
    @Test fun aPinChangeWithoutATokenKeepsTheCurrentPin() {
        val tokens = Tokens().apply { pin = "h1490" }
        val model = AuthenticatorViewModel(tokens)
        val states = mutableListOf<AuthenticatorState>()
        val collector = CoroutineScope(Dispatchers.Main.immediate).launch { model.authenticatorState.collect { states += it } }
        model.changePin("2580")
        waitFor { states.isNotEmpty() }
        collector.cancel()
        assertTrue(states.single() is AuthenticatorState.Failure)
        assertEquals("h1490", tokens.pin)
    }

    // Biometrics set-up as the authenticator's set-up dialog step does it: the hashed PIN in memory is kept for
    // biometry only where biometry is available, and too many attempts is told apart from other failures.
    @Test fun biometricsSetUpKeepsTheHashedPinOnlyWhereBiometryWorks() = kotlinx.coroutines.runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val available = Tokens(biometry = true).apply { pin = "h1490" }
        assertEquals(SetupBiometricsResult.Success(Unit), setupBiometryWithPin(available, context))
        assertEquals("h1490", available.biometryPin)

        val unavailable = Tokens(biometry = false).apply { pin = "h1490" }
        assertEquals(SetupBiometricsResult.Error, setupBiometryWithPin(unavailable, context))
        assertEquals(null, unavailable.biometryPin)

        val locked = object : AuthenticatorUseCase by available {
            override suspend fun setPinInStorage(pin: String, isHashed: Boolean) = throw SecurityAuthenticatorException.TooManyAttemptsException()
        }
        assertEquals(SetupBiometricsResult.ErrorTooManyRequests, setupBiometryWithPin(locked, context))
    }

    // The set-up dialog's result, as the biometrics graph hands it on: only Success is reported as done, and a
    // failure comes back as it is, so the graph shows its error screen.
    @Test fun biometrySetUpIsDoneOnlyWhenItSucceeded() = kotlinx.coroutines.runBlocking {
        val dependencies = AuthenticatorNavigationDependencies(
            pinDependencies = PinAuthenticatorDependencies(), onLoginForgetPassword = {}, onAuthorisationForgetPassword = {},
            onSetTokenDone = {}, onGetTokenDone = { _, _ -> }, onTokenAuthorisationDone = { _, _ -> },
            onSetupBiometryDone = { events += "biometry $it" }, onSetupBiometryHelp = {}, onAllRetriesFinished = {},
        )
        assertEquals(SetupBiometricsResult.ErrorTooManyRequests, setupBiometryDone(dependencies, SetupBiometricsResult.ErrorTooManyRequests))
        assertEquals(SetupBiometricsResult.Error, setupBiometryDone(dependencies, SetupBiometricsResult.Error))
        assertEquals(SetupBiometricsResult.Success(Unit), setupBiometryDone(dependencies, SetupBiometricsResult.Success(Unit)))
        assertEquals(listOf("biometry true"), events)
    }
}
