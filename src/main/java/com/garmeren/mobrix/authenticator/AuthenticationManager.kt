/*
 * Coordinates a token authenticator: it holds a use case set by init, builds navigation routes
 * from looked-up strings around a shared startDestination, and relays callbacks from the
 * authenticator graph to app listeners through two shared flows. init must run before
 * addTokenAuthenticatorGraph or any token method, because reading the lateinit use case earlier
 * throws. getRefreshToken and setRefreshToken set startDestination and, when no token is returned
 * or storage fails, emit StartFlow. authenticatorNavigationFlowListener turns StartFlow into
 * navigation to the authenticator route. One mutex serializes the token and hashed-pin operations
 * on storage and memory.
 */
package com.garmeren.mobrix.authenticator

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import strings.StringLookup

object AuthenticationManager {

    private lateinit var authenticatorUseCase: AuthenticatorUseCase
    /**
     * Written by both navigate functions and both token getters and setters, and read by
     * navigateToAuthenticator. StartFlow is emitted only after a token method has set it, so the
     * listener never reads it uninitialized.
     */
    private lateinit var startDestination: String
    /**
     * When false, TokenSet and RefreshTokenReady first clear the in-memory pin and token. Their
     * callbacks still get the pin carried inside the event.
     */
    internal var shouldStoreTokenInMemory: Boolean = true
    /**
     * kotlinx Mutex is not reentrant, so calling one locked method from inside another locked
     * block would suspend forever.
     */
    private val mutex = Mutex()

    /**
     * With replay 0, events emitted while nothing collects are dropped. With one buffer slot,
     * tryEmit returns false and the event is not delivered if a slow collector has left the slot
     * full.
     */
    internal val responseState = MutableSharedFlow<AuthenticatorFlowState>(
        replay = 0,
        extraBufferCapacity = 1
    )
    /**
     * The token methods use the suspending emit here, so a full buffer makes them wait while they
     * hold the mutex.
     */
    private val responseStateStartFlow =
        MutableSharedFlow<AuthenticatorStartFlowState>(replay = 0, extraBufferCapacity = 1)


    fun init(
        authenticatorUseCase: AuthenticatorUseCase,
        shouldStoreTokenInMemory: Boolean = true,
    ) {
        this.authenticatorUseCase = authenticatorUseCase
        // Calling init again replaces the use case for later calls.
        this.shouldStoreTokenInMemory = shouldStoreTokenInMemory
    }

    fun NavHostController.navigateToChangePin(
        builder: (NavOptionsBuilder.() -> Unit)? = null
    ) {
        // The route is prefix + destination + suffix. The destination is kept so a later
        // authenticator route can reuse it.
        startDestination = StringLookup.get(5487)
        val route = "${StringLookup.get(5488)}$startDestination${StringLookup.get(5489)}"

        (builder?.let { this.navigate(route, it) }) ?: run {
            // builder?.let yields Unit when builder is present, so this plain navigate runs only
            // when builder is null.
            this.navigate(route)
        }
    }

    fun NavHostController.navigateToAuthorisation(
        authorisationID: Int,
        builder: (NavOptionsBuilder.() -> Unit)? = null
    ) {
        // A zero or negative ID throws before startDestination changes.
        if (authorisationID <= 0) throw RuntimeException(StringLookup.get(5485))
        startDestination = StringLookup.get(5482)
        // The ID is appended last, so an authorisationID of 7 ends the route with "7".
        val route =
            "${StringLookup.get(5484)}$startDestination${StringLookup.get(5483)}$authorisationID"

        (builder?.let { this.navigate(route, it) }) ?: run {
            this.navigate(route)
        }
    }

    /**
     * Private, and reached only from authenticatorNavigationFlowListener after a StartFlow event.
     */
    private fun NavHostController.navigateToAuthenticator(
        builder: (NavOptionsBuilder.() -> Unit)? = null
    ) {
        val route = "${StringLookup.get(5469)}$startDestination${StringLookup.get(5468)}"
        (builder?.let { this.navigate(route, it) }) ?: run {
            this.navigate(route)
        }
    }

    /** navigates to the authenticator whenever a start flow is emitted **/
    suspend fun authenticatorNavigationFlowListener(
        navController: NavHostController,
        builder: (NavOptionsBuilder.() -> Unit)? = null
    ) {
        // collect never returns on its own. The calling coroutine stays suspended here until it is
        // cancelled.
        responseStateStartFlow.collect { state ->
            when (state) {
                AuthenticatorStartFlowState.StartFlow -> {
                    navController.navigateToAuthenticator(builder)
                }
            }
        }
    }

    /**used for managing all authenticator responses**/
    suspend fun startAuthenticatorStateListener(
        onTokenSet: ((String) -> Unit)? = null,
        onAuthorizationFinished: ((Int, String) -> Unit)? = null,
        onSetupBiometryDone: ((Boolean) -> Unit)? = null,
        onSetupBiometryHelp: (() -> Unit)? = null,
        onAllLoginRetriesFinished: (() -> Unit)? = null,
        onPinLoginForgotPassword: (() -> Unit)? = null,
        onPinAuthorisationForgotPassword: (() -> Unit)? = null,
        onRefreshTokenReady: (String, String) -> Unit // token, hashedPin
    ) {
        // Suspends until cancelled. Each state goes to its matching callback, and only
        // onRefreshTokenReady is required; any other callback left null ignores its event.
        responseState.collect { state ->
            when (state) {

                AuthenticatorFlowState.LoginPinForgotPassword -> {
                    onPinLoginForgotPassword?.invoke()
                }

                AuthenticatorFlowState.AuthorisationPinForgotPassword -> {
                    onPinAuthorisationForgotPassword?.invoke()
                }

                is AuthenticatorFlowState.TokenSet -> {
                    if (!shouldStoreTokenInMemory) cleanEncryptedCache()
                    // A null hashedPin is replaced by a fixed looked-up string.
                    // AuthorizationFinished and RefreshTokenReady do the same.
                    onTokenSet?.invoke(state.hashedPin ?: StringLookup.get(94660))
                }

                is AuthenticatorFlowState.AuthorizationFinished -> {
                    onAuthorizationFinished?.invoke(state.authorisationID, state.hashedPin ?: StringLookup.get(94660))
                }

                is AuthenticatorFlowState.SetupBiometryDone -> {
                    onSetupBiometryDone?.invoke(state.success)
                }

                AuthenticatorFlowState.OnSetupBiometryHelp -> {
                    onSetupBiometryHelp?.invoke()
                }

                AuthenticatorFlowState.OnAllRetriesFailed -> {
                    onAllLoginRetriesFinished?.invoke()
                }

                is AuthenticatorFlowState.RefreshTokenReady -> {
                    if (!shouldStoreTokenInMemory) cleanEncryptedCache()
                    onRefreshTokenReady(state.token, state.hashedPin ?: StringLookup.get(94660))
                }
            }
        }
    }

    fun addTokenAuthenticatorGraph(
        navController: NavHostController,
        builder: NavGraphBuilder,
        pinAuthenticatorDependencies: PinAuthenticatorDependencies = PinAuthenticatorDependencies(),
        numberOfLoginRetries: Int? = null,
    ) {
        // Reads authenticatorUseCase, so init must already have run. Each graph callback maps to
        // exactly one responseState event.
        builder.addAuthenticatorGraph(
            navController = navController,
            useCase = authenticatorUseCase,
            dependencies = AuthenticatorNavigationDependencies(
                pinDependencies = pinAuthenticatorDependencies,
                numberOfRetries = numberOfLoginRetries,
                onLoginForgetPassword = {
                    responseState.tryEmit(AuthenticatorFlowState.LoginPinForgotPassword)
                },
                onAuthorisationForgetPassword = {
                    responseState.tryEmit(AuthenticatorFlowState.AuthorisationPinForgotPassword)
                },
                onSetTokenDone = {
                    responseState.tryEmit(AuthenticatorFlowState.TokenSet(it))
                },
                onGetTokenDone = { token, hashedPin ->
                    responseState.tryEmit(
                        AuthenticatorFlowState.RefreshTokenReady(
                            token = token,
                            hashedPin = hashedPin
                        )
                    )
                },
                onTokenAuthorisationDone = { authorisationID, hashedPin ->
                    responseState.tryEmit(
                        AuthenticatorFlowState.AuthorizationFinished(
                            authorisationID = authorisationID,
                            hashedPin = hashedPin
                        )
                    )
                },
                onSetupBiometryDone = {
                    responseState.tryEmit(AuthenticatorFlowState.SetupBiometryDone(it))
                },
                onSetupBiometryHelp = {
                    responseState.tryEmit(AuthenticatorFlowState.OnSetupBiometryHelp)
                },
                onAllRetriesFinished = {
                    responseState.tryEmit(AuthenticatorFlowState.OnAllRetriesFailed)
                }
            )
        )
    }

    /**
     * refreshToken is used only when storage fails, because setRefreshTokenInStorage takes no
     * argument. The function returns the storage result.
     */
    suspend fun setRefreshToken(refreshToken: String?): Boolean {
        mutex.withLock {
            val res = authenticatorUseCase.setRefreshTokenInStorage()
            // Set before the possible emission, so the listener's route uses this destination.
            startDestination = StringLookup.get(5496)
            // storage failed: keep the token in memory and restart the flow
            if (res.not()) {
                authenticatorUseCase.setRefreshTokenInMemory(refreshToken)
                responseStateStartFlow.emit(
                    AuthenticatorStartFlowState.StartFlow
                )
            }
            return res
        }

    }

    suspend fun revokeRefreshToken() {
        mutex.withLock {
            // Clears the storage copy and then the memory copy, both under the lock.
            authenticatorUseCase.deleteTokenFromStorage()
            authenticatorUseCase.deleteTokenFromMemory()
        }
    }

    suspend fun revokeHashedPin() {
        mutex.withLock {
            // Clears the memory copy and then the storage copy of the pin.
            authenticatorUseCase.deleteHashedPinFromMemory()
            authenticatorUseCase.deleteHashedPinFromStorage()
        }
    }

    suspend fun cleanEncryptedCache() {
        // Clears memory only; the stored token and pin remain.
        mutex.withLock {
            authenticatorUseCase.deleteHashedPinFromMemory()
            authenticatorUseCase.deleteTokenFromMemory()
        }
    }


    suspend fun getRefreshToken(): String? {
        mutex.withLock {
            val refreshToken = authenticatorUseCase.getRefreshToken()
            startDestination = StringLookup.get(5479)
            // A null token emits StartFlow so the listener opens the authenticator. The null is
            // still returned to the caller.
            if (refreshToken == null) {
                responseStateStartFlow.emit(
                    AuthenticatorStartFlowState.StartFlow
                )
            }
            return refreshToken
        }
    }

}
