package com.garmeren.mobrix.authenticator

import androidx.compose.runtime.mutableStateOf
import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application

// Under Robolectric: Dispatchers.setMain looks up Android's main dispatcher, which needs the Android runtime.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class PinRetriesTest {
    @Before fun main() = Dispatchers.setMain(StandardTestDispatcher())
    @After fun reset() = Dispatchers.resetMain()

    // Only the PIN check matters to authorisation; the storage members are not reached.
    private val useCase = object : AuthenticatorUseCase {
        override suspend fun checkHashedPinMatches(pin: String) = pin == "h1490"
        override suspend fun setRefreshTokenInMemory(token: String?) {}
        override suspend fun getRefreshToken(): String? = null
        override suspend fun deleteTokenFromMemory() {}
        override suspend fun setRefreshTokenInStorage() = false
        override suspend fun deleteTokenFromStorage() {}
        override suspend fun setPinInMemory(pin: String, isHashed: Boolean) {}
        override suspend fun getPinFromMemory(): String? = null
        override suspend fun deleteHashedPinFromMemory() {}
        override suspend fun setPinInStorage(pin: String, isHashed: Boolean) {}
        override suspend fun getHashedPinFromStorage(): String? = null
        override suspend fun deleteHashedPinFromStorage() {}
        override suspend fun isBiometryAvailable() = false
        override suspend fun isHashedPinBiometrySecured() = false
    }

    // Built as the authenticator graph builds it: numberOfRetries 3 leaves 2 after the first try. Each
    // wrong PIN tells the tries left, the last one says so, and a wrong PIN with none left ends the flow.
    @Test fun wrongPinsCountDownTheRetriesThenEndTheFlow() = runTest {
        var finished = 0
        val dependencies = AuthenticatorNavigationDependencies(
            pinDependencies = PinAuthenticatorDependencies(), numberOfRetries = 3,
            onLoginForgetPassword = {}, onAuthorisationForgetPassword = {}, onSetTokenDone = {}, onGetTokenDone = { _, _ -> },
            onTokenAuthorisationDone = { _, _ -> }, onSetupBiometryDone = {}, onSetupBiometryHelp = {}, onAllRetriesFinished = { finished++ },
        )
        val interaction = AuthorisationPinInteraction(AuthenticatorViewModel(useCase), mutableStateOf(dependencies.retriesLeft()),
            "%d tries left", "Last try", dependencies, mutableStateOf(false))

        assertEquals("2 tries left", interaction.onPinEntered("h1111").errorMessage)
        assertEquals(true, interaction.onPinEntered("h1490").isSuccess)
        assertEquals("Last try", interaction.onPinEntered("h2222").errorMessage)
        assertEquals(0, finished)
        assertEquals("Last try", interaction.onPinEntered("h3333").errorMessage)
        assertEquals(1, finished)
    }
}
