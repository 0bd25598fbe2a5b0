/*
 * Registers an outer-graph destination whose content runs its own inner NavHost for the
 * authenticator flow. It picks the inner start destination from a route argument and keeps
 * remembered flags that the inner graph actions set. LaunchedEffects keyed on those flags call
 * finishFlow to close both back stacks, then report to the dependency callbacks. The suspend
 * helpers below turn shared state flows into one result each by collecting through wrapper
 * collectors and taking the first value.
 */
package com.garmeren.mobrix.authenticator

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult
import com.garmeren.mobrix.pin.ui.PinRoutes

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref

import strings.StringLookup

val AUTHENTICATOR_ROUTE: String = StringLookup.get(26168)

/**
 * Declares one string and one int argument; each back stack entry of this destination gets its own
 * inner nav controller.
 */
fun NavGraphBuilder.addAuthenticatorGraph(
    navController: NavHostController,
    useCase: AuthenticatorUseCase,
    dependencies: AuthenticatorNavigationDependencies,
) = composable(
    AUTHENTICATOR_ROUTE,
    arguments = listOf(
        navArgument(StringLookup.get(26166)) { type = NavType.StringType },
        navArgument(StringLookup.get(26167)) { type = NavType.IntType },
    )
) { backStackEntry ->
    val navControllerInternal = rememberNavController()
    // Called inside a NavHost destination, viewModel scopes the model to this back stack entry,
    // and the factory hands it the shared use case.
    val model = viewModel<AuthenticatorViewModel>(factory = AuthenticatorViewModelFactory(useCase))

    // Reads false until the use case flow emits its first value.
    val isPinBiometrySecured = model.isHashedPinBiometrySecured.collectAsState(initial = false)
    val baseRoute = backStackEntry.arguments?.getString(StringLookup.get(9081))
    // Maps the base route argument to the start destination of the inner graph.
    val startDestination = when (baseRoute) {
        StringLookup.get(9083) -> StringLookup.get(9084)
        StringLookup.get(9085) -> StringLookup.get(9082)
        StringLookup.get(9086) -> StringLookup.get(9087)
        StringLookup.get(9088) -> StringLookup.get(9089)
        else -> StringLookup.get(9090)
    }
    // Bundle.getInt gives 0 when the key is absent, so this is null only when the entry has no
    // arguments at all.
    val subRoute = backStackEntry.arguments?.getInt(StringLookup.get(9091))
    val startCreatingPin = startDestination == StringLookup.get(9082)
    // A plain mutable holder rather than Compose state, so the inner graph can flip it without
    // causing recomposition; it is rebuilt only when startDestination changes.
    val isChangeRoute = remember(startDestination) {
        Ref.BooleanRef().apply { element = startDestination == PinRoutes.PIN_CHANGE_ROUTE.name }
    }
    // The state object itself goes to the inner graph so it can set the flag, while the delegated
    // var below makes the effect re-key on each change.
    val isRefreshTokenReadyState = remember {
        mutableStateOf(false)
    }
    var isRefreshTokenReady by isRefreshTokenReadyState
    val authorizeOnFinish = remember {
        mutableStateOf(false)
    }
    val isTokenSet = remember { mutableStateOf(false) }
    var showErrorNoMoreTriesSheet by remember { mutableStateOf(false) }
    // The dependency is read once, at first composition, and the inner graph counts down from
    // there.
    val retriesLeft = remember {
        mutableStateOf(dependencies.retriesLeft())
    }
    // Resolved here because stringResource must run in composition, then passed down as plain
    // strings.
    val retryPinErrorMessage = stringResource(R.string.error_retries)
    val lastRetryPinErrorMessage = stringResource(R.string.error_retries_last_try)

    // Runs again on every change of the flag but does nothing while it is false; when true, both
    // stacks close before the token is read, and the callback is skipped if no refresh token
    // exists.
    LaunchedEffect(isRefreshTokenReady) {
        if (!isRefreshTokenReady) return@LaunchedEffect
        finishFlow(
            navControllerInternal,
            navController
        )
        val pin = useCase.getPinFromMemory()
        useCase.getRefreshToken()?.let { token ->
            dependencies.onGetTokenDone.invoke(token, pin)
        }
    }

    // Each helper is built with the shared state holders and then invoked inside this composition.
    AuthorisationDoneEffect(navControllerInternal, navController, subRoute, dependencies, useCase, authorizeOnFinish)()
    TokenSetEffect(navControllerInternal, navController, useCase, isTokenSet, dependencies)()

    // Same pattern as the token effect: a false value returns at once, a true value closes the
    // flow before reporting that retries are exhausted.
    LaunchedEffect(showErrorNoMoreTriesSheet) {
        if (!showErrorNoMoreTriesSheet) return@LaunchedEffect
        finishFlow(
            navControllerInternal,
            navController
        )
        dependencies.onAllRetriesFinished()
    }

    NavHost(
        navController = navControllerInternal,
        startDestination = startDestination,
        Modifier.fillMaxSize(),
        route = StringLookup.get(9092)
    ) {
        // The action object is applied with this NavGraphBuilder as receiver, so it adds the inner
        // destinations.
        AddAuthenticatorGraphAction(
            dependencies = dependencies,
            navControllerInternal = navControllerInternal,
            isBiometricSetup = isPinBiometrySecured,
            isChangeRoute = isChangeRoute,
            viewModel = model,
            isTokenSet = isTokenSet,
            navController = navController,
            useCase = useCase,
            retriesLeft = retriesLeft,
            retriesError = retryPinErrorMessage,
            lastRetryError = lastRetryPinErrorMessage,
            isRefreshTokenReady = isRefreshTokenReadyState,
            isAuthorizationReady = authorizeOnFinish,
        ).invoke(this)
    }
}

/**
 * Suspends until the first state other than Waiting and maps it to a PIN authorization result.
 */
suspend fun SharedFlow<AuthenticatorState>.pinAuthorizationResult(): PinAuthorizationResult =
    flow<PinAuthorizationResult?> {
        // The mapper emits into this flow; filterNotNull drops null results, and first cancels the
        // collection of the never-ending shared flow after one real value.
        this@pinAuthorizationResult.collect(
            PinAuthorizationResultFilter<AuthenticatorState>(PinAuthorizationResultMapper<AuthenticatorState>(this))
        )
    }.filterNotNull().first()

/**
 * Skips the Waiting state and returns the first state of any other kind.
 */
suspend fun SharedFlow<AuthenticatorState>.authenticatorStateResult(): AuthenticatorState =
    flow<AuthenticatorState> {
        // Without first the collect would never return, because a SharedFlow does not complete.
        this@authenticatorStateResult.collect(AuthenticatorStateResultFilter<AuthenticatorState>(this))
    }.first()

/**
 * Resolves to the first Boolean the collector emits; the nav controller is passed so the collector
 * can navigate while states arrive.
 */
suspend fun SharedFlow<AuthenticatorRefreshTokenState>.refreshTokenState(
    navController: NavHostController,
): Boolean =
    flow<Boolean> {
        this@refreshTokenState.collect(
            RefreshTokenStateFilter<AuthenticatorRefreshTokenState>(
                RefreshTokenStateCollector<AuthenticatorRefreshTokenState?>(this, navController)
            )
        )
    }.first()

/**
 * Pops the inner stack up to and including the given destination first, then removes the top entry
 * of the outer stack.
 */
fun finishFlow(navControllerInternal: NavHostController, navController: NavHostController) {
    navControllerInternal.popBackStack(
        StringLookup.get(26171),
        inclusive = true
    )
    navController.popBackStack()
}
